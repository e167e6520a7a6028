/*
 * One selectable cancel reason: its id and its text.
 */
package com.dalvario.dgq.entity;

/**
 * 取消内荐的一个原因
 */
public class ReasonEntity {
    public int id;
    public String reason;
}
