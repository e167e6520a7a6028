/*
 * Hosts an EaseChatFragment for the conversation named by the launching intent, and titles the
 * toolbar with the group name, a cached HxUser nickname or the raw id. initViews reads the extras
 * into stringExtra, chatType and is_fans, and initEvents copies those fields into the fragment's
 * argument bundle, so initEvents depends on initViews having run first. initEvents also registers
 * a Hyphenate connection listener, which onDestroy removes. Each outgoing message gets the current
 * user's profile attached as a "dgquser" JSON attribute, and avatar taps open a profile screen.
 */
package com.hx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.chat.ChatEditoralActivity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.model.HxUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for the user id passed in the "userId" extra (or, with a "chatType" extra of 2 or 3, a group's or chat
 * room's chat for the "groupId" extra, titled with "groupName"). The "is_fans" extra defaults to
 * 0 when absent.
 */
public class ChatActivity extends CustomBaseActivity implements View.OnClickListener {
    private ImageView dagongloan_iv_my_loan;

    private TextView dagongloan_tv_title;
    /**
     * Conversation id: the peer user id when chatType is 1, otherwise the groupId extra. The menu
     * button parses it as an int uid.
     */
    private String stringExtra;

    private int is_fans;

    /**
     * Defaults to 1, a single chat, when the extra is absent; initViews treats any other value as
     * a group or room.
     */
    private int chatType;

    /**
     * Kept so onDestroy unregisters exactly the listener that initEvents added.
     */
    private MyConnectionListener connectionListener;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chat_main;
    }

    @Override
    protected void initViews() {
        stringExtra = getIntent().getStringExtra("userId");
        // A group's or chat room's chat (the groups and rooms screens pass chatType 2 or 3 with groupId and groupName)
        chatType = getIntent().getIntExtra("chatType", 1);
        // For any chatType other than 1, the userId extra is overwritten by groupId.
        if (chatType != 1) {
            stringExtra = getIntent().getStringExtra("groupId");
        }
        is_fans = getIntent().getIntExtra("is_fans",0);
        dagongloan_tv_title = (TextView) getViewByID(R.id.dagongloan_tv_title);
        dagongloan_iv_my_loan = (ImageView) getViewByID(R.id.dagongloan_iv_my_loan);
        View viewByID = getViewByID(R.id.v_back);
        // Only single chats look up a user, because group ids are not user ids.
        HxUser hxUser = chatType != 1 ? null : HxHelper.getHxUser(stringExtra);
        if (chatType != 1) {
            dagongloan_tv_title.setText(getIntent().getStringExtra("groupName"));
        } else if (hxUser != null) {
            dagongloan_tv_title.setText(hxUser.nickName);
        } else {
            dagongloan_tv_title.setText(stringExtra);
        }
        viewByID.setOnClickListener(this);
        dagongloan_iv_my_loan.setOnClickListener(this);
        // The menu button is made visible only in single chats and not for ids 10000 or 30000.
        // HxHelper maps 30000 to the fixed 客服 account.
        if (chatType == 1 && !"10000".equals(stringExtra) && !"30000".equals(stringExtra)) {
            dagongloan_iv_my_loan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setStartusBar() {
        super.setStartusBar();
        // Adds ImmersionBar keyboard handling on top of the base status-bar setup, then applies it
        // with init().
        mImmersionBar.keyboardEnable( true ).init();
    }

    @Override
    protected void initEvents() {
        connectionListener = new MyConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        EaseChatFragment fragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", chatType);//1 单聊模式，2 群聊，3 聊天室
        bundle.putString("userId", stringExtra);
        bundle.putInt("extra_user_fans",is_fans);//是否是粉丝
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_content, fragment).commit();
        fragment.setChatFragmentListener(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {
                //设置环信附加信息
                DgqUserInfo userInfo = new DgqUserInfo();
                // Reads the static BaseApp.userBaseInfos at send time, so each message carries the
                // profile current at that moment.
                userInfo.avatar = BaseApp.userBaseInfos.avatar;
                userInfo.nickname = BaseApp.userBaseInfos.nickname;
                userInfo.uid = BaseApp.userBaseInfos.uid;
                userInfo.rank = BaseApp.userBaseInfos.rank;
                userInfo.sex = BaseApp.userBaseInfos.sex;
                String json = DgqUserUtils.setDgqUserInfo(userInfo);
                try {
                    // setAttribute takes a JSONObject, so the Gson string is parsed again here. If
                    // parsing fails, the error is only logged and the attribute is left unset.
                    message.setAttribute("dgquser", new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username) {
                // Ids 10000 and 30000 open nothing. Any other username must be numeric, because
                // Integer.parseInt throws NumberFormatException otherwise.
                if (!"10000".equals(username) &&
                        !"30000".equals(username)) {
                    Intent intent =
                            new Intent( ChatActivity.this, PersionalCenterActivity.class );
                    intent.putExtra("uid", Integer.parseInt( username ) );
                    startActivity( intent );
                }
            }

            @Override
            public void onAvatarLongClick(String username) {

            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.dagongloan_iv_my_loan:
                Intent intent = new Intent();
                intent.setClass(context,ChatEditoralActivity.class);
                // This button is shown only in single chats, so stringExtra holds a user id here.
                intent.putExtra("uid",Integer.parseInt(stringExtra));
                intent.putExtra("from","single");
                // Registers this activity in BaseApp under the key "CHATACT" before the editor
                // starts, so it can be looked up by that key.
                BaseApp.getInstance().setDataTable("CHATACT",this);
                startActivity(intent);
                break;
        }
        // Runs after the switch, so every click is tracked, including ids the switch does not
        // handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // The listener was built with this activity. Leaving it registered on the EMClient
        // singleton would keep the activity reachable after it is destroyed.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        super.onDestroy();
    }

}
