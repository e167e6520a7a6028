package com.dalvario.dgq.message.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.message.adapter.UserEventAdapter;
import com.dalvario.dgq.message.biz.UserEventBiz;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.widget.common.MultipleStatusView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我有关的动态列表页：下拉刷新、上拉加载，点一行打开那个人的主页；
 * 打开时把消息列表里对应入口的未读数清零
 */
public abstract class UserEventListActivity extends CustomBaseActivity<UserEventBiz> implements UserEventView {
    private AutoListView listView;
    private MultipleStatusView statusView;
    private UserEventAdapter adapter;
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private int page = 1;

    /**
     * 页面标题
     */
    protected abstract String getTitleText();

    /**
     * 动态类型（接口的 type 参数）
     */
    protected abstract String getEventType();

    /**
     * 消息列表里对应入口的编号，0 表示没有
     */
    protected abstract int getFriendEntryUid();

    @Override
    public UserEventBiz createBiz() {
        return new UserEventBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.o_user_event_list;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_back)).setText(getTitleText());
        listView = (AutoListView) findViewById(R.id.alv_user_event);
        statusView = (MultipleStatusView) findViewById(R.id.mu_user_event);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new UserEventAdapter(this, events);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mvpBiz.load(getEventType(), page);
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                mvpBiz.load(getEventType(), page);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JSONObject) {
                    int uid = ((JSONObject) item).optInt("uid");
                    if (uid > 0) {
                        Intent intent = new Intent(UserEventListActivity.this, PersionalCenterActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                }
            }
        });
        if (BaseApp.isLogin() && getFriendEntryUid() != 0) {
            new FriendDaoI(this).updateFriendState(BaseApp.userBaseInfos.uid, getFriendEntryUid(), 0);
        }
        statusView.showLoading();
        mvpBiz.load(getEventType(), page);
    }

    @Override
    public void onEventsLoaded(int page, List<JSONObject> list, boolean more) {
        if (page == 1) {
            events.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        events.addAll(list);
        this.page = page + 1;
        listView.setEndMark(more ? "0" : "1");
        adapter.notifyDataSetChanged();
        if (events.size() == 0) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    @Override
    public void onEventsError(String msg) {
        listView.onRefreshComplete();
        listView.onLoadComplete();
        if (events.size() == 0) {
            statusView.showError();
        }
        showShortToast(msg);
    }
}
