package com.dalvario.app.loginManage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Feedback.biz.FeedbackSubmitBiz;
import com.dalvario.app.Feedback.view.FeedbackView;
import com.dalvario.app.Feedback.view.User_Feedback_HistoryActivity;
import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.util.ShareManager;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Login-problem feedback screen: the user picks one of three reasons, leaves a contact, optionally
 * adds up to 200 characters of text, and can open QQ or the feedback history.
 */
public class User_Help_Activity extends CustomBaseActivity<FeedbackSubmitBiz> implements View.OnClickListener, FeedbackView {
    private TextView titleText, rightText;
    private ImageView backButton, checkOneIcon,
            checkTwoIcon, checkThreeIcon;
    private Button submitButton, qqButton;
    private View backView;
    private EditText contactEdit, feedbackEdit;
    private boolean hasNetwork = false;
    Context context = null;
    private AlertDialog feedbackDialog;
    private Button completeButton;
    private LinearLayout checkOneLayout, checkTwoLayout,
            checkThreeLayout, supplementLayout;

    /**
     * 0 means no reason chosen yet; 1 to 3 match the three check rows, and submitting is refused
     * while it is 0.
     */
    private int selectedReason = 0;
    private ImageView redDot;
    private String reasonText;

    @Override
    public FeedbackSubmitBiz createBiz() {
        return new FeedbackSubmitBiz(this);
    }

