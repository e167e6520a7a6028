/*
 * Serializable job-list item. modelType and type are kept as received to tell entry kinds apart,
 * and companyId links the entry to its company.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 工作列表的一项：一个内荐职位（modelType JllJobPosition），type 2 为找工作群组
 */
public class JobData implements Serializable {
    public int id;
    public int rid;
    public String modelType;
    public int companyId;
    public String company;
    public String companyFull;
    public String companyImage;
    public String position;
    public String salary;
    public String city;
    public String tagIndexInfo;
    public int status;
    public int type;
}
