/*
 * Plain holder for one FAQ entry parsed from the question list JSON.
 */
package com.dalvario.modules.dagongloan.model;

/**
 * 借款常见问题：标题和答案页面的地址
 */
public class DgdQuestionModel {
    public int id;
    public String title;
    public String url;
}
