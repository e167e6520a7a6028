package com.dalvario.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvario.callback.ResultCallback;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.EventTracker;
import com.dalvario.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for tab pages: onCreateView inflates getLayoutID(), creates the business object with
 * createBiz() into mvpBiz, then runs initViews(view) and initEvents(), in that order. The page is
 * on the EventBus from onCreate to onDestroy, like BaseActivity, and has the same helpers
 * (preferences, page records, toasts, dialogs of the host screen).
 *
 * @param <B> the business (presenter) class the page talks to
 */
public abstract class CustomBaseFragment<B extends CustomBaseBiz> extends Fragment {
    /**
     * The host activity, set when the page is attached.
     */
    public Context context;
    public SharedPrefs sp;
    public LocalDataManager dgq_mgr;
    protected BaseApp baseApp;
    /**
     * The business object made by createBiz(); null for pages that make none.
     */
    protected B mvpBiz;
    /**
     * The inflated layout of the page.
     */
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        sp = SharedPrefs.getInstance();
        dgq_mgr = LocalDataManager.getInstance(context);
        baseApp = BaseApp.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutID(), container, false);
        if (mvpBiz != null) {
            mvpBiz.detachView();
        }
        mvpBiz = createBiz();
        initViews(rootView);
        initEvents();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(DrawerModel event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the business object's open requests and lets it drop this page.
        if (mvpBiz != null) {
            mvpBiz.detachView();
        }
    }

    /**
     * @return the layout of this page
     */
    protected abstract int getLayoutID();

    /**
     * Looks up the views of the inflated layout.
     */
    protected abstract void initViews(View view);

    /**
     * Sets listeners and the first values; runs after initViews.
     */
    protected abstract void initEvents();

    /**
     * @return the business object of this page, or null when it has none
     */
    public B createBiz() {
        return null;
    }

    /**
     * findViewById in the page's layout, cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewByID(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * White status bar with dark text on the host screen.
     */
    protected void setWhiteStatusBar() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setWhiteStatusBar();
        }
    }

    /**
     * Same as setWhiteStatusBar(); darkFont true asks for the dark text it gives anyway.
     */
    protected void setWhiteStatusBar(boolean darkFont) {
        setWhiteStatusBar();
    }

    /**
     * See-through status bar with dark text over this page's top bar (topView, which the page
     * pads by the status bar height itself).
     */
    protected void setDarkStausBar(View topView) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity host = (BaseActivity) getActivity();
            if (host.mImmersionBar != null) {
                host.getTranstionStatusBackFont().init();
            }
        }
    }

    protected void showShortToast(String msg) {
        new CustomToast(context, msg).withDuration(Toast.LENGTH_SHORT).show();
    }

    protected void UmActionClick(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 点击事件统计
     */
    public void saClick(String methodName, View... views) {
        EventTracker.trackClick(methodName, views);
    }

    /**
     * The host screen's loading dialog.
     */
    public void showLoadingDialog(String message, boolean cancel) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(message, cancel);
        }
    }

    public void removeLoadDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeLoadDialog();
        }
    }

    /**
     * Opens cls; what it hands back with BaseApp.setActicityResult goes to resultCallback (the
     * callback sits in a static BaseApp field, so a later call replaces it).
     */
    protected void startActForResult(Class<?> cls, ResultCallback resultCallback) {
        BaseApp.onActicityResult = resultCallback;
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, cls));
        }
    }

    /**
     * 给多个控件设同一个点击监听
     */
    protected void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Opens cls.
     */
    protected void startActivity(Class<?> cls) {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), cls));
        }
    }
}
