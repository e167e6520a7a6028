/*
 * ListView adapter that shows each SupporBank's name in an item_support_bank row and reuses
 * recycled rows. It keeps the list it was given rather than a copy, so later changes to that list
 * appear once notifyDataSetChanged is called.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model.SupporBank;

import java.util.List;

/**
 * 支持银行列表：每行一个银行名
 */
public class SupportBankAdapter extends BaseAdapter {
    private final List<SupporBank> banks;

    /**
     * The list must be non-null, since getCount calls size on it.
     */
    public SupportBankAdapter(List<SupporBank> banks) {
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is passed in; attachToRoot is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_bank, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(banks.get(position).bankName);
        return convertView;
    }
}
