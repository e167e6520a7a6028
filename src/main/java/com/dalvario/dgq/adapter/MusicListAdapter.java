/*
 * Shows music search results, one dgq_music_list_item row per MusicInfo with the song name and the
 * artist.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.MusicInfo;

import java.util.List;

/**
 * 音乐搜索结果：歌名和歌手
 */
public class MusicListAdapter extends BaseAdapter {
    private Context context;
    private List<MusicInfo> musicList;

    public MusicListAdapter(Context context, List<MusicInfo> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows and does not ask for any.
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its layout params; a
            // recycled row only gets new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_music_list_item, parent, false);
        }
        MusicInfo info = musicList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_music_item_name)).setText(info.songName);
        ((TextView) convertView.findViewById(R.id.tv_music_item_singer)).setText(info.artistName);
        return convertView;
    }
}
