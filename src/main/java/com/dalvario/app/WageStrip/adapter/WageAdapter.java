/*
 * Binds each Wage to one wage_alv_item row, showing the month label and then either the salary
 * amount or the reason text, depending on the record's type. onBindViewHolder casts the untyped
 * row object to Wage and delegates to bindWageItem, so the list passed to the constructor must
 * hold only Wage objects.
 */
package com.dalvario.app.WageStrip.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.util.StringUtil;

import java.util.List;

/**
 * Function: 工资条页-列表数据适配器
 * 
 */
public class WageAdapter extends BaseListAdapter
{
	public WageAdapter(List<Wage> datas)
	{
		super(datas, R.layout.wage_alv_item, true);
	}

	@Override
	public void onBindViewHolder(ViewHolderHelper holderHelper, Object t, int position, View convertView)
	{
		bindWageItem(holderHelper, (Wage) t, position, convertView);
	}

	public void bindWageItem(ViewHolderHelper holderHelper, Wage t, int position, View convertView)
	{
		// 设置月份-日期
		holderHelper.setText(R.id.wage_alv_item_month, t.getMonth() + "月份工资");
		TextView mMonthMoneyA = (TextView) convertView.findViewById(R.id.wage_alv_item_month_money_a);
		TextView mMonthMoneyB = (TextView) convertView.findViewById(R.id.wage_alv_item_month_money_b);
		// Type 0 shows the salary with its unit label, and shows the picture marker only when a
		// picture name is set. Any other type shows the reason in the amount field and hides the
		// unit, the marker and the decimal part. Both branches set visibility explicitly because a
		// reused convertView may carry the other branch's state.
		if (t.getType() == 0)// 1:没有工资
		{
			holderHelper.getView(R.id.tv_danwei).setVisibility(View.VISIBLE);
			if (StringUtil.isEmpty(t.getPicture()))
			{
				holderHelper.getView(R.id.wage_alv_item_month_img).setVisibility(View.INVISIBLE);
				holderHelper.getView(R.id.wage_alv_item_month_img_line).setVisibility(View.INVISIBLE);
			}
			else
			{
				holderHelper.getView(R.id.wage_alv_item_month_img).setVisibility(View.VISIBLE);
				holderHelper.getView(R.id.wage_alv_item_month_img_line).setVisibility(View.VISIBLE);
			}
			String str = String.valueOf(t.getSalary());
			if (!StringUtil.isEmpty(str))
			{
				// The amount is split at the decimal point into two views, so "3500.5" shows
				// "3500" and ".5". Without a point the decimal view is hidden.
				if (str.contains("."))
				{
					String[] money = str.split("\\.");
					mMonthMoneyA.setText(money[0]);
					mMonthMoneyB.setText("." + money[1]);
					mMonthMoneyB.setVisibility(View.VISIBLE);
				}
				else
				{
					mMonthMoneyA.setText(str);
					mMonthMoneyB.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			holderHelper.getView(R.id.wage_alv_item_month_img).setVisibility(View.INVISIBLE);
			holderHelper.getView(R.id.wage_alv_item_month_img_line).setVisibility(View.INVISIBLE);
			holderHelper.setText(R.id.wage_alv_item_month_money_a, "" + t.getReason());
			holderHelper.getView(R.id.tv_danwei).setVisibility(View.GONE);
			mMonthMoneyB.setVisibility(View.GONE);
		}
	}
}
