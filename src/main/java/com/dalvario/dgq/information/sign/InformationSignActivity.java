/*
 * Lets the user edit a signature text and hands it back to the calling screen. The text starts
 * from the "sign" extra of the launching intent. onCreate binds the views in initViews before
 * initEvents, because initEvents fills them and attaches listeners. A text watcher keeps the
 * "(n/50)" counter and the confirm button's tint and clickability in step with the field. Confirm
 * returns the trimmed text under "NEWSIGN" with RESULT_OK, while back finishes without setting a
 * result.
 */
package com.dalvario.dgq.information.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InformationSignActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText nickNameEdit;
    private TextView confirmButton;
    private ImageView backButton;
    private TextView signCount;
    Context context;
    /**
     * Copy of the field's content, written by the watcher before and after each edit; the shown
     * code never reads it.
     */
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_sign_act_layout);
        initViews();// 初始化控件
        initEvents();// 初始化监听器，及设置初始化的值

    }

    @Override
    protected void setStartusBar() {
        super.setStartusBar();
        mImmersionBar.keyboardEnable(true, 21).init();
    }
    @Override
    protected void initViews() {
        context = this;
        nickNameEdit = (EditText) findViewById(R.id.tv_getnick_name);
        confirmButton = (TextView) findViewById(R.id.btn_getnick_name);
        backButton = (ImageView) findViewById(R.id.btn_back);
        signCount = (TextView) findViewById(R.id.sign_count);
        nickNameEdit.setFocusable(true);

    }

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        String sigh = intent.getStringExtra("sign");
        if (!StringUtil.isEmpty(sigh)) {//tv_getnick_name是edittext的id
            nickNameEdit.setText(sigh);
            // The counter shows the prefilled length, so an extra of "hello" reads "(5/50)"; the
            // 50 is only displayed text here.
            signCount.setText("(" + sigh.length() + "/50)");
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            nickNameEdit.setText("");
            signCount.setText("(0/50)");
            // "#CCFFFFFF" is white at alpha 0xCC, so an empty field shows a dimmed button while a
            // non-empty one gets full white.
            confirmButton.setTextColor(Color.parseColor("#CCFFFFFF"));
        }
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // onTextChanged receives the whole new text, not just the edited span, so this
                // test covers the complete field after every keystroke or deletion.
                if (!StringUtil.isEmpty(s.toString())) {
                    confirmButton.setClickable(true);
                    confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    confirmButton.setTextColor(Color.parseColor("#CCFFFFFF"));

                    confirmButton.setClickable(false);
                }
                // Typing a twelfth character gives "(12/50)"; clearing the field gives "(0/50)".
                signCount.setText("(" + s.toString().length() + "/50)");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                text = nickNameEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                text = nickNameEdit.getText().toString();
            }
        });

        nickNameEdit.setFocusable(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_getnick_name:
                Intent intent = new Intent();
                // Trimming means "  hi " is returned as "hi"; the caller reads it under the
                // "NEWSIGN" key.
                intent.putExtra("NEWSIGN",
                        nickNameEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);

                finish();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including back, because finish() does not return
        // early from this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

}
