// Stand-in for the GDT (Tencent Youlianghui) ad SDK: one loaded native ad. The stand-in never loads one.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
