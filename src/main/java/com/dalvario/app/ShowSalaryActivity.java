/*
 * Shows the salary slip screen: it loads its layout and keeps a reference to the text view, but
 * sets no text here.
 */
package com.dalvario.app;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvario.app.base.JJBBaseActivity;

/**
 * 展示工资条界面
 */
public class ShowSalaryActivity extends JJBBaseActivity {
	TextView showSalaryText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_show_salary_activity);
		showSalaryText = (TextView) findViewById(R.id.txt_show_salary);
	}
}
