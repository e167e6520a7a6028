/*
 * Binds claim entities to rows of item_lc_zqshow. The list is held by reference, so an in-place
 * refill of that same list shows up after notifyDataSetChanged.
 */
package com.dalvario.modules.licai.lcMain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.licai.lcMain.Model.ZqShowEntity;

import java.util.List;

/**
 * 债权的行：借款人、借款用途、出借金额和到期日
 */
public class ZqShowAdapter extends BaseAdapter {
    private final Context context;
    private final List<ZqShowEntity> entities;

    public ZqShowAdapter(Context context, List<ZqShowEntity> entities) {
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
        // The recycled row is reused when there is one, and all four fields are rewritten each
        // time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lc_zqshow, parent, false);
        }
        ZqShowEntity zq = entities.get(position);
        ((TextView) convertView.findViewById(R.id.tv_zq_name)).setText(zq.bName);
        ((TextView) convertView.findViewById(R.id.tv_zq_use)).setText(zq.useTo);
        ((TextView) convertView.findViewById(R.id.tv_zq_money)).setText(zq.backlast + "元");
        ((TextView) convertView.findViewById(R.id.tv_zq_date)).setText(zq.backDate);
        return convertView;
    }
}
