/*
 * Writes "Lv." plus the rank and takes a background from RankBackgroundResolver, so rank 7 gives
 * "Lv.7" on the 6-to-10 band.
 */
package com.dalvario.dgq.view.helper;

import android.widget.TextView;

/**
 * 帖子头部的等级标志："Lv.N"，底色随等级变（同 widget.rank.RankGroup）
 */
public class RankIconHelper {

    public static void setRank(int rank, TextView rankText) {
        rankText.setText("Lv." + rank);
        rankText.setBackgroundResource(RankBackgroundResolver.getRankBackground(rank));
    }
}
