/*
 * Calls ShareDialog's constructor with nulls, then fills its title, content, url and iconUrl from
 * the page's JSON. It adapts ShareDialog's ShareListener to a SharePanelListener, which hears
 * successes and the IUiListener but not failures.
 */
package com.dalvario.widget.share;

import android.app.Activity;
import android.content.Context;

import com.dalvario.widget.ShareDialog;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share sheet for a web page's share data, given as the page's JSON (share_title, share_desc,
 * url, icon). A successful share is reported as onSucess().
 */
public class SharePanelDialog extends ShareDialog {

    public interface SharePanelListener {
        void onSucess();

        void setIUiListener(IUiListener iUiListener);
    }

    public SharePanelDialog(Context context, Activity activity, String shareJson) {
        super(context, activity, null, null, null, null);
        try {
            // Missing keys become empty strings through optString; invalid JSON is only printed,
            // which leaves all four fields as the super constructor set them.
            JSONObject share = new JSONObject(shareJson);
            title = share.optString("share_title");
            content = share.optString("share_desc");
            url = share.optString("url");
            iconUrl = share.optString("icon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SharePanelDialog setListener(final SharePanelListener panelListener) {
        super.setListener(new ShareListener() {
            @Override
            public void sucess() {
                // panelListener is captured here, so it has to be non-null by the time a share
                // reports back.
                panelListener.onSucess();
            }

            @Override
            public void failed() {
            }

            @Override
            public void setIUiListener(IUiListener iUiListener) {
                panelListener.setIUiListener(iUiListener);
            }
        });
        return this;
    }
}
