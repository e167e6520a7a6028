/*
 * Serializable profile record whose public fields match the response keys, with nested UserInfo
 * and RankInfo objects that serialize along with it. Nested objects and most strings start
 * non-null, while nickname, fullAvatar and backgroundImage start null.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 用户资料（个人主页、聊天详情和编辑资料共用），字段名与接口 results 中的键一致
 */
public class EditorialEntity implements Serializable {
    public int uid;
    public String nickname;
    /** 头像全路径 */
    public String fullAvatar;
    public int sex;
    /** 绑定的公司 */
    public String company = "";
    public int bindingTid;
    /** 0 未关注，其他为已关注 */
    public int isFollow;
    /** 1 表示对方是我的粉丝 */
    public int isFans;
    /** 0 正常，1 对方拉黑我，2 我拉黑对方，4 被禁用 */
    public int isBlack;
    /** 来打工圈的天数 */
    public int dgqDays;
    /** 是否赞过 */
    public int myGoodStatus;
    /** 是否被置顶 */
    public int topMark;
    /** 用户角色，决定身份图标 */
    public int role;
    /**
     * Created eagerly, so userInfo and userInfo.rankInfo can be read before any data is set.
     */
    public UserInfo userInfo = new UserInfo();

    /**
     * 详细资料
     */
    public static class UserInfo implements Serializable {
        /**
         * UserInfo is static and Serializable, so it serializes without a reference to any outer
         * instance.
         */
        public int rank;
        public RankInfo rankInfo = new RankInfo();
        /** 情感状态 */
        public String affectivestatus = "";
        public String signature = "";
        public String birthprovince = "";
        public String birthcity = "";
        public String resideprovince = "";
        public String residecity = "";
        public int birthyear;
        public int birthmonth;
        public int birthday;
        public String backgroundImage;
        public int friendNum;
        public int fansNum;
        public int payPoints;
        public int threadNum;
        public int towntalkNum;
        /** 主页被赞数 */
        public int userCenterGoodNum;
        public int goodNum;
        public int isWaiter;
        public int admin;
        /** 0 允许所有人私聊，1 仅我关注的人 */
        public int imStatus;
    }

    /**
     * 等级信息
     */
    public static class RankInfo implements Serializable {
        /**
         * RankInfo is static and Serializable like UserInfo, so it serializes with the record.
         */
        public int rank;
        public String rankName = "";
    }
}
