/*
 * Shows a confirmation screen titled "提交成功" with the dagongloan_rl_message view hidden. Tapping
 * the see_more view simply finishes the activity.
 */
package com.dalvario.modules.factoryguide.sharesalary;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;

public class SubmitSuccessActivity extends CustomBaseActivity {
    private TextView seeMoreView;

    @Override
    protected void initViews() {
        // Hidden here, as SelectStationActivity also does.
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        seeMoreView = (TextView) getViewByID(R.id.see_more);
    }

    @Override
    protected void initEvents() {
        setActTitle("提交成功");
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_submit_success;
    }
}
