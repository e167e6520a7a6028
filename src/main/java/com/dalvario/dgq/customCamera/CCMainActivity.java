/*
 * Activity that shows the custom camera main layout and hands clicks on its capture view to a
 * CaptureClickListener built with this activity. onActivityResult is overridden with an empty
 * body, so results returned to it are ignored.
 */
package com.dalvario.dgq.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvario.app.R;

public class CCMainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState); 
		setContentView(R.layout.customcamera_main); 
		findViewById(R.id.capture).setOnClickListener(new CaptureClickListener(this));
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	} 
}
