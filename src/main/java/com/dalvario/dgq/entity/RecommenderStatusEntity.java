/*
 * Serializable recommender-verification record: the applicant, their company and job details, and
 * three certificate photos. Each photo has a short and a full address and its own review status,
 * separate from the overall status.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 内荐人认证：status -1 待审核，1 部分资料未通过，0 通过；各证件照 status -1 为未通过
 */
public class RecommenderStatusEntity implements Serializable {
    public int id;
    public int uid;
    public int status;
    public int companyId;
    public JobCompanyInfo companyInfo;
    public String department;
    public String realname;
    public String position;
    public String mobile;
    public String idcardPic;
    public String idcardPicFull;
    public int idcardPicStatus;
    public String workPic;
    public String workPicFull;
    public int workPicStatus;
    public String realPic;
    public String realPicFull;
    public int realPicStatus;
}
