/*
 * Builds one row per SalaryBillItem of a year: the month label, the entered salary or the
 * estimate, and the company with the position. The whole row opens CreateSalaryBillInfoActitivy
 * with that item's year, month and estimate. Rows are recycled, and each bind attaches a fresh
 * click listener for the current item.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.bill.CreateSalaryBillInfoActitivy;
import com.dalvario.app.entity.SalaryBillItem;

import java.util.List;

/**
 * 工资账单年列表的一行：月份、工资（没有填时显示估算工资）、工厂和职位；点一行打开这个月的账单
 */
public class SalaryBillAdapter extends BaseAdapter {
    private final List<SalaryBillItem> items;
    private final Context context;
    private final int currentYear;
    /** 从 0 起的当前月份 */
    private final int currentMonth;

    public SalaryBillAdapter(List<SalaryBillItem> items, Context context, int currentYear, int currentMonth) {
        this.items = items;
        this.context = context;
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SalaryBillItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jjb_salary_bill_item, parent, false);
        }
        final SalaryBillItem item = items.get(position);
        // Money counts as filled only when it is non-null, non-empty and not exactly "0". Null, ""
        // or "0" show the estimate and 未填写 instead, while "0.0" counts as filled. Comparing
        // against the constant first keeps that check from failing on null.
        boolean filled = !"0".equals(item.money) && item.money != null && item.money.length() > 0;
        ((TextView) convertView.findViewById(R.id.tv_salary_bill_item_month)).setText(item.month + "月");
        ((TextView) convertView.findViewById(R.id.tv_salary_bill_item_money)).setText(
                filled ? item.money + "元" : "估算 " + item.estimate + "元");
        ((TextView) convertView.findViewById(R.id.tv_salary_bill_item_company)).setText(
                filled ? item.company + " " + item.position : "未填写");
        // A new listener per bind captures this final item, so a recycled row opens the month it
        // now shows rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateSalaryBillInfoActitivy.class);
                intent.putExtra("year", item.year);
                intent.putExtra("month", item.month);
                intent.putExtra("estimate", item.estimate);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
