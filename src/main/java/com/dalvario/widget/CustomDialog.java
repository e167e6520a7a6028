package com.dalvario.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Base for the app's dialogs: onCreate sets the layout from getLayoutId(), then runs initViews()
 * and initEvents(), in that order.
 */
public abstract class CustomDialog extends Dialog {
    protected Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initEvents();
    }

    /**
     * Background of the dialog window (e.g. a rounded white shape).
     */
    public void setBgResource(int resId) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(resId);
        }
    }

    /**
     * Shows a short hint (a toast) over the dialog.
     */
    protected void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initEvents();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
