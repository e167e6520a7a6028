package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息列表：头像（固定入口用自带图标）、名称、最后一条内容、时间和未读数
 */
public class MainMessageAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;
    private List<Friend> friends;
    private Activity activity;

    public MainMessageAdapter(Context context, ListView listView, List<Friend> friends, Activity activity) {
        this.context = context;
        this.listView = listView;
        this.friends = friends;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_message_item, parent, false);
        }
        Friend friend = friends.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_message_item_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_message_item_name);
        TextView content = (TextView) convertView.findViewById(R.id.tv_message_item_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_message_item_time);
        TextView unread = (TextView) convertView.findViewById(R.id.tv_message_item_unread);

        int icon = fixedIcon(friend.getUid());
        if (icon != 0) {
            avatar.setImageResource(icon);
        } else if (!StringUtil.isEmpty(friend.getAvatar())) {
            ImageLoader.getInstance().displayImage(friend.getAvatar(), avatar);
        } else {
            avatar.setImageResource(R.drawable.dgq_message_default_avatar);
        }
        name.setText(friend.getNickname());
        content.setText(friend.getLastContent());
        time.setText(formatTime(friend.getLastTime()));
        if (friend.getRead_status() > 0) {
            unread.setVisibility(View.VISIBLE);
            unread.setText(friend.getRead_status() > 99 ? "99+" : "" + friend.getRead_status());
        } else {
            unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static int fixedIcon(int uid) {
        switch (uid) {
            case -400:
                return R.drawable.dgq_message_fans;
            case -300:
                return R.drawable.dgq_message_like;
            case -200:
                return R.drawable.dgq_message_reply;
            case -100:
                return R.drawable.dgq_message_system;
            case 10000:
            case 10001:
                return R.drawable.xiaoxixiangqing_xiaozhushouwanzi;
            case 10002:
                return R.drawable.cdp_xiaoshushou_img;
            default:
                return 0;
        }
    }

    /**
     * 秒级时间戳转成“MM-dd HH:mm”，其他内容（服务器给的友好时间）原样显示
     */
    private static String formatTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        try {
            long seconds = Long.parseLong(time.trim());
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA)
                    .format(new java.util.Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
