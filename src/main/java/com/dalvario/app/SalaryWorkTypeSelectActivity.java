package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvario.base.BaseActivity;

/**
 * Picks the shift of a day: 白班 (1), 中班 (2) or 夜班 (3), the current one ("shiftType") checked.
 * The choice goes back as "result" with result code 300.
 */
public class SalaryWorkTypeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				new String[]{"白班", "中班", "夜班"}));
		int shift = getIntent().getIntExtra("shiftType", 0);
		if (shift >= 1 && shift <= 3) {
			list.setItemChecked(shift - 1, true);
		}
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(300, new Intent().putExtra("result", position + 1));
		finish();
	}
}
