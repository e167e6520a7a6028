/*
 * Serializable topic record. towntalkInfo is created eagerly, and TowntalkInfo is a static nested
 * Serializable class, so the record serializes together with its details.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 本地置顶的圈子：圈子 id、置顶标记和圈子信息
 */
public class JjbTopicEntity implements Serializable {
    public int tid;
    public int mark;
    public int showTop;
    public TowntalkInfo towntalkInfo = new TowntalkInfo();

    /**
     * 圈子的基本信息
     */
    public static class TowntalkInfo implements Serializable {
        /** 圈主 uid */
        public int tuid;
        public int tid;
        public String towntalk;
        public String fullIcon;
        public int Ttype;
        public String desc;
    }
}
