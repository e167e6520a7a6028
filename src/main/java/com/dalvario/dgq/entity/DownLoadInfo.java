/*
 * Plain public-field holder for one recommended app; progress starts at -1, the not-started value.
 */
package com.dalvario.dgq.entity;

/**
 * 应用推荐里的一个应用（试玩 0 / 深度 1）
 */
public class DownLoadInfo {
    public int id;
    public int type;
    public String name;
    public String icon;
    public String desc;
    public String packageName;
    public String size;
    public String url;
    /** 已下载的百分比，-1 为未开始 */
    public int progress = -1;
}
