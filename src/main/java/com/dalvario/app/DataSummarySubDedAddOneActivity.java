/*
 * Lets the user add a custom subsidy or deduction item, or rename an existing one, choosing the
 * mode from the "sub_ded_add" extra read in onCreate. onCreate sets the title and, when renaming,
 * pre-fills the field; onClick then applies the typed name through ItemDataStore. A rename returns
 * the new name to the caller under result code 101, while adds only finish.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.util.ActivityUtils;
import com.dalvario.base.BaseActivity;

public class DataSummarySubDedAddOneActivity extends BaseActivity implements View.OnClickListener {
	EditText et_main;
	private TextView tv_main_txt, tv_main_cancel, tv_main_ok;
	private String tt_t, item, name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jjb_my_ot_sum_two_sub_ded_add_one_item);
		tv_main_txt = (TextView) findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_txt);
		et_main = (EditText) findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt);
		tv_main_cancel = (TextView) findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel);
		tv_main_ok = (TextView) findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok);

		Intent i = getIntent();
		tt_t = i.getStringExtra("sub_ded_add");
		// The mode string kept in tt_t is read again in onClick, so it picks both the title here
		// and the store call later.
		if (tt_t.equalsIgnoreCase("sub_add")) {
			tv_main_txt.setText("自定义补贴项目");
		} else if (tt_t.equalsIgnoreCase("ded_add")) {
			tv_main_txt.setText("自定义扣款项目");
		} else if (tt_t.equalsIgnoreCase("sub_ded_modify_name")) {
			name = i.getStringExtra("item_name");
			item = i.getStringExtra("item");
			tv_main_txt.setText("修改自定义补贴项目");
			et_main.setText(name);
		}

		et_main.setOnTouchListener(new TouchHideKeyboardListener(this));
		tv_main_cancel.setOnClickListener(this);
		tv_main_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel:
			ActivityUtils.hideKeyboard(this, et_main);
			finish();
			break;
		case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok:
			ActivityUtils.hideKeyboard(this, et_main);

			// Both flags start at 0 and only the branch for the current mode writes one, so a
			// "ded_add" run never shows the subsidy-limit toast.
			int sub_is_max = 0, ded_is_max = 0;
			String add_name = et_main.getText().toString().trim();

			// Input is trimmed first, so input of only spaces becomes "" and the default name is
			// saved instead.
			if (add_name.equalsIgnoreCase("")) {
				add_name = "我添加的自定义";
			}
			if (tt_t.equalsIgnoreCase("sub_add")) {
				sub_is_max = ItemDataStore.addSubsidyItem(add_name);
			} else if (tt_t.equalsIgnoreCase("ded_add")) {
				ded_is_max = ItemDataStore.addDeductionItem(add_name);
			} else if (tt_t.equalsIgnoreCase("sub_ded_modify_name")) {
				// Keys are matched without regard to case against five subsidy and five deduction
				// keys; an item matching neither is not renamed, yet the toast and result below
				// still run.
				if (item.equalsIgnoreCase("sub_item1") || item.equalsIgnoreCase("sub_item2")
						|| item.equalsIgnoreCase("sub_item3") || item.equalsIgnoreCase("sub_item4")
						|| item.equalsIgnoreCase("sub_item5")) {
					ItemDataStore.renameSubsidyItem(item, add_name);
				} else if (item.equalsIgnoreCase("ded_item1") || item.equalsIgnoreCase("ded_item2")
						|| item.equalsIgnoreCase("ded_item3") || item.equalsIgnoreCase("ded_item4")
						|| item.equalsIgnoreCase("ded_item5")) {
					ItemDataStore.renameDeductionItem(item, add_name);
				}
				showToast("亲，更新成功!");
				Intent i = new Intent();
				// The caller reads the new name from "item_name2"; result 101 is set only on this
				// rename path.
				i.putExtra("item_name2", add_name);
				setResult(101, i);
			}

			// 18 is compared with what addSubsidyItem returned; any other value finishes without a
			// toast.
			if (sub_is_max == 18) {
				showToast("亲，最多只能自定义5个!");
			}
			if (ded_is_max == 11) {
				showToast("亲，最多只能自定义5个!");
			}
			finish();

			break;
		default:
			break;
		}
	}
}
