// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): a ListView of conversations. init() shows the given list
// object; the caller refills that same list and calls refresh(). Each row shows the user name, the last message and
// the unread count.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public int getItemCount() {
        return conversations.size();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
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
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        context.getResources().getDisplayMetrics());
                row.setPadding(padding, padding, padding, padding);
                TextView name = new TextView(context);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                TextView message = new TextView(context);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                message.setSingleLine(true);
                row.addView(name);
                row.addView(message);
            }
            EMConversation conversation = getItem(position);
            // The unread count is appended to the name in parentheses, where EaseUI's row shows it
            // as a separate badge next to an avatar and the last message's time.
            int unread = conversation.getUnreadMsgCount();
            ((TextView) row.getChildAt(0)).setText(unread > 0
                    ? conversation.getUserName() + " (" + unread + ")" : conversation.getUserName());
            ((TextView) row.getChildAt(1)).setText(EaseCommonUtils.getMessageDigest(conversation.getLastMessage()));
            return row;
        }
    }
}
