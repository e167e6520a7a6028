package com.dalvario.dgq.view.helper;

import com.dalvario.app.R;

/**
 * The small sex icon shown next to a user's name: sex 1 is a man, 0 a woman, other values have no
 * icon (0).
 */
public class SexIconHelper {

    public static int getSexIcon(int sex) {
        if (sex == 1) {
            return R.drawable.icn_man;
        } else if (sex == 0) {
            return R.drawable.icn_women;
        }
        return 0;
    }

    public static int getSexIconRes(int sex) {
        return getSexIcon(sex);
    }
}
