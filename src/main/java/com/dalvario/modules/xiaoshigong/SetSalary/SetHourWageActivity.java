/*
 * Lists the hour book's hourly wages and opens HourWageDialog to add or edit one. The dialog
 * reports back through DialogConfirmListener, and both callbacks simply reload everything from
 * WorkHourStore. Two parallel lists are kept: wages holds the entities and wageTexts holds the
 * strings the ArrayAdapter shows, with index i in one matching index i in the other.
 */
package com.dalvario.modules.xiaoshigong.SetSalary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 小时工资设定：小时工账本的各种小时工资（名称和每小时多少钱）。点一条改或删，"添加"新增一条；
 * "isFirstSet"（还没有小时工资）时一进来就弹出添加框。
 */
public class SetHourWageActivity extends CustomBaseActivity implements DialogConfirmListener {
    private TextView titleText;
    private ListView wageList;
    private TextView emptyText;
    private Button addButton;
    /**
     * loadWages keeps these two lists aligned by index, and the item click handler relies on that
     * to find the tapped wage.
     */
    private final List<HourWage> wages = new ArrayList<HourWage>();
    private final List<String> wageTexts = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.xsg_set_hour_wage_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        wageList = (ListView) findViewById(R.id.lv_hour_wage);
        emptyText = (TextView) findViewById(R.id.tv_hour_wage_empty);
        addButton = (Button) findViewById(R.id.btn_add_hour_wage);
    }

    @Override
    protected void initEvents() {
        titleText.setText("小时工资设定");
        // The adapter wraps wageTexts itself, so loadWages must refill that same list rather than
        // replace it.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, wageTexts);
        wageList.setAdapter(adapter);
        wageList.setEmptyView(emptyText);
        // The list must load after the adapter exists, because loadWages calls
        // notifyDataSetChanged on it.
        loadWages();
        wageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped wage is passed to the dialog, whereas showAddDialog passes null.
                new HourWageDialog(SetHourWageActivity.this, wages.get(position), wages,
                        SetHourWageActivity.this).show();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        // The extra defaults to false, so without it the add dialog opens only from the button.
        if (getIntent().getBooleanExtra("isFirstSet", false)) {
            showAddDialog();
        }
    }

    private void showAddDialog() {
        new HourWageDialog(this, null, wages, this).show();
    }

    private void loadWages() {
        wages.clear();
        wages.addAll(WorkHourStore.getHourWages());
        wageTexts.clear();
        for (HourWage wage : wages) {
            // Each line is the remark, four spaces, the salary, and then 元/小时.
            wageTexts.add(wage.getRemark() + "    " + wage.getHour_salary() + "元/小时");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void Confirm() {
        // The lists are rebuilt from the store rather than patched.
        loadWages();
    }

    @Override
    public void onDelete() {
        loadWages();
    }
}
