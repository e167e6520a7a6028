/*
 * Fills the latest-jobs list with dgq_job_item rows from a JobData list. A row of type 2 is a
 * group instead of a job: the company becomes the title, status becomes a head count and
 * tagIndexInfo becomes the subtitle, and the row does nothing when tapped. Any other row shows
 * position, salary and company with its city, and tapping it opens JobCompanyActivity with the
 * company fields as extras and type 0.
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
 * 找工作的最新工作列表：每行一个职位（公司、职位、工资、城市），点开公司页；type 2 的一行是找工作群组
 */
public class JobAdapter extends BaseAdapter {
    private final Context context;
    private final List<JobData> jobs;

    public JobAdapter(Context context, List<JobData> jobs) {
        this.context = context;
        this.jobs = jobs;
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
        final JobData job = jobs.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_job_item_title);
        TextView salary = (TextView) convertView.findViewById(R.id.tv_job_item_salary);
        TextView sub = (TextView) convertView.findViewById(R.id.tv_job_item_sub);
        // The type 2 branch returns early and clears the listener, because a recycled view may
        // still carry the listener of an earlier job row.
        if (job.type == 2) {
            title.setText(job.company);
            salary.setText(job.status + "人");
            sub.setText(job.tagIndexInfo);
            convertView.setOnClickListener(null);
            return convertView;
        }
        title.setText(job.position);
        salary.setText(job.salary);
        // The city is appended only when present, e.g. company A in Shenzhen gives "A | Shenzhen",
        // and a null city gives just "A".
        sub.setText(job.company + (job.city == null ? "" : " | " + job.city));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobCompanyActivity.class);
                intent.putExtra("id", job.companyId);
                intent.putExtra("company", job.company);
                intent.putExtra("companyFull", job.companyFull);
                intent.putExtra("salary", job.salary);
                intent.putExtra("companyImage", job.companyImage);
                // Here type is always 0; JobGroupListAdapter sends no type extra at all.
                intent.putExtra("type", 0);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
