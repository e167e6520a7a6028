/*
 * The follow tab of the circle screen. Logged-in users see a paged list, others a login prompt,
 * and the choice is checked again each time the fragment resumes. Refresh, load-more and retry all
 * go through DynamicPresenter.loadDynamics, whose replies come back in showList and showError.
 * shownDynamics is the adapter's own list, filled in place, and prepared keeps events and resumes
 * away from the views until initData has set them up.
 */
package com.dalvario.dgq.recommend.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.business_dgq.base.DgqBaseLazyFragment;
import com.dalvario.common.base.BaseBiz;
import com.dalvario.common.bean.Event;
import com.dalvario.common.utils.SaUtil;
import com.dalvario.common.utils.ToastUtil;
import com.dalvario.dgq.adapter.DynamicAdapter;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.recommend.presenter.DynamicPresenter;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打工圈 "关注": the posts of the people the user follows, paged like the 好看 list. A user who is
 * not logged in sees a login prompt instead.
 */
public class DynamicFragment extends DgqBaseLazyFragment implements DynamicView {
    private AutoListView listView;
    private MultipleStatusView statusView;
    private LinearLayout loginLayout;
    private Button loginButton;
    private DynamicAdapter adapter;
    /**
     * Set after the first page arrives; it stops later resumes from reloading and keeps a later
     * error from hiding the list behind the error view.
     */
    private boolean hasLoaded = false;
    /**
     * Set at the end of initData; until then the events and onResume must not touch the list or
     * the adapter.
     */
    private boolean prepared = false;
    /**
     * lastPage holds only the most recent page; shownDynamics is the adapter's backing list.
     */
    private List<PostDanymic> lastPage;
    /**
     * The same instance is handed to the adapter, so it is cleared and filled in place and never
     * reassigned.
     */
    private List<PostDanymic> shownDynamics;

    public static DynamicFragment newInstance() {
        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseBiz createBiz() {
        return new DynamicPresenter(this, context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_dynamic_fragment_layout;
    }

    @Override
    protected void initViews(View rootView) {
        statusView = (MultipleStatusView) rootView.findViewById(R.id.mu_dynamic);
        listView = (AutoListView) rootView.findViewById(R.id.alv_dynamic);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.ll_dynamic_login);
        loginButton = (Button) rootView.findViewById(R.id.btn_dynamic_login);
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void initEvents() {
        // initData hands shownDynamics to the adapter, so these lists must exist before it runs.
        lastPage = new ArrayList<>();
        shownDynamics = new ArrayList<>();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaUtil.setSaClickTitle("关注-登录", loginButton);
                startActivity(new Intent(getContext(), Loging_Activity.class));
            }
        });
    }

    @Override
    protected boolean initiateEventbus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // The 打工圈 bottom tab was tapped again: back to the top and reload.
        if (event.getCode() == 2236962 && prepared && BaseApp.isLogin()) {
            // Scrolls to the top first, so the reload is seen from the start.
            listView.setSelection(0);
            listView.onRefresh();
        }
    }

    @Override
    protected void initData() {
        adapter = new DynamicAdapter(getContext(), shownDynamics);
        listView.setAdapter(adapter);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((DynamicPresenter) mvpBiz).loadDynamics(ListenerType.onRefresh, "0");
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The last shown item's thid is sent as the lower bound, for example "875"; with
                // nothing shown it is "0".
                String minThId = "0";
                if (shownDynamics.size() > 0) {
                    minThId = String.valueOf(shownDynamics.get(shownDynamics.size() - 1).thid);
                }
                ((DynamicPresenter) mvpBiz).loadDynamics(ListenerType.onload, minThId);
            }
        });
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state and then starts over from the first page.
                statusView.showLoading();
                ((DynamicPresenter) mvpBiz).loadDynamics(ListenerType.onRefresh, "0");
            }
        });
        // Set before the first check, so later resumes and events know the views exist.
        prepared = true;
        showByLoginState();
    }

    /**
     * Logged in: the list (loaded once); otherwise the login prompt.
     */
    private void showByLoginState() {
        if (BaseApp.isLogin()) {
            loginLayout.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            // Only the first time; returning to a logged-in tab keeps the list it already has.
            if (!hasLoaded) {
                statusView.showLoading();
                listView.onRefresh();
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the login screen shows the list.
        if (prepared) {
            // A resume before initData does nothing, because the views are not ready yet.
            showByLoginState();
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void showList(List<PostDanymic> list, ListenerType type) {
        // A null page counts as empty, so addAll below never gets null.
        lastPage = list == null ? new ArrayList<PostDanymic>() : list;
        // A refresh clears the list and a load-more appends to it: 20 shown plus a page of 10
        // gives 30.
        if (type == ListenerType.onRefresh) {
            shownDynamics.clear();
        }
        shownDynamics.addAll(lastPage);
        adapter.notifyDataSetChanged();
        // The refresh or load indicator is stopped for both request types.
        listView.completeRefresh(true);
        hasLoaded = true;
        // The empty state is chosen from the full list, not from the last page.
        if (shownDynamics.isEmpty()) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    @Override
    public void setEndMark(int endMark) {
        listView.setEndMark(endMark);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(msg);
        // Before any page has loaded, the error view with retry is shown; after that there is only
        // a toast and the list stays.
        if (!hasLoaded) statusView.showError();
        listView.completeRefresh(true);
    }
}
