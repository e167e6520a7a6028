package com.dalvario.dgq.view.util;

import com.dalvario.app.R;

/**
 * The default avatar picture for a user without one: sex 1 the man's, any other value the
 * woman's.
 */
public class AvatarUtils {

    /** As getDefaultAvatar(sex): the default avatar's resource */
    public static int getDefaultAvatarRes(int sex) {
        return getDefaultAvatar(sex);
    }

    /** The default avatar as a picture */
    public static android.graphics.Bitmap getDefaultAvatar(android.content.Context context, int sex) {
        return android.graphics.BitmapFactory.decodeResource(context.getResources(), getDefaultAvatar(sex));
    }

    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? R.drawable.defult_man : R.drawable.defult_women;
    }

    public static int defaultAvatar(int sex) {
        return getDefaultAvatar(sex);
    }
}
