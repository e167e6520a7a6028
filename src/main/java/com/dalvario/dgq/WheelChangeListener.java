/*
 * Stores the selected item's text, not its index, into CancleRecomProActivity.reasonCode. Each new
 * selection overwrites the previous one.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.view.WheelView;

/**
 * 滚轮选中的原因记在 reasonCode
 */
final class WheelChangeListener extends WheelView.OnWheelViewListener {
    private final CancleRecomProActivity activity;

    WheelChangeListener(CancleRecomProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        activity.reasonCode = item;
    }
}
