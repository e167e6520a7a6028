// Stand-in for the China Mobile (CMCC) one-tap login SDK (com.cmic.sso.sdk), under the short names the code calls:
// the listener that receives the pre-login result as JSON.
package com.cmic.sso.sdk.c;

import org.json.JSONObject;

public abstract class b {
    public abstract void a(JSONObject resultJson);
}
