package com.dalvario.dgq.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.message.MessageEntity.MessageValues;
import com.dalvario.dgq.view.RewriteListView;
import com.dalvario.widget.srecyclerview.BaseSRVAdapter;
import com.dalvario.widget.srecyclerview.SRVHolder;

import java.util.List;

/**
 * 小助手adapter
 */
public class SrActiviteMessageAdapter extends BaseSRVAdapter<MessageEntity> {
	private Context context;
	public SrActiviteMessageAdapter(Context context,List<MessageEntity> list) {
		super(list, R.layout.activite_message_item);
		this.context = context;
	}

	

	@Override
	public void onBindView(SRVHolder holder, MessageEntity bean, int position) {
		holder.setTextView(R.id.timestamp, bean.send_time_friendly)
		.setTextView(R.id.activite_item_tv_content, bean.content)
		.setImageUrl(R.id.activite_item_iv_content, bean.image); 
		List<MessageValues> mlist = bean.message_values;
		RewriteListView dgd_sys_message_item_lv = (RewriteListView) holder.getView(R.id.dgd_sys_message_item_lv);
		LinearLayout ll_sys_msees_item_click = (LinearLayout) holder.getView(R.id.ll_sys_msees_item_click);
		int length = null != mlist ? mlist.size() : 0;
		if (null != mlist && length > 0) {
			dgd_sys_message_item_lv.setVisibility(View.VISIBLE);
			ItemSrcViewAdapter itemAdapter = new ItemSrcViewAdapter(mlist);
			dgd_sys_message_item_lv.setAdapter(itemAdapter);
			ll_sys_msees_item_click.setOnClickListener(new onItemClick(mlist.get(0)));
		} else {
			dgd_sys_message_item_lv.setVisibility(View.GONE);
			ll_sys_msees_item_click.setOnClickListener(null);
		}
	}
	
	public class onItemClick implements View.OnClickListener {
		
		private MessageValues messageValues;
		public onItemClick(MessageValues messageValues){
			this.messageValues = messageValues;
		}

		@Override
		public void onClick(View v) {
			FrontCoverNavigator.route(context, messageValues.action_key, messageValues.action_value);
		}
		
	}
	
	public class ItemSrcViewAdapter extends BaseListAdapter<MessageValues> {
		public ItemSrcViewAdapter(List<MessageValues> mList) {
			super(mList, R.layout.item_src_view_layout);
		}
		@Override
		public void onBindViewHolder(ViewHolderHelper viewHolderHelper,
				MessageValues messageValues, int pos, View mupOrDowmView) {
			if (null != messageValues) {
				viewHolderHelper.setText(R.id.tv_caozuo, (CharSequence) messageValues.action_title);

				FrameLayout fl_item = (FrameLayout) viewHolderHelper.getView(R.id.fl_sys_message_item_item);
				fl_item.setOnClickListener(new onItemClick(messageValues));

			}
		}

	}
}
