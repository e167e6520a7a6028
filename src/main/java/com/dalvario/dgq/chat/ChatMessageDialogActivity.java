/*
 * Activity that shows the chat message action sheet with resend, copy, delete and cancel rows.
 * onCreate inflates the layout, looks up the four rows and makes the activity their shared click
 * listener. Each click runs through onClick, which handles the cancel row by finishing the
 * activity. Every click, whatever the row, is then reported to the click-tracking aspect through a
 * join point built from a static descriptor prepared once when the class loads.
 */
package com.dalvario.dgq.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatMessageDialogActivity extends BaseActivity implements View.OnClickListener {
    // Join point of onClick, reported to the click-tracking aspect
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;
    /**
     * Set in bindViews and read in setupViews; null until onCreate has run.
     */
    private LinearLayout resendLayout, copyLayout, deleteLayout, cancelLayout;

    static {
        // Builds the static description of the public void onClick(View v) method once per class,
        // so each click only has to create a lightweight join point from it.
        Factory factory = new Factory("ChatMessageDialogActivity.java", ChatMessageDialogActivity.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.chat.ChatMessageDialogActivity", "android.view.View", "v", "",
                "void"), 55);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dgq_chat_message_dialog);

        // bindViews must run before setupViews, because setupViews calls methods on the fields
        // bindViews fills and would throw a NullPointerException otherwise.
        bindViews();
        setupViews();
    }

    protected final void bindViews() {
        resendLayout = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_resend);
        copyLayout = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_copy);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_delete);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_cancel);
    }

    protected final void setupViews() {
        resendLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        try {
            // Only the cancel row has a case; clicks on resend, copy and delete do nothing here
            // but are still reported below.
            switch (v.getId()) {
                case R.id.ll_chat_message_dialog_cancel:
                    finish();
                    break;
            }
        } finally {
            // Runs in finally so the click is reported even when the handling above throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
