/*
 * Shows a confirmation dialog for switching to one of three account books, described by the
 * DrawerModel given at construction. initViews looks up the views, and initEvents uses them, so it
 * needs them bound first. initEvents fills in the title, tips and background for the model's id,
 * then starts a countdown. A Timer ticks once a second into a Handler that updates the confirm
 * label. Only when the count runs out does confirm get a listener, which sets BaseApp.account_book
 * to id minus 1 and posts the model on the default EventBus.
 */
package com.dalvario.dgq.jjbHome.view.Drawer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.modules.licai.Common.util.StringUtils;
import com.dalvario.widget.CustomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

//账本切换弹窗
public class AccountSwitchDialog extends CustomDialog {

    private TextView changeText;
    private TextView changeTitle;
    private TextView cancelButton;  //取消
    private TextView confirmButton; //确认

    private TextView tipsText1;
    private TextView tipsText2;

    private Timer countdownTimer;

    /**
     * initEvents replaces this with the model's secs. With a null model, no countdown is started.
     */
    private int countdown = 8;     //倒计时时间 单位-秒

    private LinearLayout imageLayout;

    private DrawerModel drawerModel;

    public AccountSwitchDialog(Context context, DrawerModel drawerModel) {
        super(context, R.style.bottom_dialog);
        this.drawerModel = drawerModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_dialog;
    }

    @Override
    protected void initViews() {
        changeText = findView(R.id.tv_change_text);
        changeTitle = findView(R.id.tv_change_title);
        cancelButton = findView(R.id.tv_dialog_cancel);
        confirmButton = findView(R.id.tv_dialog_confirm);
        tipsText1 = findView(R.id.tv_change_tips_1);
        tipsText2 = findView(R.id.tv_change_tips_2);
        imageLayout = findView(R.id.iv_change_img);

    }

    @Override
    protected void initEvents() {
        if (drawerModel != null) {
            countdown = drawerModel.secs;

            // 未下发说明文字时使用默认文案
            if(StringUtils.isEmpty(new String[]{drawerModel.detail1,drawerModel.detail2})){
                // Built-in tips exist only for ids 1, 2 and 3. Any other id leaves both tip views
                // with the layout's own text.
                if (drawerModel.id == 1) {
                    tipsText1.setText("只记录加班小时数(超过正常上班8小时算加班);");
                    tipsText2.setText("例如:周一上班11小时=正常上班8小时+加班3小时,则记录加班小时数3小时;");
                } else if(drawerModel.id == 2){

                    tipsText1.setText("当月实际工作小时数超过168小时,则为加班数(记录每天上班小时数);");
                    tipsText2.setText("例如:本月工作日为21天X8小时=168小时;本月实际工作小时数超过168小时算加班;");
                }else if(drawerModel.id == 3){  //小时工

                    tipsText1.setText("记录工作小时数和每小时工资,算出应得工资。");
                    tipsText2.setText("例如临时工:每小时工资15元,工作10小时,则记录15元x10小时;");
                }
            }else {
                tipsText1.setText(drawerModel.detail1);
                tipsText2.setText(drawerModel.detail2);
            }

            changeTitle.setText(drawerModel.title);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    AccountSwitchDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The first tick fires at once (delay 0), then every 1000 ms. The TimerTask runs off
            // the UI thread, so it only sends an empty message and the Handler does the view work.
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(0);
                }
            }, 0, 1000);

            // 设置背景图
            if (drawerModel.id == 1) {
                imageLayout.setBackgroundResource(R.drawable.jijiban_dialog_bg);
            } else if(drawerModel.id == 2){
                imageLayout.setBackgroundResource(R.drawable.zhgs_dialog_bg);
            }else if(drawerModel.id == 3){  //小时工
                imageLayout.setBackgroundResource(R.drawable.xsg_dialog_bg);
            }
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        int width = d.widthPixels;

        // The dialog is 85% of the screen width, e.g. 918 px on a display 1080 px wide.
        lp.width = (int) (width * 0.85);
        window.setAttributes(lp);
    }

    /**
     * The no-argument Handler delivers on the looper of the thread that creates the dialog, which
     * is where the views are touched. Example with secs = 3: the ticks show 切换(3), (2) and (1).
     * The fourth tick shows (0), drops the count to -1, cancels the timer and replaces the label
     * with plain 切换 in the same pass, about 3 seconds after the start.
     */
    private Handler countdownHandler = new Handler() {      //倒计时Handler
        @Override
        public void handleMessage(Message msg) {

            confirmButton.setText("切换("+ countdown +")");

            countdown--;

            if (countdown < 0) {
                countdownTimer.cancel();
                confirmButton.setText("切换");
                confirmButton.setTextColor(Color.parseColor("#046fdb"));

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        AccountSwitchDialog.this.dismiss();
                        // account_book counts from zero while the model id starts at 1, so id 2
                        // becomes 1. DrawerAdapter.updateSelection styles rows from this value.
                        BaseApp.account_book = drawerModel.id - 1;
                        EventBus.getDefault().post(drawerModel);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    };
}
