// Stand-in for the QQ open SDK's activity-result reader (short name as the app names it): QQ is not available in this
// build, so it answers as Tencent.handleResultData does.
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class a_2 {
    public static boolean a(Intent data, IUiListener listener) {
        return Tencent.handleResultData(data, listener);
    }
}
