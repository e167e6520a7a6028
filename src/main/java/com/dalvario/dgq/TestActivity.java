/*
 * Empty activity whose creation only runs the base class setup.
 */
package com.dalvario.dgq;

import android.os.Bundle;

import com.dalvario.dgq.base.BaseActivity;

public class TestActivity extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
