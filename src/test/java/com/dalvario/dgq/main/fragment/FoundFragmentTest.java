/*
 * Checks the 发现 tab's fragment on its own, added into a bare FragmentActivity, with the backend
 * server started once before the class and stopped after it. The single test commits the fragment
 * at once, lets the app run briefly, then reads its ViewPager and its filter button.
 */
package com.dalvario.dgq.main.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;

/** The older 发现 tab, hosted alone (its main screen is not built). */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** Each tab title (好看, 关注, 最新) has its page; 最新 shows the filter button. */
    @Test
    public void eachTabHasAPageAndTheNewestShowsTheFilter() {
        // A plain FragmentActivity is enough to host the fragment, and setup() takes it through
        // create, start and resume before the fragment is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        // commitNow attaches the fragment and builds its view before the next line; with a plain
        // commit, getView() could still be null below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        AppRunner.run(300);
        ViewPager pager = (ViewPager) found.getView().findViewById(R.id.vp_commend);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 2 is the third title, 最新, and the filter button is checked only after
        // switching to it.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, found.getView().findViewById(R.id.tv_commend_screen).getVisibility());
    }
}
