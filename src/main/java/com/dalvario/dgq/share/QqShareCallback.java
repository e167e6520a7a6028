package com.dalvario.dgq.share;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 发帖页分享到 QQ 空间的结果：resultType 0 已交给 QQ，-1 失败
 */
public interface QqShareCallback {

    void onShareResult(int resultType, String resultDesc, Bundle bundle, Bitmap bitmap);
}
