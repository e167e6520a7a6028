package com.dalvario.dgq.message.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.SetMessageActivity;
import com.dalvario.dgq.chat.ChatManageActivity;
import com.dalvario.dgq.message.adapter.MessageAdapter;
import com.dalvario.dgq.message.biz.SysMessageBiz;
import com.dalvario.model.MessageDot;
import com.dalvario.util.EventTracker;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.DotTitle;
import com.dalvario.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DgqMessageActivity extends CustomBaseActivity implements View.OnClickListener ,ISysMessageView{
	private MagicIndicator magic_indicator;
	private CustomViewPager message_vp;
	private ImageView btn_message_back;
	private RelativeLayout rl_empty;
	private LinearLayout ll_content;
	private TextView tv_message_login;
	private TextView tv_message_guanli;
	private List<Fragment> fragments;
	private List<String> strings;
	private SysMessageBiz sysMessageBiz;
	
	private SysMessageFragment sysMessageFragment;
	private UserInformationFragment friendFragment;
	private DotTitle dotTitleMessage,dotTitleFriend;
	
	private int currentPos = 0;
	
	@Override
	protected int getLayoutID() {
		return R.layout.main_fragment_message;
	}

	@Override
	protected void initViews() {

		
		message_vp = (CustomViewPager) findViewById(R.id.message_vp);
		btn_message_back = (ImageView) findViewById(R.id.btn_message_back);
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_message_login =  (TextView) findViewById(R.id.tv_message_login);
		message_vp.setScanScroll(true);
		/** fragment和viewPager*/
		fragments = new ArrayList<>();
		sysMessageFragment = SysMessageFragment.newInstance(0);
		friendFragment = UserInformationFragment.newInstance();
		fragments.add(sysMessageFragment);
		fragments.add(friendFragment);
		MessageAdapter adapter = new MessageAdapter(getSupportFragmentManager(), fragments);
		message_vp.setAdapter(adapter);
		sysMessageBiz = new SysMessageBiz(this);
		
		magic_indicator = (MagicIndicator)findViewById(R.id.magic_indicator);
		tv_message_guanli = (TextView)findViewById(R.id.tv_message_guanli);
		strings = new ArrayList<>();
		strings.add("通知");
		strings.add("私聊");
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return strings.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
					 final DotTitle dotTitle = new DotTitle(context);
					 dotTitle.setText(strings.get(index));
					 dotTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							message_vp.setCurrentItem(index);
							currentPos = index;
							if(index == 0) {//跳转到系统消息
	                    		EventTracker.trackEvent("消息-通知", dotTitle);
	    						tv_message_guanli.setVisibility(View.GONE);
	                    	}else{//跳转到好友消息
	                    		EventTracker.trackEvent("消息-私聊", dotTitle);
	    						tv_message_guanli.setVisibility(View.VISIBLE);
	                    	}
						}
					});
				 return dotTitle;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
				indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
				indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(Color.parseColor("#046fdb"));
				return indicator;
			}
		});
		magic_indicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magic_indicator,message_vp);
		
		dotTitleMessage = (DotTitle)commonNavigator.getPagerTitleView(0);
		dotTitleFriend = (DotTitle)commonNavigator.getPagerTitleView(1);
		
		sysMessageFragment.setOnGetMessageListener(new SysMessageFragment.OnGetMessageListener() {
			
			@Override
			public void onCountChanged(int count) {
				dotTitleMessage.setMessageCount(count);
			}
		});
		
		message_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPos = position;
				if(position == 0) {
					tv_message_guanli.setVisibility(View.GONE);
				}else{
					tv_message_guanli.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	protected void initEvents() {
		btn_message_back.setOnClickListener(this);
		tv_message_guanli.setOnClickListener(this);
		tv_message_login.setOnClickListener(this);
		friendFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
			@Override
			public void onListItemClicked(EMConversation conversation) {
				Intent intent =new Intent(DgqMessageActivity.this, ChatActivity.class);
				intent.putExtra("userId", conversation.getUserName());                
                startActivity(intent);
			}

			@Override
			public void onListItemLongClicked(EMConversation conversation) {
				

				final ActionSheetDialog actionSheet = new ActionSheetDialog(DgqMessageActivity.this,"请选择您的操作","删除该条","加入黑名单");
				final EMConversation conver = conversation;
				actionSheet.setActionListener(new ActionSheetDialog.ActionSheetListener(){
					@Override
					public void onDeleteClick() {
						String username = conver.getUserName();
						EMClient.getInstance().chatManager().deleteConversation(""+username, true);
						onRefreshData(new MessageDot(1));
						actionSheet.dismiss();
					}

					@Override
					public void onBlacklistClick() {
						String username = conver.getUserName();
						// 加入黑名单
						sysMessageBiz.pb(Integer.parseInt(username));
						actionSheet.dismiss();
					}

					@Override
					public void onCancelClick() {
						actionSheet.dismiss();
					}

					
				});
				actionSheet.show();
			}
		});
		setMessageSa();
	}
	 public static void setMessageSa() {
		 	EventTracker.trackEvent("message_center");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_message_back:
			finish();
			break;
		case R.id.tv_message_login:
			starLoginActivity();
			break;
		case R.id.tv_message_guanli:
			EventTracker.trackEvent("消息-管理", tv_message_guanli);
			if(currentPos == 0) {//系统内信
				Intent intent = new Intent();
				intent.setClass(this, SetMessageActivity.class);
				startActivity(intent);
			}else{//好友消息
				startActivity(ChatManageActivity.class);
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(BaseApp.isLogin()){
			rl_empty.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			if(dotTitleFriend != null)dotTitleFriend.setMessageCount(getFriendMessageCount());
			if(currentPos == 0) {
				tv_message_guanli.setVisibility(View.GONE);
			}else{
				tv_message_guanli.setVisibility(View.VISIBLE);
			}
		}else{
			rl_empty.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			tv_message_guanli.setVisibility(View.GONE);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshData(MessageDot messageDot){
		if(messageDot.type==1){
			friendFragment.refresh();
			Handler mh = (Handler) BaseApp.getInstance().getDataTable("messageHandler", false);
			Message msg = new Message();
			msg.what = 508;
			mh.sendMessage(msg);
			dotTitleFriend.setMessageCount(getFriendMessageCount());
    	}
	}


	@Override
	public void showToast(String msg) {
		showShortToast(msg);
	}


	@Override
	public void setPbSucess(int index) {
		EMClient.getInstance().chatManager().deleteConversation(""+index, true);
		onRefreshData(new MessageDot(1));
	}
	public int getFriendMessageCount() {
		EMConversation systemConversation = EMClient.getInstance().chatManager().getConversation("30000");
		EMConversation gjConversation = EMClient.getInstance().chatManager().getConversation("10000");
		int allUnreadMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		
		int countUnreadMsgCount = allUnreadMsgCount;
		if(systemConversation!=null){
			countUnreadMsgCount -= systemConversation.getUnreadMsgCount();
		}
		if(gjConversation!=null){
			countUnreadMsgCount -= gjConversation.getUnreadMsgCount();
		}
		return countUnreadMsgCount;
	}
}
