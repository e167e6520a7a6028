/*
 * Binds each factory Response to a row with its name and a check box that mirrors isSelct.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.model.Response;

import java.util.List;

/**
 * 多选工厂弹窗的列表：工厂名和是否选中（isSelct）
 */
public class FactoryAdapter extends BaseListAdapter<Response> {

    public FactoryAdapter(List<Response> datas) {
        super(datas, R.layout.home_factory_list_item);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, Response item, int position, View convertView) {
        helper.setText(R.id.tv_factory_name, item.name);
        CheckBox box = helper.getView(R.id.cb_factory_selected);
        // The box is set from isSelct on every bind, so a reused row never keeps another factory's
        // check.
        box.setChecked(item.isSelct);
    }
}
