/*
 * Binds each option string to its row and shows the selected mark only on the row whose text
 * equals selectedValue.
 */
package com.dalvario.app.WageStrip.adapter;

import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;

import java.util.List;

/**
 * Rows of WageListDialog: one option text each, the currently chosen one marked.
 */
public class WageOptionAdapter extends BaseListAdapter<String> {

    private String selectedValue;

    /**
     * The selection is fixed when the adapter is built, so marking another row needs a new
     * adapter.
     */
    public WageOptionAdapter(List<String> items, String selectedValue) {
        super(items, R.layout.wage_option_item, true);
        this.selectedValue = selectedValue;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, String item, int position, View convertView) {
        helper.setText(R.id.tv_wage_option, item);
        // A null item or a null selectedValue leaves the mark hidden; INVISIBLE rather than GONE
        // keeps each row's layout the same.
        helper.setVisibility(R.id.iv_wage_option_selected,
                item != null && item.equals(selectedValue) ? View.VISIBLE : View.INVISIBLE);
    }
}
