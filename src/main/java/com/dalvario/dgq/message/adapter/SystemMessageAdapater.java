package com.dalvario.dgq.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.message.MessageEntity.MessageValues;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息adapter，包括官方认证消息和系统消息
 * 
 */
public class SystemMessageAdapater extends BaseAdapter {

	private Context context;
	private List<MessageEntity> data;
	String deviceID;
	
	private int from;
	
	/**
	 * 
	 * SystemMessage 系统消息的类型，来自[官方] 还是来自[小助手]
	 */
	public SystemMessageAdapater(Context context, ArrayList<MessageEntity> data, int from) {
		this.context = context;
		this.data = data;
		this.deviceID = BaseApp.userBaseInfos.deviceId;
		this.from = from;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.dgq_sys_message_list_item, null);
			holder.contentText = (TextView) view.findViewById(R.id.tv_sys_mess_recomment);
			holder.dateText = (TextView) view.findViewById(R.id.tv_date);
			holder.valueList = (ListView) view.findViewById(R.id.dgd_sys_message_item_lv);
			holder.recommendLayout = (RelativeLayout) view.findViewById(R.id.ll_sys_mess_recomment);
			holder.headImage = (ImageView) view.findViewById(R.id.iv_sys_mess_head);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		if (data != null) {
			holder.dateText.setText(data.get(position).send_time_friendly);
			holder.contentText.setText(data.get(position).content.trim().replace(" ", ""));
			final List<MessageValues> messageValues = data.get(position).message_values;
			if (null != messageValues && messageValues.size() > 0) {
				SystemMessageItemAdapter simAdapter=new SystemMessageItemAdapter(messageValues, context);
				holder.valueList.setAdapter(simAdapter);
				holder.valueList.setVisibility(View.VISIBLE);
				holder.recommendLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
							FrontCoverNavigator.route(context, messageValues.get(0).action_key,messageValues.get(0).action_value);
					}
				});
			} else {
				holder.valueList.setVisibility(View.GONE);
				holder.recommendLayout.setOnClickListener(null);
			}
			
			
		}

		if(from ==0){
			holder.headImage.setImageResource(R.drawable.xiaoxixiangqing_xiaozhushouwanzi);
		}
		else{
			holder.headImage.setImageResource(R.drawable.cdp_xiaoshushou_img);
		}
		
		return view;
	}

	class ViewHolder {
		TextView contentText;
		TextView dateText;
		ListView valueList;
		RelativeLayout recommendLayout;
		ImageView headImage;
	}
	
}
