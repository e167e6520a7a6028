/*
 * Feeds the contact lists with two row kinds: a normal row with avatar, nickname and signature,
 * and an empty placeholder for entries whose itemType is 1. How many rows show is capped by
 * itemCount. The cap starts at the list's size and can be changed with setItemCount, and getCount
 * takes the smaller of the cap and the list size.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.ContactEntity;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 找人页的名单（好友、老乡、同事）：头像、昵称、签名。itemType 为 1 的是“还没有人”的占位行。
 * 显示的行数由 setItemCount 给出（不超过名单长度）；行的 id 为名单里的编号，翻页时从最大的往后取。
 */
public class FriendAdapter extends BaseAdapter {
    private final Context context;
    private final List<ContactEntity> list;
    private int itemCount;

    public FriendAdapter(Context context, List<ContactEntity> list) {
        this.context = context;
        this.list = list;
        // This is only the initial size. Entries added later show only up to this cap unless
        // setItemCount raises it.
        this.itemCount = list.size();
    }

    /**
     * 名单变了之后重新显示
     */
    public void refreshIndex() {
        notifyDataSetChanged();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, a cap of 20 with 8 entries shows 8, and a cap of 5 with 8 entries shows the
        // first 5.
        return Math.min(itemCount, list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types stop the list from handing a placeholder view to a normal entry, or the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with the branch in getView, which also tests itemType 1, or a view of
        // the wrong layout would be recycled into the row.
        return list.get(position).getItemType() == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactEntity entity = list.get(position);
        if (entity.getItemType() == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dgq_add_friends_empty_item, parent, false);
            }
            // Placeholder rows have no data to bind.
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_add_friends_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_add_friends_item_avatar);
        TextView nickname = (TextView) convertView.findViewById(R.id.tv_add_friends_item_nickname);
        TextView signature = (TextView) convertView.findViewById(R.id.tv_add_friends_item_signature);
        nickname.setText(entity.nickname);
        signature.setText(entity.signature);
        ImageLoader.getInstance().displayImage(entity.avatar, avatar,
                ImageOptions.forSex(entity.sex).getDisplayOptions());
        return convertView;
    }
}
