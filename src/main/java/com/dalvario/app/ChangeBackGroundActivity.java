/*
 * Pairs four background thumbnails with four check marks by array index, so initViews must run
 * before initEvents, which reads both arrays. At start the index stored in sp (default 0) picks
 * the visible check mark; each thumbnail tap writes its own index to sp, moves the check mark and
 * shows a toast.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;

/**
 * 首页背景：从几张背景图里选一张做记加班首页的背景，选中的序号存在 "home_bg_index"（0 为默认背景）。
 */
public class ChangeBackGroundActivity extends CustomBaseActivity {
    private static final String KEY_HOME_BG = "home_bg_index";

    private TextView titleText;
    private ImageView[] backgrounds;
    private ImageView[] checks;

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_change_background_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        backgrounds = new ImageView[]{
                (ImageView) findViewById(R.id.iv_bg_0),
                (ImageView) findViewById(R.id.iv_bg_1),
                (ImageView) findViewById(R.id.iv_bg_2),
                (ImageView) findViewById(R.id.iv_bg_3)};
        checks = new ImageView[]{
                (ImageView) findViewById(R.id.iv_bg_check_0),
                (ImageView) findViewById(R.id.iv_bg_check_1),
                (ImageView) findViewById(R.id.iv_bg_check_2),
                (ImageView) findViewById(R.id.iv_bg_check_3)};
    }

    @Override
    protected void initEvents() {
        titleText.setText("首页背景");
        showChecked(sp.getInt(KEY_HOME_BG, 0));
        for (int i = 0; i < backgrounds.length; i++) {
            // The loop value is copied into a final local so each anonymous listener keeps its own
            // index, e.g. 2 for the third thumbnail.
            final int index = i;
            backgrounds[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp.putInt(KEY_HOME_BG, index);
                    showChecked(index);
                    showShortToast("首页背景已更换");
                }
            });
        }
    }

    /**
     * Only the check mark whose position equals index stays visible; an index outside 0 to 3, such
     * as 5, hides all four.
     */
    private void showChecked(int index) {
        for (int i = 0; i < checks.length; i++) {
            checks[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
