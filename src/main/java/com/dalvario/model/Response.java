package com.dalvario.model;

import java.io.Serializable;

/**
 * 可选的工厂（借款页的多选工厂弹窗 FactorySelectDialog 的一行）：名称，isSelct 是否选中
 */
public class Response implements Serializable {
    public String id;
    public String name;
    public boolean isSelct;
}
