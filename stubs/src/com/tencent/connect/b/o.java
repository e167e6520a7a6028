// Stand-in for the QQ open SDK's token holder (short name as the SDK ships it): QQ sign-in is not available in this
// build, so it only carries what Tencent holds.
package com.tencent.connect.b;

public class o {
    public final String appId;
    public final String accessToken;
    public final String openId;

    public o(String appId, String accessToken, String openId) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
