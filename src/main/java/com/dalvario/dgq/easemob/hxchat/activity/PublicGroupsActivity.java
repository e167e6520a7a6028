/*
 * Lists public chat groups by name with a footer loading row at the bottom. onCreate starts a
 * background thread running UsersLogCallback and hands the list's item clicks and scroll events to
 * helper objects that receive this activity. The groups list starts empty. GroupInfoAdapter is the
 * row adapter for EMGroupInfo entries.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMGroupInfo;
import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PublicGroupsActivity extends BaseActivity {
    ProgressBar progressBar;
    ListView listView;
    GroupInfoAdapter adapter;
    List<EMGroupInfo> groups;
    boolean loading;
    boolean hasMore = true;
    String keyword;
    /**
     * Fixed page size of 20 entries.
     */
    private final int pageSize = 20;
    LinearLayout footerLayout;
    ProgressBar footerProgress;
    TextView footerText;
    boolean reachedEnd = true;
    Button searchButton;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_public_groups);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.list);
        // Starts empty so the list object exists before any background work runs.
        groups = new ArrayList<EMGroupInfo>();
        searchButton = (Button) findViewById(R.id.btn_search);

        // 添加底部加载布局
        View headerLayout = getLayoutInflater().inflate(R.layout.listview_footer_view, null);
        footerLayout = (LinearLayout) headerLayout.findViewById(R.id.loading_layout);
        footerProgress = (ProgressBar) headerLayout.findViewById(R.id.loading_bar);
        footerText = (TextView) headerLayout.findViewById(R.id.loading_text);
        // The footer is added as not selectable, so taps on the loading row are not handled as row
        // clicks.
        listView.addFooterView(headerLayout, null, false);
        // Hidden at first; only the full-screen progressBar covers the first load.
        footerLayout.setVisibility(View.GONE);

        applyExitAnimation();
        listView.setOnItemClickListener(new LoginCheckCallback(this));
        listView.setOnScrollListener(new BackgroundLoadCallback(this));
    }
    public void search(View view){

    }

    final void applyExitAnimation() {
        // Runs on a new thread so the work in UsersLogCallback does not block the UI thread.
        new Thread(new UsersLogCallback(this)).start();

    }

    /**
     * adapter
     */
    final class GroupInfoAdapter extends ArrayAdapter<EMGroupInfo> {

        private LayoutInflater inflater;

        public GroupInfoAdapter(Context context, List<EMGroupInfo> objects) {
            // The resource id passed to super is not used for rows, because getView below always
            // inflates hx_row_group itself.
            super(context, 1, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one. Only the name text is rewritten
            // for each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hx_row_group, null);
            }

            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());

            return convertView;
        }
    }

    public void back(View view) {
        finish();
    }

}
