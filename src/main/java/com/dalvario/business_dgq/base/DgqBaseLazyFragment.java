/*
 * Subclasses get three hooks. initPrepare runs once per created view. initData runs only when the
 * view exists and the page is both marked visible and not hidden. onInvisible runs when either
 * kind of visibility is lost. The two private flags tie the view, ViewPager hint and show/hide
 * callbacks together, whichever of them arrives last.
 */
package com.dalvario.business_dgq.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvario.base.CustomBaseFragment;
import com.dalvario.common.base.BaseBiz;
import com.dalvario.common.bean.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载的页面：视图建好后调用 initPrepare，第一次对用户可见时才调用 initData；
 * 变为不可见时调用 onInvisible。initiateEventbus 返回 true 的页面通过 receiveEvent 收到 Event。
 */
public abstract class DgqBaseLazyFragment extends CustomBaseFragment<BaseBiz> {

    /**
     * True only while a view exists; setUserVisibleHint can be called before onCreateView, so
     * loading and onInvisible from the hint wait for this.
     */
    private boolean prepared;
    /**
     * Set before initData is called, so repeated visibility flips load data at most once per view.
     */
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        prepared = true;
        // initPrepare comes before lazyLoad, so views are set up before a page that is already
        // visible starts loading here.
        initPrepare();
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        } else if (prepared) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // For example, a page created off screen in a pager has a false hint and does not load;
        // swiping to it calls setUserVisibleHint(true), and all four checks then pass.
        if (prepared && !dataLoaded && getUserVisibleHint() && !isHidden()) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view run initPrepare and initData again.
        prepared = false;
        dataLoaded = false;
    }

    /**
     * 视图建好后、加载数据前
     */
    protected abstract void initPrepare();

    /**
     * 第一次可见时加载数据
     */
    protected abstract void initData();

    /**
     * 页面变为不可见
     */
    protected abstract void onInvisible();

    /**
     * 是否接收 Event
     */
    protected boolean initiateEventbus() {
        return false;
    }

    protected void receiveEvent(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event event) {
        // Pages that keep the default false silently drop every event.
        if (initiateEventbus()) {
            receiveEvent(event);
        }
    }
}
