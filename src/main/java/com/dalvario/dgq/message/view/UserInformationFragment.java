/*
 * Shows the chat SDK's conversations as a list, newest last message first, leaving out
 * conversations with no messages and those whose user name is "10000" or "30000". Work reaches the
 * views through one handler. Connection callbacks post 0 or 1 to show or hide the retry view.
 * refresh() posts MSG_REFRESH, which rebuilds the list in place. initViews must run before
 * initEvents, because initEvents uses conversationListView. initEvents registers the connection
 * listener and onDestroy removes it.
 */
package com.dalvario.dgq.message.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.dalvario.app.R;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.message.biz.UserInformationPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UserInformationFragment extends CustomBaseFragment<UserInformationPresenter> implements UserInformationView{
    /**
     * Handed once to conversationListView.init and then refilled in place, so the view keeps
     * reading this same list object.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    protected EaseConversationList conversationListView;
    /**
     * Set only for the user-removed and logged-in-on-another-device errors; it stops
     * onHiddenChanged from refreshing and is written to the saved state.
     */
    protected boolean isConflict;
    /**
     * Mirrors the last onHiddenChanged value so that onResume refreshes only while the fragment is
     * shown.
     */
    protected boolean hidden;
    /**
     * A Handler built with no looper binds to the thread that constructs the fragment, so
     * connection callbacks and refresh requests reach the views on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Posted by onDisconnected for every error except the two conflict errors.
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;

                // Reloads from the SDK on every refresh request that reaches the handler.
                case MSG_REFRESH:
                {
                    // The list is cleared and refilled rather than replaced, because the list view
                    // holds a reference to this exact object.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    // Guards against a refresh handled before initViews has found the list view.
                    if(conversationListView != null){
                        conversationListView.refresh();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 刷新消息
     */
    private static final int MSG_REFRESH = 2;

    /**
     * Looked up in initViews; hideSoftKeyboard relies on it being set.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Serves as the list's empty view and is also shown or hidden by the connection state.
     */
    protected LinearLayout errorItemContainer;

    /**
     * EaseConversationListItemClickListener
     */
    private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;

    /**
     * Conflict errors only raise isConflict and leave the retry view alone; other disconnects show
     * it through handler message 0.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // For example, USER_LOGIN_ANOTHER_DEVICE sets the flag, while any other code posts
            // message 0.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    public static UserInformationFragment newInstance() {
        Bundle args = new Bundle();
        UserInformationFragment fragment = new UserInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_user_information;
    }

    @Override
    protected void initEvents() {
        // Fills the list synchronously from the SDK before handing it to the view.
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);

        // Click handlers are installed only if a listener was set before initEvents; a listener
        // set later is stored but never wired to the list.
        if(listItemClickListener != null){
            conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only a non-negative position is forwarded; the tracking call below runs
                    // either way.
                    if(conversationListView.getItemCount() >= position && position >= 0){
                        EMConversation conversation = conversationListView.getItem(position);
                        listItemClickListener.onListItemClicked(conversation);
                    }

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returns true to consume the long press, so no normal click follows it.
                    EMConversation conversation = conversationListView.getItem(position);
                    listItemClickListener.onListItemLongClicked(conversation);
                    return true;
                }
            });
        }

        // Pairs with removeConnectionListener in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void initViews(View contentView) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        conversationListView = (EaseConversationList) contentView.findViewById(R.id.list);
        errorItemContainer = (LinearLayout) contentView.findViewById(R.id.empty_retry_view);
        // The retry container also appears whenever the list has no rows, whatever the connection
        // state.
        conversationListView.setEmptyView(errorItemContainer);
    }

    /**
     * Accepts a listener and does nothing with it.
     */
    public void setOnGetMessageListener(SysMessageFragment.OnGetMessageListener onGetMessageListener) {

    }

    /**
     * refresh conversation list
     */
    public void refresh() {
        // Merges repeated requests. For example, onHiddenChanged(false) followed by onResume
        // before the handler runs gives one reload, not two.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * 当前连接服务器断开
     */
    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 当前连接服务器CONNECTED
     */
    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN;
        // otherwise it needs a focused view for its window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recorded before the check so that onResume sees the latest visibility.
        this.hidden = hidden;
        // While isConflict is set, becoming visible does not refresh; onResume checks only hidden.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that initEvents registered.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            // The key is written only when it is true.
            outState.putBoolean("isConflict", true);
        }
    }

    /**
     * 设置item点击listener
     *
     * @param listItemClickListener
     */
    public void setConversationListItemClickListener(EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener) {
        // Must be called before initEvents for the click handlers to be attached.
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * 获取会话列表
     */
    protected List<EMConversation> loadConversationList() {
        // Iteration holds the map's monitor, so other code that synchronizes on the same map
        // cannot run during the loop.
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

        synchronized (map) {
            for (EMConversation conversation : map.values()) {
                // getLastMessage is reached only when the message list is non-empty; its time
                // becomes the sort key.
                if (conversation.getAllMessages().size() != 0 && !conversation.getUserName().equals("10000") && !conversation.getUserName().equals("30000"))
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        // If sorting throws, the stack trace is printed and the list keeps map iteration order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the timestamps and keeps the sorted order of the conversations.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Descending by time: for keys 100 and 200, compare(100, 200) returns 1, so 200 comes
        // first; equal keys return 0 and keep their relative order, since Collections.sort is
        // stable.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 会话列表item点击listener
     */
    public interface EaseConversationListItemClickListener {
        /**
         * This nested type is separate from EaseConversationListFragment's listener type, which
         * the fragment actually stores and calls.
         */
        void onListItemClicked(EMConversation conversation);
    }

}
