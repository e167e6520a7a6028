/*
 * Binds sign-in ranking rows: position number, avatar, nickname and a value column whose text
 * depends on mode. The three-argument constructor fixes mode to 3, while the four-argument one
 * takes it from the caller, and mode never changes afterwards. Each notifyDataSetChanged also ends
 * the AutoListView's refresh, so the owning screen calls it once a page of results has arrived.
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
import com.dalvario.dgq.entity.RankItem;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 签到的榜单：名次、头像、昵称，右边 mode 1（签到达人榜）为连续签到天数，mode 2（幸运榜）为捞到的工钱和话费，
 * mode 3（积分排行榜）为积分
 */
public class RankListAdapter extends BaseAdapter {
    private final Context context;
    private final AutoListView listView;
    private final List<? extends RankItem> items;
    /**
     * 1 shows consecutive days and 3 shows points from RankDatas. Every other value falls to the
     * money and phone credit text.
     */
    private final int mode;
    /** The sex the 积分 ranking shows (0 women, 1 men) */
    private int sex;

    public RankListAdapter(Context context, AutoListView listView, List<RankItem> items, int mode) {
        this.context = context;
        this.listView = listView;
        this.items = items;
        this.mode = mode;
    }

    /**
     * 积分排行榜（mode 3）：右边为积分
     */
    public RankListAdapter(Context context, List<? extends RankItem> items, AutoListView listView) {
        this.context = context;
        this.listView = listView;
        this.items = items;
        this.mode = 3;
    }

    /** The ranking of which sex the list shows */
    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // A new page is shown, so the list's refresh ends.
        listView.onRefreshComplete();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_rank_list_item, parent, false);
        }
        // The rank comes from list order, not from the item: position 0 is shown as 1.
        RankItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank_item_index)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_rank_item_nickname)).setText(item.nickname);
        TextView value = (TextView) convertView.findViewById(R.id.tv_rank_item_value);
        // Mode 3 casts each row to RankDatas, so a list for that mode must hold only RankDatas or
        // getView throws ClassCastException.
        if (mode == 3) {
            value.setText(((com.dalvario.dgq.entity.RankDatas) item).jf + "积分");
        } else if (mode == 1) {
            value.setText("连续签到" + item.days + "天");
        } else {
            // The credit part is left out when phoneCredit is null or empty. Money 20 with credit
            // "5" gives "20工钱 5元话费"; with no credit it gives just "20工钱".
            String credit = item.phoneCredit == null || item.phoneCredit.length() == 0 ? ""
                    : " " + item.phoneCredit + "元话费";
            value.setText(item.money + "工钱" + credit);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_rank_item_avatar);
        // Display options are chosen per row from item.sex.
        ImageLoader.getInstance().displayImage(item.avatar, avatar, ImageOptions.forSex(item.sex).getDisplayOptions());
        return convertView;
    }
}
