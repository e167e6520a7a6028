/*
 * Binds wage records into list rows, showing the formatted time added, the task name and a signed
 * amount.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.entity.WagesDetail;
import com.dalvario.dgq.util.DateUtils;

import java.util.List;

public class WagesDetailAdapter extends BaseListAdapter {
    Context context;
    private List<WagesDetail> wages;

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, Object item, int position, View convertView) {
        // Every item is cast to WagesDetail, so the list given to the constructor must hold only
        // WagesDetail objects.
        bindWagesItem(helper, (WagesDetail) item, position,convertView);

    }

    public WagesDetailAdapter(Context context,List<WagesDetail> wages, int layoutId) {
        super(wages, layoutId);
        this.context = context;
        this.wages = wages;
    }
    public void bindWagesItem(ViewHolderHelper helper, WagesDetail wages,int position, View convertView){
        TextView tvMoney = (TextView) helper.findView(R.id.tv_circle_list_item_money);
        // setText returns the helper, which lets the date and task name be set in one chained
        // call.
        helper.setText(R.id.tv_circle_list_item_date,DateUtils.formatDate(wages.addtime))
                .setText(R.id.tv_circle_list_item_action,wages.taskName);
        // Positive amounts get an explicit "+". Negative amounts keep their own "-", e.g. -5 shows
        // "-5". Zero shows an empty amount.
        if(wages.money>0){
            tvMoney.setText("+"+wages.money);
        }else if(wages.money<0){
            tvMoney.setText(""+wages.money);
        }else{
            tvMoney.setText("");
        }
    }

}
