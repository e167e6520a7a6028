package com.dalvario.dgq.Comments.model;

/**
 * 对一个用户可做的一项操作（个人主页右上角菜单）：action 为操作类型，title 为显示的文字
 * action：nickname 取消关注、action 管理操作、report 举报、blacklist 拉黑、hide 移除粉丝、follow 关注
 */
public class Jurisdiction {
    public String action;
    public String title;
}
