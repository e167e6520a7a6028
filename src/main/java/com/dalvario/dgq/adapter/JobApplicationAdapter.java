/*
 * Lists the jobs the user applied for in dgq_job_item rows: a title from company and position,
 * progress text from InterviewManageAdapter.statusText, and a subtitle naming the recommender.
 * Tapping a row puts the entity in BaseApp's data table under "applItem" and opens
 * ApplRecomProgressActivity without extras.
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
import com.dalvario.dgq.ApplRecomProgressActivity;
import com.dalvario.dgq.entity.InterViewEntity;

import java.util.List;

/**
 * 我报名的工作：公司 | 职位、进度、内荐人；点开内荐进度
 */
public class JobApplicationAdapter extends BaseAdapter {
    private final Context context;
    private final List<InterViewEntity> entities;

    public JobApplicationAdapter(Context context, List<InterViewEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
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
        final InterViewEntity item = entities.get(position);
        // The title stays empty without a jobPosition. With a jobPosition but no companyInfo it is
        // just the position; otherwise company X with position Y gives "X | Y".
        String title = "";
        if (item.jobPosition != null) {
            title = (item.jobPosition.companyInfo == null ? "" : item.jobPosition.companyInfo.company + " | ")
                    + item.jobPosition.position;
        }
        ((TextView) convertView.findViewById(R.id.tv_job_item_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.tv_job_item_salary))
                .setText(InterviewManageAdapter.statusText(item.status));
        ((TextView) convertView.findViewById(R.id.tv_job_item_sub))
                .setText(item.recommenderInfo == null ? "" : "内荐人：" + item.recommenderInfo.realname);
        // The listener is replaced on every bind, so a recycled row opens the entity it now shows.
        // The key "applItem" is what links the row to the progress screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApp.getInstance().setDataTable("applItem", item);
                context.startActivity(new Intent(context, ApplRecomProgressActivity.class));
            }
        });
        return convertView;
    }
}
