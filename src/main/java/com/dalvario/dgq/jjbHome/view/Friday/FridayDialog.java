/*
 * A full-screen dialog with a close icon and a start button. onCreate builds the view through
 * setupViews. Close writes FIRSTBETTINGDIALOG = 1 to SharedPrefs before dismissing. Start hands
 * control to an OnStartListener without dismissing.
 */
package com.dalvario.dgq.jjbHome.view.Friday;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.util.SharedPrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 周五弹窗
 */
public class FridayDialog extends Dialog {
    //监听器
    private OnStartListener listener;
    private Context context;

    public FridayDialog(Context context) {
        super(context, R.style.dgq_dialogTransition);    //窗口样式
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * 对窗口进行管理
     */
    public void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // requestWindowFeature must come before setContentView, or Android throws, so the title
        // bar is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.friday_dialog, null);
        setContentView(layout);
        //实例化控件
        ImageView iv_x = layout.findViewById(R.id.iv_x);
        ImageView start = layout.findViewById(R.id.start);
        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the close path stores this key; choosing start leaves it unchanged.
                SharedPrefs.getInstance().put("FIRSTBETTINGDIALOG", 1);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        start.setOnClickListener(new StartClickListener());    //按钮的监听器
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width and height take the full display size in pixels, e.g. 1080 × 2160, so the layout
        // covers the whole screen.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Switching on the view id lets one listener serve several buttons. Only R.id.start acts, and
     * with no listener assigned, the click is only tracked.
     */
    private class StartClickListener implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.start:
                    if (listener != null) listener.onStart();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    //开始按钮的监听器
    public interface OnStartListener {
        public void onStart();
    }
}
