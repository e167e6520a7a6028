/*
 * Lists the job seekers who asked the user for a recommendation, one dgq_job_item row each: the
 * name from jobInfo, the progress text from statusText and the position from jobPosition. Tapping
 * a row hands that entity to RecomProgressActivity through BaseApp's data table under
 * "interViewEntity", and the Intent carries no extras. JobApplicationAdapter also calls
 * statusText, so both lists use the same status wording.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.RecomProgressActivity;
import com.dalvario.dgq.entity.InterViewEntity;

import java.util.List;

/**
 * 面试管理：向我求推荐的求职者（姓名、职位、进度）；点开面试进度
 */
public class InterviewManageAdapter extends BaseAdapter {
    private final List<InterViewEntity> interviews;
    private final Context context;

    public InterviewManageAdapter(List<InterViewEntity> interviews, Context context) {
        this.interviews = interviews;
        this.context = context;
    }

    /**
     * 一次内荐进度的说明
     */
    public static String statusText(int status) {
        // Maps the status code to a label: -1 waiting for the recommender, 1 agreed and waiting
        // for the interview, 0 interview done, -2 and -3 both recommendation given up, -4 refused
        // by the recommender, -5 failed at the company. Any other code gives an empty string, so
        // that row shows no progress text.
        switch (status) {
            case -1:
                return "等待内荐人确定";
            case 1:
                return "内荐人已同意，等待面试";
            case 0:
                return "面试完成";
            case -2:
            case -3:
                return "已放弃内荐";
            case -4:
                return "内荐人已拒绝";
            case -5:
                return "内荐失败（公司拒绝）";
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return interviews.size();
    }

    @Override
    public Object getItem(int position) {
        return interviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to recycle. Every text and the click
        // listener are set again below, so a reused row keeps nothing from its earlier item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dgq_job_item, null);
        }
        final InterViewEntity item = interviews.get(position);
        ((TextView) convertView.findViewById(R.id.tv_job_item_title))
                .setText(item.jobInfo == null ? "" : item.jobInfo.realname);
        ((TextView) convertView.findViewById(R.id.tv_job_item_salary)).setText(statusText(item.status));
        ((TextView) convertView.findViewById(R.id.tv_job_item_sub))
                .setText(item.jobPosition == null ? "" : item.jobPosition.position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApp.getInstance().setDataTable("interViewEntity", item);
                context.startActivity(new Intent(context, RecomProgressActivity.class));
            }
        });
        return convertView;
    }
}
