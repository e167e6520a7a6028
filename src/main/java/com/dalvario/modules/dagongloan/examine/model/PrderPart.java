package com.dalvario.modules.dagongloan.examine.model;

import java.util.List;

/**
 * 审核提醒弹窗的选项来源：lableInfo 里的两组标签（cedit、ceo），每个标签有 id 和文字
 */
public class PrderPart {
    public LableInfo lableInfo;

    public static class LableInfo {
        public List<Lable> cedit;
        public List<Lable> ceo;
    }

    public static class Lable {
        public int id;
        public String name;
    }
}
