/*
 * Lists company records, each row showing the full name, address, size, industry and description
 * from the company detail layout. Rows are inflated only when the list gives none to reuse. All
 * five fields are rewritten on each bind, so nothing carries over from another record.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.JobCompanyDetail;

import java.util.List;

/**
 * 公司资料：全称、地址、规模、行业、介绍
 */
public class CompanyDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<JobCompanyDetail> details;

    public CompanyDetailAdapter(Context context, List<JobCompanyDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent, so the root's layout parameters from the XML
            // are not applied and the list uses its defaults.
            convertView = View.inflate(context, R.layout.dgq_company_detail_item, null);
        }
        JobCompanyDetail detail = details.get(position);
        ((TextView) convertView.findViewById(R.id.tv_company_detail_name)).setText(detail.companyFull);
        ((TextView) convertView.findViewById(R.id.tv_company_detail_address)).setText(detail.address);
        ((TextView) convertView.findViewById(R.id.tv_company_detail_scale)).setText(detail.scale);
        ((TextView) convertView.findViewById(R.id.tv_company_detail_industry)).setText(detail.industry);
        ((TextView) convertView.findViewById(R.id.tv_company_detail_desc)).setText(detail.description);
        return convertView;
    }
}
