/*
 * A Serializable holder with public fields that are set directly, so the whole object can be
 * carried as one extra.
 */
package com.dalvario.dgq.main.model;

import java.io.Serializable;

/**
 * 发帖时带上的话题：话题 id、话题标题，以及所在圈子的名称
 */
public class HuaTi implements Serializable {
    public int id;
    public String topicTitle;
    public String towntalkTitle;
}
