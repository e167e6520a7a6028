package com.dalvario.model;

import com.dalvario.dgq.util.select.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂点评：草稿和提交的内容共用；提交成功时服务器原样返回，可带 redirect_url
 */
public class CdpCommentJson {
    /** 工厂名称（草稿按它存取） */
    public String compamyName;
    public String secret_id;
    public int source;
    public String department;
    /** 在职年限，如“1-3个月” */
    public String working_years;
    /** 在职年限在列表里的序号 */
    public String working_years_id;
    /** 0 在职，1 离职 */
    public int is_leave;
    /** 最满意的地方 */
    public String satisfactory;
    /** 最不满意的地方 */
    public String unsatisfactory;
    public int welfare;
    public String welfare_text;
    public int food;
    public String food_text;
    public int accommodation;
    public String accommodation_text;
    public int environment;
    public String environment_text;
    public int management;
    public String management_text;
    /** 上传后的图片地址 */
    public String images;
    /** 已选的本地图片（只存在草稿里） */
    public List<ImageItem> img = new ArrayList<ImageItem>();
    public String redirect_url;
}
