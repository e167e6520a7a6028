/*
 * Serializable job entry. recommenderList and recommenderListindex both start as separate empty
 * lists, and the page shows the second one, while jRecommandMan starts null.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司页的一个职位，带推荐它的内荐人
 */
public class JobCompanyData implements Serializable {
    public int id;
    public String position;
    public String salary;
    public String welfare;
    public String sexControl;
    public String recommendFee;
    public List<JobRecommandMan> recommenderList = new ArrayList<JobRecommandMan>();
    /** 页面上显示的内荐人（最多 5 个） */
    public List<JobRecommandMan> recommenderListindex = new ArrayList<JobRecommandMan>();
    public JobRecommandMan jRecommandMan;
}
