package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvario.app.dbmanager.HourSelectDao;
import com.dalvario.app.gen.AttTypeDao;
import com.dalvario.app.greendao.bean.comment.AttType;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the overtime type ("list_type" overtime) or leave type (any other value) of the day
 * "ot_date" from the current book's enabled attendance types. The choice goes back with result
 * code 200: "type_id" (as text), "ot_h_gz" (overtime pay per hour), "ot_type" (the multiple) and
 * "type_desc" (the type's name).
 */
public class OT_type_select_Activity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<AttType> types;
	private String date;
	private boolean overtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overtime = "overtime".equalsIgnoreCase(getIntent().getStringExtra("list_type"));
		date = getIntent().getStringExtra("ot_date");
		types = DaoManager.getInstance().attTypeDao.queryBuilder()
				.where(AttTypeDao.Properties.Category.eq(overtime ? 1 : 2), AttTypeDao.Properties.Enable.eq(1))
				.orderAsc(AttTypeDao.Properties.Type_id).list();
		List<String> names = new ArrayList<String>();
		for (AttType type : types) {
			names.add(overtime ? type.getType_name() + "  " + HourSelectDao.multipleOn(date, type.getType_id()) + "倍"
					: type.getType_name());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AttType type = types.get(position);
		float multiple = HourSelectDao.multipleOn(date, type.getType_id());
		Intent data = new Intent();
		data.putExtra("type_id", String.valueOf(type.getType_id()));
		data.putExtra("ot_h_gz", String.valueOf(Math.round(HourSelectDao.hourWageOn(date) * multiple * 100) / 100f));
		data.putExtra("ot_type", String.valueOf(multiple));
		data.putExtra("type_desc", type.getType_name());
		setResult(200, data);
		finish();
	}
}
