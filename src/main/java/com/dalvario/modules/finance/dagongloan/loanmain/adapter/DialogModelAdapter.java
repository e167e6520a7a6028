/*
 * A list-dialog adapter that shows each DialogModel's name. The tick is drawn only on the row
 * whose position equals selectedPosition.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.adapter;

import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.modules.dagongloan.model.DialogModel;

import java.util.List;

/**
 * 列表弹窗（ListDialog）的行：显示 name，选中的一行带勾
 */
public class DialogModelAdapter extends BaseListAdapter<DialogModel> {
    /**
     * -1 means no row is marked, since no position is negative.
     */
    private int selectedPosition = -1;

    public DialogModelAdapter(List<DialogModel> datas, int layoutId) {
        super(datas, layoutId);
    }

    /** 标出选中的一行（selected 为 false 时取消） */
    public void setSelected(boolean selected, int position) {
        // Only the field changes here. The tick moves when rows are next bound, so the list must
        // be redrawn to show it.
        selectedPosition = selected ? position : -1;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, DialogModel item, int position, View convertView) {
        helper.setText(R.id.tv_dialog_item, item.name);
        helper.setVisibility(R.id.iv_dialog_item_selected, position == selectedPosition ? View.VISIBLE : View.GONE);
    }
}
