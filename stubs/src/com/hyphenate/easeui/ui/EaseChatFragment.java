// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): a support-v4 Fragment for one chat, built in code. It shows
// the messages of the conversation with the "userId" argument and a text box (id et_sendmessage) with a send button
// (btn_send), the ids looked up among the app's own; a sent text message
// gets the helper's attributes (onSetMessageAttributes), goes through the local EMChatManager, is stored and shows in
// the list. Tapping (long-pressing) a row's sender name calls onAvatarClick (onAvatarLongClick); tapping or
// long-pressing a row calls the bubble callbacks. The other side's messages show as they arrive through the relay.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    private EaseChatFragmentHelper chatFragmentHelper;
    private String toChatUsername;
    /** EaseConstant's chat types: 1 one-to-one, 2 a group's chat, 3 a chat room's (toChatUsername is then the group). */
    private int chatType = 1;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ListView messageList;
    private EditText inputText;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Unlike EaseUI, this reloads whatever conversation produced the new messages, not
            // only this chat's; refresh reads only this chat's conversation, so other chats'
            // messages still stay out of the list.
            postRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            postRefresh();
        }
    };

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString("userId");
        chatType = args == null ? 1 : args.getInt("chatType", 1);
        Context context = inflater.getContext();
        int padding = dp(context, 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        messageList = new ListView(context);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    // This stub ignores the boolean that onMessageBubbleClick returns and has no
                    // built-in handling of its own, whereas in EaseUI a false result lets the chat
                    // row's default click handling run.
                    chatFragmentHelper.onMessageBubbleClick(messages.get(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
                }
                return true;
            }
        });
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setPadding(padding, padding, padding, padding);
        inputText = new EditText(context);
        inputText.setId(appId(context, "et_sendmessage"));
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setId(appId(context, "btn_send"));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text can be sent from this stub: there is no voice button, emoticon panel
                // or extend menu, so onExtendMenuItemClick is never called, and neither are
                // onEnterToChatDetails (no title bar) or onSetCustomChatRowProvider.
                sendTextMessage(inputText.getText().toString());
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Sends a text message to the chat's user; empty text is not sent. */
    protected void sendTextMessage(String content) {
        if (content == null || content.trim().length() == 0 || toChatUsername == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (inputText != null) {
            inputText.setText("");
        }
        refresh();
    }

    private void postRefresh() {
        View view = getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        messages.clear();
        EMConversation conversation = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (messageList != null && !messages.isEmpty()) {
            messageList.setSelection(messages.size() - 1);
        }
    }

    /** The app's id of that name (EaseUI's names for the text box and send button), or no id. */
    private static int appId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = dp(context, 8);
                row.setPadding(padding, padding, padding, padding);
                TextView sender = new TextView(context);
                sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                TextView text = new TextView(context);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.addView(sender);
                row.addView(text);
            }
            final EMMessage message = getItem(position);
            TextView sender = (TextView) row.getChildAt(0);
            // The row shows the sender's user name as plain text where EaseUI shows an avatar, so
            // onAvatarClick and onAvatarLongClick fire from taps on this name.
            sender.setText(message.getFrom());
            sender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            sender.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
            ((TextView) row.getChildAt(1)).setText(EaseCommonUtils.getMessageDigest(message));
            return row;
        }
    }

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
