package com.dalvario.dgq.data.model;

/**
 * 签到页的数据类（页面只创建它）
 */
public class RegisterModel {
}
