/*
 * Fetches the user's past feedback and lists each entry with its submit time and reply state.
 * onCreate clears the "FeedbackReply" preference flag, attaches FeedbackHistoryAdapter to an empty
 * records list and sends the history request, handing FeedbackHistoryCallback this activity. The
 * adapter reads records directly, so the list shows whatever records holds the next time it is
 * drawn.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.api.AccountApi;
import com.dalvario.app.api.DownloadService;
import com.dalvario.app.api.RequestData;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.entity.FeedbackHistoryData;

import java.util.ArrayList;
import java.util.List;

// 查看历史反馈列表，显示是否已回复，并显示回复信息
public class User_Feedback_HistoryActivity extends JJBBaseActivity implements
		View.OnClickListener {
	Button closeButton;
	ListView historyList;
	List<FeedbackHistoryData> records;
	FeedbackHistoryAdapter adapter;

	Context context;
	AccountApi requester;
	RelativeLayout replyLayout;
	LinearLayout lineLayout;
	DownloadService historyLoader;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag are set before super.onCreate and setContentView,
		// because requestWindowFeature has to come before content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_feedback_history_activity);
		
		context=this;

		closeButton = (Button) findViewById(R.id.btn_history_close);
		historyList = (ListView) findViewById(R.id.lv_history);
		closeButton.setOnClickListener(this);
		
		requester=new AccountApi(context);
		
		historyLoader=new DownloadService(context);
		records  = new ArrayList<FeedbackHistoryData>(); 
		adapter = new FeedbackHistoryAdapter(); 
       
		historyList.setAdapter(adapter);
		// Opening this screen clears the flag that makes the feedback form jump here.
		sharedPrefs.putValue("FeedbackReply", false); // 是否有回复状态
		
		RequestData t1 = requester.requestBuilder.buildFeedbackHistory();
		requester.send( t1, true, true, "正在加载您的反馈...",new FeedbackHistoryCallback(this));
	}

	// 历史反馈列表适配器
	final class FeedbackHistoryAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			// The row count follows records directly, so an empty list shows no rows.
			return records.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int id) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and ignores convertView, so hiding the reply views in
			// one row never carries over to another.
			final View view = LayoutInflater.from(context).inflate(R.layout.jjb_user_feedback_history_list_item,null);
			
			// replyLayout and lineLayout are activity fields reset for each row, and they only
			// ever refer to the row being built.
			replyLayout=(RelativeLayout) view.findViewById(R.id.rl_reply);
			lineLayout=(LinearLayout) view.findViewById(R.id.activity_line);
			TextView submitContentView = (TextView) view.findViewById(R.id.tv_submit_content);
			TextView submitTimeView = (TextView) view.findViewById(R.id.tv_submit_date);
			TextView replyStatusView = (TextView) view.findViewById(R.id.tv_submit_reply);
			TextView replyContentView = (TextView) view.findViewById(R.id.tv_reply_content);
			TextView replyTimeView = (TextView) view.findViewById(R.id.tv_reply_date);

			submitContentView.setText(records.get(position).getSubmitContent().toString());
			submitTimeView.setText(records.get(position).getSubmitDate().toString());
			
			// 判断是否回复
			if (records.get(position).getIsReply() == 0) {
				lineLayout.setVisibility(View.GONE);
				replyLayout.setVisibility(View.GONE);
				replyStatusView.setText("等待回复");
				replyStatusView.setTextColor(getResources().getColor(
						R.color.blue));
			} else {
				replyStatusView.setText("已回复");
				replyStatusView.setTextColor(getResources().getColor(R.color.tips_color));
				replyTimeView.setText(records.get(position).getReplyDate().toString());
				replyContentView.setTextColor(0xffff0000);// 设置颜色
				replyContentView.setText("记加班回复：" + records.get(position).getReplyContent().toString());
			}
			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_history_close:// 关闭
			finish();
			break;
		default:
			break;
		}
	}
}
