/*
 * Lists medals, each row showing an icon loaded through Universal Image Loader and a name. A row
 * is drawn at 0.4 alpha when the medal is not earned (isGet 0), except when listType is 1, where
 * every row is fully opaque.
 */
package com.dalvario.dgq.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.MedalData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人主页的勋章一行；未获得的勋章半透明
 */
public class MedalAdapter extends BaseAdapter {
    private Context context;
    private List<MedalData> medals;
    /**
     * 1：已获得的一组，全部正常显示；其他：按每个勋章的 isGet
     */
    private int listType = -1;

    public MedalAdapter(Context context, List<MedalData> medals) {
        this.context = context;
        this.medals = medals;
    }

    public MedalAdapter(Context context, List<MedalData> medals, int uid, int listType) {
        this(context, medals);
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // A null medal list gives zero rows.
        return medals == null ? 0 : medals.size();
    }

    @Override
    public Object getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property of the row is set again below on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.center_medal_item, parent, false);
        }
        MedalData medal = medals.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_center_medal);
        TextView name = (TextView) convertView.findViewById(R.id.tv_center_medal);
        ImageLoader.getInstance().displayImage(medal.icon, icon);
        name.setText(medal.name);
        // Alpha must be set on every call, including to 1f; otherwise a recycled faded row would
        // stay faded. With listType 1 the result is always 1f, while with -1 a medal whose isGet
        // is 0 gives 0.4 and any other isGet gives 1f.
        convertView.setAlpha(listType != 1 && medal.isGet == 0 ? 0.4f : 1f);
        return convertView;
    }
}
