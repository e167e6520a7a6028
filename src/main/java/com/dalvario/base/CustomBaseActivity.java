package com.dalvario.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.dbmanager.UserBaseInfos;
import com.dalvario.modules.licai.Common.Widget.LcAlertDialog;

/**
 * Base for screens built from a layout id and a business object: onCreate sets the layout from
 * getLayoutID(), creates the business object with createBiz() into mvpBiz, then runs initViews()
 * and initEvents(), in that order.
 *
 * @param <B> the business (presenter) class the screen talks to
 */
public abstract class CustomBaseActivity<B extends CustomBaseBiz> extends BaseActivity {
    /**
     * The business object made by createBiz(); null for screens that make none.
     */
    protected B mvpBiz;

    /** This screen (the 理财 screens' name for it). */
    protected Context mContext;

    /** The app's user (BaseApp.currentUser), as a screen last took it. */
    protected UserBaseInfos currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutID());
        mvpBiz = createBiz();
        initViews();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the business object's open requests and lets it drop this screen.
        if (mvpBiz != null) {
            mvpBiz.detachView();
        }
    }

    /**
     * @return the layout of this screen
     */
    protected abstract int getLayoutID();

    /**
     * Looks up the views of the layout.
     */
    @Override
    protected abstract void initViews();

    /**
     * Sets listeners and the first values; runs after initViews.
     */
    @Override
    protected abstract void initEvents();

    /**
     * findViewById that casts to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewByID(int id) {
        return (T) findViewById(id);
    }

    /** getViewByID under the 理财 screens' name. */
    protected <T extends View> T findView(int id) {
        return getViewByID(id);
    }

    /** A short tip on an input. */
    protected void showTip(String tip) {
        showShortToast(tip);
    }

    /** Opens cls with one int extra. */
    protected void openActivityWithExtra(Class<?> cls, String key, int value) {
        startActivity(cls, key, value);
    }

    /** Opens cls with one string extra. */
    protected void startActivityWithExtra(Class<?> cls, String key, String value) {
        startActivity(cls, key, value);
    }

    /** A request's error, as a toast. */
    protected void showErrorMessage(String msg) {
        showShortToast(msg);
    }

    /** A message the server or a check gives back. */
    protected void showMessage(String msg) {
        showShortToast(msg);
    }

    /** The 理财 alert with one button (singleButton) or two, its buttons handed to listener. */
    public void showAlertDialog(String message, boolean singleButton, LcAlertDialog.OnDialogActionListener listener) {
        if (!isFinishing()) {
            lcAlertDialog = new LcAlertDialog(this, listener);
            lcAlertDialog.show(message, singleButton);
        }
    }

    /**
     * Puts title in the screen's title bar (dagongloan_tv_title); the bar's back area (v_back),
     * when the layout has one, closes the screen.
     */
    protected void setActTitle(String title) {
        TextView titleText = getViewByID(R.id.dagongloan_tv_title);
        if (titleText != null) {
            titleText.setText(title);
        }
        View backView = getViewByID(R.id.v_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * @return the business object of this screen, or null when it has none
     */
    public B createBiz() {
        return null;
    }
}
