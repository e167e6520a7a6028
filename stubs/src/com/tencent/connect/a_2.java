// Stand-in for the QQ open SDK's user-info request (short name as the app names it): QQ is not available in this build,
// so the request answers the listener's onError.
package com.tencent.connect;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class a_2 {
    public a_2(com.tencent.connect.b.o token) {
    }

    public void a(IUiListener listener) {
        listener.onError(new UiError(Tencent.ERROR_NOT_AVAILABLE, Tencent.NOT_AVAILABLE, null));
    }
}
