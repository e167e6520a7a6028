/*
 * Shows the system message list in a paged AutoListView with pull-to-refresh and load-more.
 * initViews must run before initEvents, which sets up the title, the list listeners and the
 * adapter. It then picks how to start: refresh at once, log in to the licai account first, or hide
 * the list when no user is signed in. Both listeners go through loadData, which asks the list's
 * pager for a page id and passes the response to onDataLoaded, where a refresh replaces the
 * entries and a load appends to them.
 */
package com.dalvario.modules.licai.Main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.util.RequestListener;
import com.dalvario.dgq.util.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Common.account.LcAccountHelper;
import com.dalvario.modules.licai.Common.api.LcApiParams;
import com.dalvario.modules.licai.Main.Model.SysMessageEntity;
import com.dalvario.modules.licai.Main.adapter.SysMessageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 *
 */
public class SysMessageActivity extends CustomBaseActivity implements View.OnClickListener {
    SysMessageAdapter adapter;
    AutoListView listView;
    private List<SysMessageEntity> entities = new ArrayList<SysMessageEntity>();
    private TextView titleText;
    private FrameLayout backLayout;
    private TextView bottomText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sysmessage;
    }

    @Override
    protected void initViews() {
        context = this;
        backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
        listView = (AutoListView) findViewById(R.id.lc_sysmessage_list);
        titleText = (TextView) findViewById(R.id.tv_center_txt);
        bottomText = (TextView) findViewById(R.id.tv_sysmessage_bottom_txt);
    }

    @Override
    protected void initEvents() {
        // Records the lc_tongzhi analytics event and resets the stored lcreddot value to 0 each
        // time the screen opens.
        MobclickAgent.a(context, "lc_tongzhi");
        BaseApp.prefs.setValue("lcreddot", 0);
        titleText.setText("系统消息");
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        adapter = new SysMessageAdapter(context, entities, listView);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(ListenerType.onRefresh);
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                loadData(ListenerType.onLoad);
            }
        });
        // With a licai login and a nonzero lcUid, the list refreshes now. With a main uid that is
        // neither empty nor "0" and no licai login, it logs in and refreshes on success. With an
        // empty or "0" uid, the list is hidden. If the licai login holds but lcUid is 0 and the
        // uid is valid, no branch starts a load.
        if (BaseApp.isLcLogin() && BaseApp.prefs.lcUid != 0) {
            listView.refresh();
        } else {
            if (!"".equals(BaseApp.userInfo.uid)
                    && !BaseApp.isLcLogin()
                    && !"0".equals(BaseApp.userInfo.uid)) {
                // 已登录主账号但未登录理财账号时先登录理财账号
                LcAccountHelper.login(new LcAccountHelper.LoginCallback() {

                    @Override
                    public void onSuccess() {
                        listView.refresh();
                    }
                }, "");
            } else if ("".equals(BaseApp.userInfo.uid) || "0".equals(BaseApp.userInfo.uid)) {
                listView.setVisibility(View.GONE);
            }
        }
        listView.setAdapter(adapter);
        backLayout.setOnClickListener(this);
    }

    protected void loadData(final ListenerType type) {
        // getPageID chooses the page from the listener type, so refresh and load-more share this
        // one request path.
        RequestSender.send(LcApiParams.getSysMessageParams(listView.pager.getPageID(type)), new RequestListener() {

            @Override
            public void requestCompleted(Object o) {
                onDataLoaded(type, o);
            }

            @Override
            public void requestError(Exception e, String s) {

            }

        });
    }

    protected void onDataLoaded(final ListenerType type, Object o) {
        // Clearing only on refresh makes load-more append the parsed entries to the ones already
        // shown.
        if (type == ListenerType.onRefresh) entities.clear();
        entities = JsonUtils.parseList(o, SysMessageEntity.class, entities);
        // An empty result after parsing, such as a refresh that returns no messages, swaps the
        // list for the bottom text.
        if (entities.size() == 0) {
            listView.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
        }
        listView.setEndMark(JsonUtils.getIntValue(o, "endMark"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_left_back:
                finish();
                break;
            default:
                break;
        }
    }

}
