/*
 * Shows a new-version prompt in a dialog-sized window, filled with the message of a DownLoadModel
 * passed in the intent. The download button records an analytics event and finishes with
 * RESULT_OK. The other button just closes and leaves the result at its default, so the caller
 * tells the two apart by the result code.
 */
package com.dalvario.modules.finance.dagongloan.update;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DgdUpdateActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {

    private DownLoadModel downloadModel;
    private Button nextButton;

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so that it applies to this closing
        // transition; the matching enter animation is set in initViews.
        super.finish();
        overridePendingTransition(0, R.anim.lc_pop_exit);
    }

    private Button downloadButton;
    private TextView descText;

    @Override
    protected void initViews() {
        setIsShowAnimation(false);
        overridePendingTransition(R.anim.lc_pop_enter, 0);
        nextButton = (Button) getViewByID(R.id.btn_next);
        downloadButton = (Button) getViewByID(R.id.btn_download);
        descText = (TextView) getViewByID(R.id.tv_new_desc);
    }

    /**
     * 设置当前状态栏的颜色，主体方法及参数详见基类
     */
    @Override
    protected void setStartusBar() {
        mImmersionBar.fitsSystemWindows(false).init();
    }

    @Override
    protected void initEvents() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // The width is 90% of the screen width in pixels, truncated: a 1080-pixel-wide screen
        // gives 972.
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);

        dialogWindow.setAttributes(p); //设置生效
        nextButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        downloadModel = (DownLoadModel) getIntent().getSerializableExtra("downLoadModel");
        // Without a model, the description keeps the layout's default text.
        if (downloadModel != null) {
            descText.setText(downloadModel.msg);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            finish();

        } else if (id == R.id.btn_download) {
                dgq_mgr.recordEvent("347", OpType.onClick);
                // RESULT_OK has to be set before finish() for the calling activity to receive it.
                setResult(RESULT_OK);
                finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_new_rev_download;
    }
}
