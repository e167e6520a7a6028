/*
 * Binds TransactionEntity records to ListView rows, one row per record in list order. The list is
 * held by reference, so outside changes show after notifyDataSetChanged. type is fixed at
 * construction and sets the amount sign for every row.
 */
package com.dalvario.modules.licai.Transaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;

import java.util.List;

/**
 * 交易记录的行：产品名、时间、金额（type 1 买入为 +，2 取出为 -）和状态
 */
public class TransactionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<TransactionEntity> records;
    private final int type;

    public TransactionListAdapter(Context context, List<TransactionEntity> records, int type) {
        this.context = context;
        this.records = records;
        this.type = type;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; all four texts are set every time, so no stale
        // values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lc_transaction, parent, false);
        }
        TransactionEntity record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_trans_name)).setText(record.productName);
        ((TextView) convertView.findViewById(R.id.tv_trans_time)).setText(record.tradeTime);
        ((TextView) convertView.findViewById(R.id.tv_trans_amount)).setText((type == 1 ? "+" : "-") + record.amount + "元");
        ((TextView) convertView.findViewById(R.id.tv_trans_status)).setText(record.status);
        return convertView;
    }
}
