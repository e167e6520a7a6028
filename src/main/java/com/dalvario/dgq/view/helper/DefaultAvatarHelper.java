/*
 * Picks the default avatar drawable from sex alone (1 gives the man's, every other value the
 * woman's), and createDefaultBitmap decodes that same resource through BitmapUtil.readBitmap.
 */
package com.dalvario.dgq.view.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvario.app.R;
import com.dalvario.dgq.util.BitmapUtil;

/**
 * 没有头像时的默认头像：sex 1 为男，其余为女（同 image.ImageOptions.forSex）
 */
public class DefaultAvatarHelper {

    public static int getDefaultResId(int sex) {
        return sex == 1 ? R.drawable.defult_man : R.drawable.defult_women;
    }

    public static Bitmap createDefaultBitmap(Context context, int sex) {
        return BitmapUtil.readBitmap(context, getDefaultResId(sex));
    }
}
