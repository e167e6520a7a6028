package com.dalvario.model;

/**
 * 加班红包入口：是否显示、是否抖动、入口图片；也作为 EventBus 事件通知入口显示与否
 */
public class HbLeft {
    public boolean isSHow;
    public boolean shake;
    /**
     * 入口图片地址
     */
    public String hbImg;

    public HbLeft() {
    }

    public HbLeft(boolean isSHow) {
        this.isSHow = isSHow;
    }
}
