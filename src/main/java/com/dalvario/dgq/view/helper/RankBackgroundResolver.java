package com.dalvario.dgq.view.helper;

import com.dalvario.app.R;

/**
 * Background of the rank badge by level: up to 5, 6 to 10, and above 10 each have their colour.
 */
public class RankBackgroundResolver {

    public static int getRankBackground(int rank) {
        if (rank <= 5) {
            return R.drawable.dgq_rank_bg_low;
        } else if (rank <= 10) {
            return R.drawable.dgq_rank_bg_mid;
        }
        return R.drawable.dgq_rank_bg_high;
    }
}
