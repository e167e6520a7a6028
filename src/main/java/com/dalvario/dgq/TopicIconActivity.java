/*
 * Lets the user pick an icon for a topic group from a grid. initData attaches a TopicIconAdapter
 * over images and reads the group ID from the intent. It registers a TopicIconItemClickListener
 * built with this activity and requests the icon list once. onIconsReceived replaces images with
 * the parsed icons and updates the grid. Confirm returns the chosen icon's fullImage URL with
 * result code 527, sends a save request for the group, then finishes; cancel just finishes.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.TopicIconAdapter;
import com.dalvario.dgq.data.model.PostListModel;
import com.dalvario.dgq.data.model.TopicModel;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description:主题Icon选择页
 *
 **/
public class TopicIconActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	// 控件
	private Button cancelButton;
	private Button confirmButton;
	private GridView gridView;
	// 变量
	private int groupId; // INTENT传递过来 的主题圈ID
	private RequestHelper helper; // 网络请求脉络类
	private PostListModel dataHelper;
	/**
	 * Package-private, as are the adapter and the selected index, so the static onIconsReceived
	 * and the item click listener can reach them.
	 */
	List<TopicGroupImage> images; // Icon数据源
	TopicIconAdapter iconAdapter; // icon适配器
	private TopicModel iconHelper;
	/**
	 * Starts at 0, so confirming without a tap picks the first icon if there is one.
	 */
	int selectedIndex = 0; 

	/**
	 * 用返回的数据替换Icon列表并刷新
	 **/
	static void onIconsReceived(TopicIconActivity activity, Object jsonObject) {
		// Clearing first makes each response replace the icons instead of adding to them.
		activity.images.clear();
		// Whatever list parseIcons returns becomes the data source.
		activity.images = TopicModel.parseIcons(activity.images, jsonObject);
		activity.iconAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_icon);
		initViews();
		initData();
	}

	/**
	 * *初始化View
	 * 
	 **/
	@Override
	protected final void initViews() {
		cancelButton = (Button) this
				.findViewById(R.id.btn_topic_icon_cancel);
		confirmButton = (Button) this
				.findViewById(R.id.btn_topic_icon_confrim);
		gridView = (GridView) this.findViewById(R.id.gv_topic_icon);
	}

	/**
	 * *初始化数据
	 * 
	 **/
	@Override
	protected final void initData() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		context = this;
		helper = new RequestHelper();
		dataHelper = new PostListModel();
		images = new ArrayList<TopicGroupImage>();
		iconHelper = new TopicModel();
		iconAdapter = new TopicIconAdapter(context, images);
		gridView.setAdapter(iconAdapter);
		groupId = getIntent().getIntExtra("", 0);
		gridView.setOnItemClickListener(new TopicIconItemClickListener(this));

		// The only icon request; the grid has no refresh.
		RequestSender.send(ApiUrls.getTopicIconsUrl(), new TopicIconDataCallback(this));
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
			switch (v.getId()) {
			case R.id.btn_topic_icon_cancel:
				finish();
				break;
			case R.id.btn_topic_icon_confrim:
				// With no icons or an index out of range, no result is set and nothing is saved,
				// but the activity still finishes. With images empty, 0 < 0 fails.
				if (selectedIndex >= 0 && selectedIndex < images.size()) {
					Intent intent = getIntent();
					intent.putExtra("url",
							images.get(selectedIndex).fullImage);
					// The starting intent is reused as the result data, with the URL added under
					// "url".
					setResult(527, intent);
					String fullUrl = images.get(selectedIndex).fullImage;
					// The save request is sent with a null second argument, and the activity
					// finishes right after without waiting for the reply.
					RequestSender.send(ApiUrls.getSaveIconUrl(groupId,null, fullUrl),new TopicIconSaveCallback(this));
					}
				finish();
				break;
			default:
				break;
			}
		}finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	private static final JoinPoint.StaticPart onClickJoinPoint;

	static {
		Factory factory = new Factory("TopicIconActivity.java", TopicIconActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.TopicIconActivity", "android.view.View", "", "", "void"), 165);
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class handles destruction.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
