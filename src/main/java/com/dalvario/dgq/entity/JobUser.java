/*
 * Serializable plain holder for an applicant's account fields.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 求职者的打工圈账号
 */
public class JobUser implements Serializable {
    public int uid;
    public int sex;
    public String fullAvatar;
    public String hometown;
}
