/*
 * Shows the jjb_first_alter layout and closes itself when its OK button is tapped; no result is
 * sent back to the screen that opened it.
 */
package com.dalvario.app.bill;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalvario.app.R;

/**
 * 第一次选工厂时的提示：选好工厂和职位，就能和同厂工友比工资；点“知道了”关闭
 */
public class First_Alter_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_first_alter);
        findViewById(R.id.btn_first_alter_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the button's only action, so the notice stays until it is tapped or
                // the user backs out.
                finish();
            }
        });
    }
}
