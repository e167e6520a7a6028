package com.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity the Getui push SDK opens for its own pages (registered by FrontCoverBiz.initPush).
 * It shows nothing of its own, so it closes at once.
 */
public class JjbPushActvity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
