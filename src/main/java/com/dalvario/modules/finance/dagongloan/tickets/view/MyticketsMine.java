/*
 * A custom ticket row that inflates its own layout into itself and shows one ticket's discount,
 * threshold, expiry date and state. setData uses the usable flag and the status to decide whether
 * the four corner decorations and the action text are active. The action text forwards taps to the
 * ClickListener set by the owner, then reports the click to the Sensors analytics helper.
 */
package com.dalvario.modules.finance.dagongloan.tickets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyticketsMine extends LinearLayout {
    private LinearLayout llImgLeftTop; //可用左上

    private LinearLayout llImgRightTop;  //可用右上

    private LinearLayout llImgLeftBottom;  //可用左下

    private LinearLayout llImgRightBottom;  //可用右下

    private TextView symbolText;      //符号

    private TextView dateText;

    private TextView dateDescText;

    private TextView descText; //文字块一

    private TextView moneyText; //文字块二

    private TextView toUserText;

    private ClickListener clickListener;

    public MyticketsMine(Context context) {
        this(context, null);
    }

    public MyticketsMine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the child views exist whether the row is built in code or
     * inflated from XML.
     */
    public MyticketsMine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews(context);
    }

    public void inflateViews(Context context) {
        // With attachToRoot true, inflate returns this row itself, so the lookups below search
        // this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.my_tickets_mine_item, this, true);
        llImgLeftTop = (LinearLayout) view.findViewById(R.id.ll_img_left_top);
        llImgRightTop = (LinearLayout) view.findViewById(R.id.ll_img_right_top);
        llImgLeftBottom = (LinearLayout) view.findViewById(R.id.ll_img_left_bottom);
        llImgRightBottom = (LinearLayout) view.findViewById(R.id.ll_img_right_bottom);
        symbolText = (TextView) view.findViewById(R.id.tv_fuhao);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        toUserText = (TextView) view.findViewById(R.id.tv_to_user);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        dateDescText = (TextView) view.findViewById(R.id.tv_date_desc);
        toUserText.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Relies on setClickListener having been called first; TicketsAdapter sets it on
                // every bind.
                clickListener.onUseClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface ClickListener {
        public void onUseClick();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 一张券：usable 未过期时四角和"去使用"亮着；金额（符号 + 减的钱）、"满多少可用"、到期日；
     * 已使用（status -1）或已过期的券不能再点去使用
     */
    public void setData(boolean usable, int ticketMoney, int ticketAllMoney, String invalidate, int status) {
        // Status -1 means used and overrides usable. For example, usable true with status -1 gives
        // canUse false, a disabled "已使用" action text and "已使用" date text.
        boolean canUse = usable && status != -1;
        // INVISIBLE keeps the corner views' space, so usable and unusable rows have the same size.
        int visibility = canUse ? View.VISIBLE : View.INVISIBLE;
        llImgLeftTop.setVisibility(visibility);
        llImgRightTop.setVisibility(visibility);
        llImgLeftBottom.setVisibility(visibility);
        llImgRightBottom.setVisibility(visibility);
        symbolText.setText("¥");
        moneyText.setText(String.valueOf(ticketMoney));
        descText.setText("满" + ticketAllMoney + "元可用");
        dateText.setText(invalidate);
        // Used is checked before usable, so a used ticket never reads as expired, even after its
        // date has passed.
        if (status == -1) {
            dateDescText.setText("已使用");
        } else if (usable) {
            dateDescText.setText("到期");
        } else {
            dateDescText.setText("已过期");
        }
        toUserText.setText(canUse ? "去使用" : (status == -1 ? "已使用" : "已过期"));
        // Disabling the action text stops taps on used or expired tickets from reaching
        // onUseClick.
        toUserText.setEnabled(canUse);
    }

}
