/*
 * Shows one chat group's profile (icon, name, member count, description, up to four member
 * avatars, city and creation date), with actions to list members, clear local chat history, toggle
 * messages and leave. initData reads the group_id extra, sets the toggle from dgq_sp, sends the
 * groupInfo request and registers listeners. bindData fills the views from groupInfo and members
 * and returns at once while groupInfo is null. Leaving talks to the chat screen only through a
 * Handler cached in BaseApp's data cache.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.GroupIntroduceEntity;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.helper.DefaultAvatarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private TextView titleText;
    private ImageView iconImage;
    private TextView nameText, numText;
    private TextView descText;
    private TextView memberCountText;
    private RoundImageView memberImage1, memberImage2, memberImage3,
            memberImage4;
    private RelativeLayout allUsersLayout;
    private TextView addressText;
    private TextView timeText;
    private RelativeLayout clearLayout;
    private ToggleButton messageToggle;
    private ImageView enterImage;
    private RelativeLayout exitLayout;
    private Context context;


    GroupIntroduceEntity groupInfo;
    /**
     * Starts empty in initData; entries beyond the fourth get no avatar slot.
     */
    List<GroupMemberEntity> members;
    /**
     * Read once in initData to seed the toggle.
     */
    boolean joined = false;
    String groupId;

    Handler chatHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_group_info);
        // Set before initViews and initData so bindData, loadAvatar and onClick have a context to
        // pass on.
        context = this;
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        iconImage = (ImageView) findViewById(R.id.iv_group_info_icon);
        nameText = (TextView) findViewById(R.id.tv_group_info_title);
        numText = (TextView) findViewById(R.id.tv_group_info_num);
        descText = (TextView) findViewById(R.id.tv_group_info_desc);
        memberCountText = (TextView) findViewById(R.id.tv_group_info_member_number);
        memberImage1 = (RoundImageView) findViewById(R.id.iv_member1);
        memberImage2 = (RoundImageView) findViewById(R.id.iv_member2);
        memberImage3 = (RoundImageView) findViewById(R.id.iv_member3);
        memberImage4 = (RoundImageView) findViewById(R.id.iv_member4);
        allUsersLayout = (RelativeLayout) findViewById(R.id.rl_group_all_user);
        addressText = (TextView) findViewById(R.id.tv_group_info_address);
        timeText = (TextView) findViewById(R.id.tv_group_info_time);
        clearLayout = (RelativeLayout) findViewById(R.id.rl_group_info_clear);
        messageToggle = (ToggleButton) findViewById(R.id.tbtn_group_info_message);
        enterImage = (ImageView) findViewById(R.id.iv_enter);
        exitLayout = (RelativeLayout) findViewById(R.id.rl_exit_group);
        titleText.setText("群组资料");
    }

    @Override
    protected final void initData() {
    	// The handler comes from dataCache under "chatActivityHandle". If it is absent,
    	// chatHandler stays null, and the exit click skips the send.
    	Object handle = BaseApp.getDataCache().get("chatActivityHandle", false);
    	if (handle != null) {
    		chatHandler = (Handler) handle;
    	}
    	// There is no default: a missing extra leaves groupId null, and string concatenation then
    	// turns the preference key into "is_groupnull".
    	groupId = getIntent().getStringExtra("group_id");
    	members = new ArrayList<GroupMemberEntity>();

    	// Key is "is_group" plus the id, e.g. "is_group42" for id 42; a missing key reads as
    	// false.
    	joined = dgq_sp.getBoolean("is_group" + groupId, false);
    	if (joined) {
    		messageToggle.setChecked(true);
    	} else {
    		messageToggle.setChecked(false);
    	}
        // The response is handled by GroupInfoCallback, which holds this activity.
        RequestSender.send(ApiParams.groupInfo(groupId), new GroupInfoCallback(this));

    	clearLayout.setOnClickListener(this);
    	backButton.setOnClickListener(this);
    	allUsersLayout.setOnClickListener(this);
    	enterImage.setOnClickListener(this);
    	exitLayout.setOnClickListener(this);
    	// Attached after setChecked above, so restoring the saved state does not fire the
    	// listener.
    	messageToggle.setOnCheckedChangeListener(new GroupMessageToggleListener(this));
    }

    /**
     * Each avatar view is made visible only when that many members exist; with two members, the
     * third and fourth views keep the visibility set in the layout.
     */
    protected final void bindData() {
        if (groupInfo == null)
            return;
        ImageView icon = iconImage;
        String fullImage = groupInfo.fullImage;
        if (icon != null) {
            try {
                ImageLoader.getInstance().displayImage(fullImage, icon,
                        ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
            } catch (Exception | OutOfMemoryError e) {
                // A loader failure, including OutOfMemoryError, is replaced by a generated default
                // bitmap with sex 0.
                icon.setImageBitmap(DefaultAvatarHelper.createDefaultBitmap(context, 0));
            }
        }
        nameText.setText(groupInfo.name);
        numText.setText("成员  " + groupInfo.members + "人");
        descText.setText(groupInfo.description);
        // Shows the group's own members count, not members.size(), so it can exceed the four
        // avatars shown.
        memberCountText.setText(groupInfo.members + "");
        if (members.size() > 0) {
        	memberImage1.setVisibility(View.VISIBLE);
        	loadAvatar(memberImage1, members.get(0).fullAvatar,members.get(0).sex);
        }
        if (members.size() > 1) {
        	memberImage2.setVisibility(View.VISIBLE);
        	loadAvatar(memberImage2, members.get(1).fullAvatar,members.get(1).sex);
        }
        if (members.size() > 2) {
        	memberImage3.setVisibility(View.VISIBLE);
        	loadAvatar(memberImage3, members.get(2).fullAvatar,members.get(2).sex);
        }
        if (members.size() > 3) {
        	memberImage4.setVisibility(View.VISIBLE);
        	loadAvatar(memberImage4, members.get(3).fullAvatar,members.get(3).sex);
        }
        addressText.setText(groupInfo.city);
        // createTime is turned into its decimal string before DateUtils formats it.
        timeText.setText(DateUtils.formatDate(groupInfo.createTime + ""));
    }

    /**
     * The same sex value picks the display options, the loading listener and the fallback bitmap;
     * a null view is skipped.
     */
    private void loadAvatar(ImageView imageView, String url, int sex){
        if(imageView != null){
            try{
                    ImageLoader.getInstance().displayImage(url, imageView,
                            ImageOptions.forSex(sex).getDisplayOptions(), ImageOptions.forSex(sex).getLoadingListener());
            }catch (Exception | OutOfMemoryError e){
                    imageView.setImageBitmap(DefaultAvatarHelper.createDefaultBitmap(context, sex));
            }
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.rl_group_all_user:
        case R.id.iv_enter:
        	// Both the row and its arrow open GroupMembersActivity with the same group_id extra.
        	intent.setClass(context, GroupMembersActivity.class);
        	intent.putExtra("group_id", groupId);
        	startActivity(intent);
        	break;
        case R.id.rl_group_info_clear:
        	// Clears this group's conversation through EMChatManager; the toast shows without
        	// checking any result.
        	EMChatManager.getInstance().clearConversation(groupId);
        	showToast("清除成功");
        	break;
        case R.id.rl_exit_group:
        	// Sends what=125 to the chat screen's handler, when one is cached, before closing this screen.
        	if (chatHandler != null) {
        		chatHandler.sendEmptyMessage(125);
        	}
        	finish();
        	break;
        default:
            break;
        }
    }


}
