/*
 * Shows the user's joined chat groups in a pull-to-refresh list, with a header row holding a
 * search box and an entry to public groups. The list is built from EMGroupManager.getAllGroups()
 * and rebuilt into a new GroupAdapter in onCreate, onResume and applyExitAnimation. A
 * GroupSyncCallback is registered with the AppHelper singleton in onCreate and removed in
 * onDestroy. While it is registered, sync results are posted to the UI thread. The progress bar
 * stays visible only while AppHelper reports that groups are not yet synced.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.applib.helper.AppHelper;
import com.dalvario.dgq.easemob.hxchat.adapter.GroupAdapter;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

public class GroupsActivity extends BaseActivity implements OnClickListener {
    protected List<EMGroup> groups;
    GroupAdapter groupAdapter;
    private AutoListView listView;
    InputMethodManager inputMethodManager;

    /**
     * Static reference to whichever instance last ran onCreate; nothing in this class clears it.
     */
    public static GroupsActivity instance;
    private GroupSyncCallback syncCallback;
    View progressBar;
    Handler handler = new Handler();
    private EditText searchEdit;
    private RelativeLayout createGroupLayout;
    private RelativeLayout addGroupLayout;
    ImageButton searchClear;
    private TextView createName;
    private ImageView createAvatar;
    private TextView addName;
    private ImageView addAvatar;
    private TextView headerText;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.hx_fragment_groups);
        // Set before any listener is created, so code reached through the static field sees this
        // instance from here on.
        instance = this;
        View hearderView = View.inflate(this,R.layout.hx_group_head_view, null);
        createGroupLayout = (RelativeLayout) hearderView.findViewById(R.id.rl_creat_group);
        addGroupLayout = (RelativeLayout) hearderView.findViewById(R.id.rl_add_group);
        searchEdit = (EditText) hearderView.findViewById(R.id.grop_query);
        searchClear = (ImageButton) hearderView.findViewById(R.id.grop_search_clear);
        createAvatar = (ImageView) hearderView.findViewById(R.id.avatar);
        createName = (TextView) hearderView.findViewById(R.id.name);
        addAvatar = (ImageView) hearderView.findViewById(R.id.add_avatar);
        addName = (TextView) hearderView.findViewById(R.id.add_name);
        headerText = (TextView) hearderView.findViewById(R.id.header);
        progressBar = findViewById(R.id.progress_bar);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        groups = EMGroupManager.getInstance().getAllGroups();
        listView = (AutoListView) findViewById(R.id.list);
        createName.setText(this.getResources().getString(R.string.The_new_group_chat));
        createAvatar.setImageResource(R.drawable.create_group);
        addAvatar.setImageResource(R.drawable.add_public_group);
        addName.setText(this.getResources().getString(R.string.add_public_group_chat));
        // The create-group row is hidden, so the switch in onClick has no case for it.
        createGroupLayout.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        listView.addHeaderView(hearderView);

        groupAdapter = new GroupAdapter(this, groups);
        // Both the refresh listener and the item-click and touch listeners below receive this
        // activity, so they can reach its fields.
        listView.setOnRefreshListener(new ReloadHandler(this));
        // Called right after the refresh listener is attached, before the adapter is set.
        listView.onRefreshComplete();
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new SlidingMenuCloseListener(this));

        listView.setOnTouchListener(new SlidingMenuOpenListener(this));
        searchEdit.addTextChangedListener(new LeaveCancelListener(this));

        searchClear.setOnClickListener(this);
        createGroupLayout.setOnClickListener(this);
        addGroupLayout.setOnClickListener(this);
        //注册一个监听群组同步的listener
        syncCallback = new GroupSyncCallback();
        // Register before checking isGroupsSynced, so a sync finishing between the two steps still
        // reaches the callback.
        AppHelper.getInstance().addSyncListener(syncCallback);
        // Example: if groups are already synced when the activity opens, the bar is hidden at
        // once; otherwise it stays until the callback's UI-thread work runs.
        if(!AppHelper.getInstance().isGroupsSynced()){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }
        applyExitAnimation();
    }

    public void onPublicGroups(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so groups joined or left in other screens show up. A fresh
		// adapter replaces the old one instead of updating it in place.
		groups = EMGroupManager.getInstance().getAllGroups();
        groupAdapter = new GroupAdapter(this, groups);
        listView.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
	}

    @Override
    protected void onDestroy() {
        // The inner callback holds a reference to this activity. Leaving it in the AppHelper
        // singleton would keep the destroyed activity reachable and let it receive sync results.
        // Nulling the field makes a second onDestroy pass skip removal.
        if(syncCallback != null){
            AppHelper.getInstance().removeSyncListener(syncCallback);
            syncCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Non-static inner class, so it keeps the enclosing activity alive for as long as AppHelper
     * holds it.
     */
    final class GroupSyncCallback implements AppHelper.SyncListener{

        @Override
        public final void onSyncFinish(final boolean success) {
            EMLog.d("GroupsActivity", "onSyncGroupsFinish success:" + success);
			// runOnUiThread posts the work when the sync finishes on another thread and runs it
			// directly when already on the UI thread, so the views touched by LeaveConfirmListener
			// are always changed on the UI thread.
			runOnUiThread(new LeaveConfirmListener(this, success));
        }

    }

	/**
	 * 重新读取群组列表并刷新
	 */
	public final void applyExitAnimation() {
		// Guarded because both fields are only set in onCreate; a call before that does nothing.
		if(listView != null && groupAdapter != null){
			groups = EMGroupManager.getInstance().getAllGroups();
	        groupAdapter = new GroupAdapter(this, groups);
	        listView.setAdapter(groupAdapter);
			groupAdapter.notifyDataSetChanged();
		}
	}
	
	public void back(View view) {
        finish();
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.grop_search_clear:
            // Clearing the text also fires the text watcher added in onCreate.
            searchEdit.getText().clear();
            break;
			
		case R.id.rl_add_group:
			// Request code 0. onActivityResult only calls super, so any result from this screen is
			// not used here.
			startActivityForResult(new Intent(this,PublicGroupsActivity.class), 0);
			break;
		default:
			break;
		}
	}
}
