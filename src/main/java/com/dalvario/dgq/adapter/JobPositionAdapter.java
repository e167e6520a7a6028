/*
 * Shows a company's positions; each row has the position's name and salary, and beneath them one
 * inflated row per recommender in ll_job_position_recommenders. For type 1 and 2 lists, a row
 * shows only the item's single jRecommandMan when it is present; other types, or a missing
 * jRecommandMan, fall back to recommenderListindex. Each recommender row has two actions: one
 * opens FoundHeRecommandActivity with the recommender's details, the other stores the recommender
 * and its id and then opens CommitJobDataActivity. The caller must set the public company fields
 * before any tap, because they fill a recommender's missing companyInfo.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.CommitJobDataActivity;
import com.dalvario.dgq.FoundHeRecommandActivity;
import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobCompanyInfo;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司页的职位：职位、工资，下面是推荐它的内荐人；“找他直聊”看内荐人，“申请内荐”提交求职资料。
 * type 1、2 是某个内荐人推荐的一个职位（jRecommandMan）
 */
public class JobPositionAdapter extends BaseAdapter {
    private final Context context;
    private final AutoListView listView;
    private final List<JobCompanyData> companies;
    private final int type;
    /**
     * These four public fields are set from outside. The apply handler reads companyName,
     * companyFullName and companyImage from here, but takes the salary from the row's own job.
     */
    public String companyName;
    public String companyFullName;
    public String salary;
    public String companyImage;

    public JobPositionAdapter(Context context, AutoListView listView, List<JobCompanyData> companies, int type) {
        this.context = context;
        this.listView = listView;
        this.companies = companies;
        this.type = type;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dgq_job_position_item, null);
        }
        final JobCompanyData job = companies.get(position);
        ((TextView) convertView.findViewById(R.id.tv_job_position_name)).setText(job.position);
        ((TextView) convertView.findViewById(R.id.tv_job_position_salary)).setText(job.salary);
        LinearLayout recommenders = (LinearLayout) convertView.findViewById(R.id.ll_job_position_recommenders);
        // The container is cleared first; otherwise a recycled row would keep the recommender rows
        // of an earlier position and gain more with each bind.
        recommenders.removeAllViews();
        List<JobRecommandMan> men = new ArrayList<JobRecommandMan>();
        // With type 1 or 2 and a non-null jRecommandMan, only that one person is listed. If both
        // jRecommandMan and recommenderListindex are null, the row shows no recommenders.
        if ((type == 1 || type == 2) && job.jRecommandMan != null) {
            men.add(job.jRecommandMan);
        } else if (job.recommenderListindex != null) {
            men.addAll(job.recommenderListindex);
        }
        for (final JobRecommandMan man : men) {
            View row = View.inflate(context, R.layout.dgq_job_recommender_item, null);
            ((TextView) row.findViewById(R.id.tv_job_recommender_name)).setText(man.realname);
            ((TextView) row.findViewById(R.id.tv_job_recommender_desc)).setText(man.recommenderDesc);
            row.findViewById(R.id.tv_job_recommender_found).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FoundHeRecommandActivity.class);
                    intent.putExtra("id", job.id);
                    intent.putExtra("realPicFull", man.realPicFull);
                    intent.putExtra("realname", man.realname);
                    intent.putExtra("recommendType", man.recommendType);
                    intent.putExtra("sexControl", man.sexControl);
                    // A null recommendFee is sent as the string "0".
                    intent.putExtra("recommendFee", man.recommendFee == null ? "0" : man.recommendFee);
                    intent.putExtra("recommenderMessage", man.recommenderMessage);
                    intent.putExtra("recommendRequirement", man.recommendRequirement);
                    intent.putExtra("recommenderDesc", man.recommenderDesc);
                    intent.putExtra("sexId", man.sexId);
                    intent.putExtra("uid", man.uid);
                    intent.putExtra("city", man.city);
                    context.startActivity(intent);
                }
            });
            row.findViewById(R.id.tv_job_recommender_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // companyInfo is filled once from the adapter's company fields and stays on
                    // the recommender object. Later taps reuse it even if those fields have
                    // changed since.
                    if (man.companyInfo == null) {
                        man.companyInfo = new JobCompanyInfo();
                        man.companyInfo.company = companyName;
                        man.companyInfo.companyFull = companyFullName;
                        man.companyInfo.companyImage = companyImage;
                        man.companyInfo.salary = job.salary;
                    }
                    BaseApp.getInstance().setDataTable("jobRecommandMan", man);
                    // The recommender's id is saved in SharedPrefs under "rid", besides the object
                    // in BaseApp's data table; the Intent itself carries only the position id.
                    SharedPrefs.getInstance().putInt("rid", man.id);
                    Intent intent = new Intent(context, CommitJobDataActivity.class);
                    intent.putExtra("id", job.id);
                    context.startActivity(intent);
                }
            });
            recommenders.addView(row);
        }
        return convertView;
    }
}
