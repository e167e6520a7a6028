/*
 * Lists either a month's bonus and allowance items or its deduction items, depending on the
 * "sub_ded_add" extra, and saves each item's checked state when OK is tapped. Both lists are
 * loaded from SummaryDao for the month and work-time type, but each screen uses only one of them
 * with its matching adapter. Tapping itemLayout opens DataSummarySubDedAddOneActivity for the same
 * kind of list, and onResume reloads that list and notifies its adapter when the user returns.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.entity.DedAdd;
import com.dalvario.app.entity.SubAdd;
import com.dalvario.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DataSummarySubDedAddActivity extends BaseActivity implements
        View.OnClickListener {
    private View backView;
    private TextView titleText;
    private TextView cancelText;
    private TextView okText;
    private String month;
    private String workTimeType;
    private ListView listView;
    private String addType;
    private RelativeLayout itemLayout;

    /**
     * onCreate and each onResume replace these with new lists from SummaryDao instead of clearing
     * them, and the adapters are created once when the activity is built.
     */
    List<SubAdd> subAdds = new ArrayList<>();
    List<DedAdd> dedAdds = new ArrayList<>();
    BaseAdapter subAdapter = new SubAddAdapter(this);
    BaseAdapter dedAdapter = new DedAddAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_my_ot_sum_two_sub_add);
        backView = findViewById(R.id.v_back);
        titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_sub_add_title);
        cancelText = (TextView) findViewById(R.id.tv_my_ot_sum_two_sub_add_cancel);
        okText = (TextView) findViewById(R.id.tv_my_ot_sum_two_sub_add_ok);
        listView = (ListView) findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
        itemLayout = (RelativeLayout) findViewById(R.id.rl_lv_my_ot_sum_two_sub_add_one);

        Intent i = getIntent();
        month = i.getStringExtra("month");
        workTimeType = i.getStringExtra("curWorkTimeType");
        addType = i.getStringExtra("sub_ded_add");

        okText.setOnClickListener(this);
        backView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // The kind is compared ignoring case, and a value other than "sub_add" or "ded_add" leaves
        // the title unchanged and the list without an adapter.
        if (addType.equalsIgnoreCase("sub_add")) {
            titleText.setText("奖金/补贴项");
            subAdds = SummaryDao
                    .getSubAdds(month, workTimeType);
            listView.setAdapter(subAdapter);
        } else if (addType.equalsIgnoreCase("ded_add")) {
            titleText.setText("扣款项");
            dedAdds = SummaryDao
                    .getDedAdds(month, workTimeType);
            listView.setAdapter(dedAdapter);
        }
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
            case R.id.tv_my_ot_sum_two_sub_add_cancel:
                finish();
                break;
            case R.id.tv_my_ot_sum_two_sub_add_ok:
                if (addType.equalsIgnoreCase("sub_add")) {
                    // Writes back every item's is_checked, unchecked ones included, keyed by item
                    // and month, so each listed item's state is stored.
                    for (int i = 0; i < subAdds.size(); i++) {
                        SummaryDao.saveSubAddChecked(subAdds.get(i).is_checked,
                                subAdds.get(i).item, month);
                    }
                } else if (addType.equalsIgnoreCase("ded_add")) {
                    for (int i = 0; i < dedAdds.size(); i++) {
                        SummaryDao.saveDedAddChecked(dedAdds.get(i).is_checked,
                                dedAdds.get(i).item, month);
                    }
                }
                this.finish();
                break;
            case R.id.rl_lv_my_ot_sum_two_sub_add_one:
                // Only the list kind is passed to the next screen; the month and work-time type
                // are not.
                Intent i = new Intent();
                i.putExtra("sub_ded_add", addType);
                i.setClass(this, DataSummarySubDedAddOneActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from SummaryDao on every return. The first resume therefore repeats the load
        // done in onCreate.
        if (addType.equalsIgnoreCase("sub_add")) {
            subAdds = SummaryDao
                    .getSubAdds(month, workTimeType);
            subAdapter.notifyDataSetChanged();
        } else if (addType.equalsIgnoreCase("ded_add")) {
            dedAdds = SummaryDao
                    .getDedAdds(month, workTimeType);
            dedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Result code 101 is the only case handled, and super runs only when data is present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 101:
                    data.getStringExtra("item_name2");
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
