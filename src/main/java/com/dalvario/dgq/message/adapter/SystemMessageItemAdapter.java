package com.dalvario.dgq.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.message.MessageEntity.MessageValues;

import java.util.List;

/**
 * 系统消息 action_value使用的Adapter
 */
public class SystemMessageItemAdapter extends BaseListAdapter<MessageValues> {
	private Context context;
	public SystemMessageItemAdapter(List<MessageValues> mList, Context context) {
		super(mList, R.layout.sys_messahe_item_lv_item_layout, Boolean.valueOf(false));
		this.context=context;
	}

	@Override
	public void onBindViewHolder(ViewHolderHelper viewHolderHelper,
			final MessageValues messageValues, int pos, View mupOrDowmView) {
		viewHolderHelper.setText(R.id.tv_item_content, (CharSequence) messageValues.action_title);

		FrameLayout fl_item = (FrameLayout) viewHolderHelper.getView(R.id.fl_item);
		fl_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FrontCoverNavigator.route(context, messageValues.action_key, messageValues.action_value);
			}
		});
		
		
	}

}