    @Override
    protected void initViews() {
        backView = findViewById(R.id.v_back);
        backButton = (ImageView) findViewById(R.id.btn_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        supplementLayout = (LinearLayout) findViewById(R.id.ll_feed_buchong);
        titleText.setText("登录问题反馈");
        rightText = (TextView) findViewById(R.id.tv_top_right);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("历史");
        checkOneIcon = (ImageView) findViewById(R.id.iv_check_one);
        checkTwoIcon = (ImageView) findViewById(R.id.iv_check_two);
        checkThreeIcon = (ImageView) findViewById(R.id.iv_check_three);

        checkOneLayout = (LinearLayout) findViewById(R.id.ll_check_one);
        checkTwoLayout = (LinearLayout) findViewById(R.id.ll_check_two);
        checkThreeLayout = (LinearLayout) findViewById(R.id.ll_check_three);
        submitButton = (Button) findViewById(R.id.btn_submit);
        contactEdit = (EditText) findViewById(R.id.et_feedback_info);
        feedbackEdit = (EditText) findViewById(R.id.et_feedback);
        redDot = (ImageView) findViewById(R.id.help_red_dot);
        qqButton = (Button) findViewById(R.id.iv_into_qq);
    }

    @Override
    protected void initEvents() {
        context = this;
        checkOneIcon.setOnClickListener(this);
        checkTwoIcon.setOnClickListener(this);
        checkThreeIcon.setOnClickListener(this);
        checkOneLayout.setOnClickListener(this);
        checkTwoLayout.setOnClickListener(this);
        checkThreeLayout.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 设置联系方式输入框得输入监听
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only the colour changes here; the actual checks run in onClick for btn_submit.
                if (!StringUtil.isEmpty(s) && selectedReason != 0) {
                    submitButton
                            .setBackgroundResource(R.drawable.color_046fdb_background);
                } else {
                    submitButton
                            .setBackgroundResource(R.drawable.dgq_bg_login_blue);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showFeedbackDialog() {
        // super.context is the base class's field, not the context field declared in this class.
        feedbackDialog = new AlertDialog.Builder(super.context).create();
        if (!this.isFinishing() && feedbackDialog != null) {
            // show() comes before the window's content view is set, because AlertDialog installs
            // its own content when shown and would replace a view set earlier.
            feedbackDialog.show();
        }
        feedbackDialog.setCancelable(false);
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so the back key or an
        // outside touch closes the dialog without finishing the activity.
        feedbackDialog.setCanceledOnTouchOutside(true);
        Window window = feedbackDialog.getWindow();
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_feedback, null, false);
        // 80% of screen width, and 40% of height plus 20 px; on 1080x1920 that is 864 x 788 px.
        // Multiplying before dividing keeps integer precision.
        window.setLayout(mScreenWidth * 8 / 10, mScreenHeight * 2 / 5 + 20);
        window.setContentView(view);
        completeButton = (Button) view
                .findViewById(R.id.btn_comple);
        completeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the complete button closes the dialog and the screen together.
                if (feedbackDialog != null && feedbackDialog.isShowing()) {
                    feedbackDialog.cancel();
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // "histroy" is the stored key as spelled; setFeedbackStatus and the history button write
        // the same key.
        if (sp.getBoolean("histroy", false)) {// 是否显示红点
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_into_qq:
                String num = sp.getString("KFQQ", "");
                // Checked first because with no app to handle the mqqwpa URI, startActivity would
                // throw ActivityNotFoundException.
                if(ShareManager.isQqInstalled()) {
                    // An empty stored KFQQ falls back to a fixed number; otherwise the stored
                    // number is used in the same URI.
                    if (StringUtil.isEmpty(num)) {
                        num = "100000001";
                        Uri qqUri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + num + "&version=1&src_type=web&web_src=oicqzone.com");
                        Intent mPlayIntent = new Intent("android.intent.action.VIEW", qqUri);
                        startActivity(mPlayIntent);
                    } else {
                        Uri qqUri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + num + "&version=1&src_type=web&web_src=oicqzone.com");
                        Intent mPlayIntent = new Intent("android.intent.action.VIEW", qqUri);
                        startActivity(mPlayIntent);
                    }
                }else{
                    BaseApp.showToast("您未安装QQ");

                }


                break;
            case R.id.btn_top_back:
                hideKeyboard();
                finish();
                break;
            case R.id.v_back:
                hideKeyboard();
                finish();
                break;
            case R.id.btn_submit:
                // Checks run in this order and only the first failure is shown: network, reason,
                // text length, contact. 200 characters pass, 201 are rejected, and empty text is
                // allowed.
                hasNetwork = AppBaseInfo.isNetworkAvailable(context);
                if (!hasNetwork) {
                    showShortToast("请检查您的网络连接。");
                } else {
                    if (selectedReason == 0) {
                        showShortToast("您还未选择遇到的问题");
                    } else if (feedbackEdit.getText().toString().length() > 200) {
                        showShortToast("您的意见反馈大于200字");
                    } else {
                        if (StringUtil.isEmpty(contactEdit.getText().toString())) {
                            showShortToast("您还未留下联系方式");
                        } else {
                            if (selectedReason == 1) {
                                reasonText = "我无法登陆";
                            } else if (selectedReason == 2) {
                                reasonText = "我收不到短信验证码";
                            } else if (selectedReason == 3) {
                                reasonText = "我遇到了其他问题";
                            }
                            String contact = contactEdit.getText().toString();
                            // The reason text goes in parentheses before the user's text, for
                            // example reason 2 with "abc" gives "(我收不到短信验证码)abc".
                            String content = "(" + reasonText + ")" + feedbackEdit.getText().toString();
                            mvpBiz.submitFeedback(content, "", contact, true);
                        }
                    }
                }

                break;
            case R.id.tv_top_right:
                // Opening the history clears the red-dot flag until setFeedbackStatus sets it
                // again.
                sp.putBoolean("histroy", false);
                redDot.setVisibility(View.GONE);
                dgq_mgr.logOperation("539", OpType.onClick);
                Intent intent = new Intent();
                intent.setClass(context, User_Feedback_HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_check_one:
            case R.id.ll_check_one:
                selectedReason = 1;
                supplementLayout.setVisibility(View.VISIBLE);
                checkOneIcon.setImageResource(R.drawable.feed_check);
                checkTwoIcon.setImageResource(R.drawable.feed_nocheck);
                checkThreeIcon.setImageResource(R.drawable.feed_nocheck);

                break;
            case R.id.iv_check_two:
            case R.id.ll_check_two:
                selectedReason = 2;
                supplementLayout.setVisibility(View.VISIBLE);
                checkTwoIcon.setImageResource(R.drawable.feed_check);
                checkOneIcon.setImageResource(R.drawable.feed_nocheck);
                checkThreeIcon.setImageResource(R.drawable.feed_nocheck);

                break;
            case R.id.iv_check_three:
            case R.id.ll_check_three:
                selectedReason = 3;
                supplementLayout.setVisibility(View.VISIBLE);
                checkThreeIcon.setImageResource(R.drawable.feed_check);
                checkOneIcon.setImageResource(R.drawable.feed_nocheck);
                checkTwoIcon.setImageResource(R.drawable.feed_nocheck);

                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Either edit may hold focus, so both window tokens are passed.
        manager.hideSoftInputFromWindow(feedbackEdit.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
    }


    /**
     * 发起手Q客户端申请加群
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the already URL-encoded query. If no app handles the
        // URI, the exception is caught and false is returned.
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            showShortToast("当前版本不支持");
            return false;
        }

    }

    /**
     * This variant always finishes the screen, whatever the message.
     */
    public void showToast(String str) {
        showShortToast(str);
        hideKeyboard();
        finish();
    }

    @Override
    public void showToast(String msg, int status) {
        showShortToast(msg);
        // Only status 1 closes the screen; other statuses leave the form open for another try.
        if (status == 1) {
            hideKeyboard();
            finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_help;
    }

    @Override
    public void showDialog() {
        showFeedbackDialog();
    }

    /**
     * 设置反馈通知小红点
     *
     * @param status 反馈状态
     */
    public void setFeedbackStatus(String status) {
        // An empty status hides the dot and clears the flag, and the stored history stays
        // unchanged.
        if (!StringUtil.isEmpty(status)) {
            String feedbackStatus = sp.getString(
                    "feedbackHistory", "");
            if (!StringUtil.isEmpty(feedbackStatus)) {
                // A status equal to the stored one means nothing new: the dot is hidden and
                // FeedbackReply is set. A different status shows the dot and is stored as the new
                // reference.
                if (status.equals(feedbackStatus)) {
                    redDot.setVisibility(View.INVISIBLE);
                    sp.putBoolean("FeedbackReply",
                            true);
                    sp.putBoolean("histroy", false);
                } else {
                    redDot.setVisibility(View.VISIBLE);
                    sp.putBoolean("histroy", true);
                    sp.putString("feedbackHistory", status);
                }
            } else {
                // The first status seen is stored as the reference without showing the dot.
                sp.putString("feedbackHistory", status);
                redDot.setVisibility(View.INVISIBLE);
            }
        } else {
            redDot.setVisibility(View.INVISIBLE);
            sp.putBoolean("histroy", false);
        }
    }


}
