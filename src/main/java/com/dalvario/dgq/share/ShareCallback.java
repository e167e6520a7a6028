package com.dalvario.dgq.share;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 分享到 QQ 好友或 QQ 空间的结果（ShareHelper.shareToQQ / shareToQZone）：type 0 成功，-1 失败，-2 取消
 */
public interface ShareCallback {

    void onComplete(int type, String error, Bundle bundle, Bitmap bitmap);
}
