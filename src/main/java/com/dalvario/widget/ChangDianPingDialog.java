/*
 * Bottom sheet built on CustomDialog. onCreate inflates the layout, initViews pins a full-width
 * window to the bottom, and initEvents sends all three taps to onClick. The listener is read only
 * at tap time, so it can be set at any point before the user taps.
 */
package com.dalvario.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalvario.app.R;

/**
 * The factory-guide sheet of the web pages: "点评工厂" (rate a factory) or "晒工资" (share a
 * salary); either choice closes the sheet and tells the listener.
 */
public class ChangDianPingDialog extends CustomDialog implements View.OnClickListener {
    private ChangDianPingListener listener;

    public interface ChangDianPingListener {
        void onDianPingClick();

        void onShareSalaryClick();
    }

    public ChangDianPingDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Returns this so the call can be chained, e.g. new
     * ChangDianPingDialog(ctx).setListener(l).show().
     */
    public ChangDianPingDialog setListener(ChangDianPingListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_changdianping_dialog;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_cdp_dianping).setOnClickListener(this);
        findView(R.id.tv_cdp_share_salary).setOnClickListener(this);
        findView(R.id.tv_cdp_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap dismisses first, cancel included, so the listener runs on a sheet that is
        // already closing; with a null listener, or for the cancel id, nothing is reported.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_cdp_dianping) {
            listener.onDianPingClick();
        } else if (v.getId() == R.id.tv_cdp_share_salary) {
            listener.onShareSalaryClick();
        }
    }
}
