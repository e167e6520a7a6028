/*
 * Lists recommended apps with name, size, description and a button on each row. Each bind checks
 * whether the package is installed. If it is not, the button is labelled from the item's progress
 * field, and a click marks the item as started and begins the download through Download. The state
 * lives on the DownLoadInfo rather than the view, so it survives row recycling.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.httpclient.Download;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.base.DeviceInfo;

import java.util.List;

/**
 * 应用推荐（试玩 type 0、深度 type 1）：应用名、大小、介绍；“下载”把安装包下到手机（进度在通知栏），已安装的显示“已安装”
 */
public class DownLoadAdapter extends BaseAdapter {
    private final Context context;
    private final List<DownLoadInfo> infos;
    private final AutoListView listView;
    private final int type;
    private final String channelId;

    public DownLoadAdapter(Context context, List<DownLoadInfo> infos, AutoListView listView, int type, String channelId) {
        this.context = context;
        this.infos = infos;
        this.listView = listView;
        this.type = type;
        this.channelId = channelId;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dgq_down_load_item, null);
        }
        final DownLoadInfo info = infos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_down_load_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.tv_down_load_size)).setText(info.size);
        ((TextView) convertView.findViewById(R.id.tv_down_load_desc)).setText(info.desc);
        final TextView button = (TextView) convertView.findViewById(R.id.tv_down_load_button);
        // Without a package name the install check is skipped and the app is treated as not
        // installed.
        if (info.packageName != null && DeviceInfo.isAppInstalled(info.packageName)) {
            button.setText("已安装");
            // The listener is cleared so that a recycled row which once held a download button
            // cannot start a download for an installed app.
            button.setOnClickListener(null);
        } else {
            // A negative progress means no download has started from here, and 0 or more means one
            // was started. For example, -1 shows 下载 and 0 shows 下载中.
            button.setText(info.progress >= 0 ? "下载中" : "下载");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored once progress is 0 or more, so one item starts at most one
                    // download.
                    if (info.progress >= 0) {
                        return;
                    }
                    // The mark is set before the download begins, so a rebind while it runs still
                    // shows 下载中.
                    info.progress = 0;
                    button.setText("下载中");
                    new Download(context).startDownload(info.url, "正在下载" + info.name + ",成功后将自动安装");
                }
            });
        }
        return convertView;
    }
}
