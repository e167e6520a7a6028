/*
 * Lists the positions published under one recommendation certification, one dgq_job_item row each
 * with position, salary and company. Tapping a row opens JobCompanyActivity with the company
 * extras plus a recommender_id taken from recomId.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.JobCompanyActivity;
import com.dalvario.dgq.entity.JobData;

import java.util.List;

/**
 * 某次内荐认证下发布的职位：职位、工资、公司；点开公司页，职位带上内荐人的认证 id
 */
public class JobManageAdapter extends BaseAdapter {
    private final List<JobData> jobs;
    private final Context context;
    /**
     * Holds 0 until setRecomId is called. It is read when a row is tapped, not when the row is
     * bound, so a later setRecomId also applies to rows already on screen.
     */
    private int recomId;

    public JobManageAdapter(List<JobData> jobs, Context context) {
        this.jobs = jobs;
        this.context = context;

    }

    public void setRecomId(int recomId) {
        this.recomId = recomId;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dgq_job_item, null);
        }
        // job is captured at each bind, so each listener sends the company of the row it was
        // attached to.
        final JobData job = jobs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_job_item_title)).setText(job.position);
        ((TextView) convertView.findViewById(R.id.tv_job_item_salary)).setText(job.salary);
        ((TextView) convertView.findViewById(R.id.tv_job_item_sub)).setText(job.company);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobCompanyActivity.class);
                intent.putExtra("id", job.companyId);
                intent.putExtra("company", job.company);
                intent.putExtra("companyFull", job.companyFull);
                intent.putExtra("salary", job.salary);
                intent.putExtra("companyImage", job.companyImage);
                // Among the job lists, only this adapter passes recommender_id along with the
                // company extras.
                intent.putExtra("recommender_id", recomId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
