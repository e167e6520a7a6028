/*
 * Builds one button per share channel inside bottomLayout. A click passes the channel's index in
 * the list to OnShareClickListener, so the listener must index the same list.
 */
package com.dalvario.modules.finance.dagongloan.loanmine.Invitation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.widget.share.model.ShareItem;

import java.util.List;

/**
 * 邀请页底部的分享渠道：每个渠道一个按钮放进 bottomLayout，点按钮把它的位置交给 OnShareClickListener
 */
public class ShareAdapter {

    public interface OnShareClickListener {
        void ShareOnClick(int position);
    }

    private Context context;
    private OnShareClickListener listener;
    private LinearLayout bottomLayout;

    public ShareAdapter(Context context, OnShareClickListener listener, LinearLayout bottomLayout) {
        this.context = context;
        this.listener = listener;
        this.bottomLayout = bottomLayout;
    }

    public void setItems(List<ShareItem> items) {
        // Old buttons are removed first, so calling setItems again replaces the buttons instead of
        // adding more.
        bottomLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Inflating with attachToRoot false uses bottomLayout's layout params, and addView
            // below then attaches the button.
            View view = LayoutInflater.from(context).inflate(R.layout.invitation_share_item, bottomLayout, false);
            ((TextView) view.findViewById(R.id.tv_share_name)).setText(items.get(i).name);
            // The final copy gives each button's listener its own index.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.ShareOnClick(position);
                }
            });
            bottomLayout.addView(view);
        }
    }
}
