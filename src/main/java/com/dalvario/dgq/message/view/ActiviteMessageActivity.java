/*
 * Lists activity messages with pull-to-refresh and load-more. The page field is shared between the
 * load listener and setMessages: refresh resets it to 1, loading asks for the current value, and
 * setMessages advances it only when a page returns items. On start, a logged-in user's local entry
 * state is updated through FriendDaoI before the first page is requested behind a loading screen.
 */
package com.dalvario.dgq.message.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.message.adapter.SrActiviteMessageAdapter;
import com.dalvario.dgq.message.biz.ActiviteMessageBiz;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.srecyclerview.SRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门推荐：活动消息列表，下拉刷新、上拉加载；打开即把这一入口的未读数清零
 */
public class ActiviteMessageActivity extends CustomBaseActivity<ActiviteMessageBiz> implements ActiviteMessageView {
    private ImageView backButton;
    private TextView titleText;
    private SRecyclerView recyclerView;
    private MultipleStatusView statusView;
    private SrActiviteMessageAdapter adapter;
    /**
     * This single list object is shared with the adapter, so it is only ever cleared or appended
     * to, never replaced.
     */
    private final List<MessageEntity> messages = new ArrayList<MessageEntity>();
    /**
     * The next page to request; it starts at 1.
     */
    private int page = 1;

    @Override
    public ActiviteMessageBiz createBiz() {
        return new ActiviteMessageBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_activite_message;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        recyclerView = (SRecyclerView) findViewById(R.id.rv_activite_message);
        statusView = (MultipleStatusView) findViewById(R.id.mu_activite_message);
        titleText.setText("热门推荐");
    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SrActiviteMessageAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadListener(new SRecyclerView.LoadListener() {
            @Override
            public void refresh() {
                page = 1;
                mvpBiz.loadMessages(page);
            }

            @Override
            public void loading() {
                mvpBiz.loadMessages(page);
            }
        });
        if (BaseApp.isLogin()) {
            // Only a logged-in user has a uid, so guests skip the local update.
            new FriendDaoI(this).updateFriendState(BaseApp.userBaseInfos.uid, 10001, 0);
        }
        statusView.showLoading();
        mvpBiz.loadMessages(page);
    }

    @Override
    public void setMessages(int page, List<MessageEntity> list) {
        // Page 1 replaces the list and ends the refresh spinner, while any later page is appended
        // and ends the load-more spinner.
        if (page == 1) {
            messages.clear();
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadingComplete();
        }
        messages.addAll(list);
        // For example, if page 2 returns 20 items, the next load asks for page 3. If page 2
        // returns nothing, page stays 2 and the next pull asks for it again.
        if (list.size() > 0) {
            this.page = page + 1;
        }
        adapter.notifyDataSetChanged();
        // The empty or content state is judged on the whole list, not on this page alone.
        if (messages.size() == 0) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    @Override
    public void showError(String msg) {
        // Both spinners are stopped because the error does not say whether a refresh or a
        // load-more failed.
        recyclerView.refreshComplete();
        recyclerView.loadingComplete();
        // The error screen appears only when nothing is shown yet; otherwise the existing items
        // stay and only the toast appears.
        if (messages.size() == 0) {
            statusView.showError();
        }
        showShortToast(msg);
    }
}
