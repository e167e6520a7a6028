// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush): push is not available in this build; there is no
// registration id (null).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
