/*
 * A title and content pair; the no-argument constructor leaves both null so they can be filled
 * field by field.
 */
package com.dalvario.dgq.entity;

/**
 * 个人中心资料的一行：标题和内容
 */
public class IntroduceCenterInfo {
    public String title;
    public String content;

    public IntroduceCenterInfo() {
    }

    public IntroduceCenterInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
