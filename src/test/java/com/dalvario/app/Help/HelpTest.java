/*
 * Walks the help screens from the settings. The case waits for the category grid to hold at least
 * three entries and taps the second. It then waits for that category's article list, taps its
 * first real article, and expects the web view screen opened on that article's page.
 */
package com.dalvario.app.Help;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 使用帮助 from the settings: the stand-in's categories, a category's articles, an article opened in the web view. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Builds the row view itself and passes the position as both position and id, as the list
     * would on a real tap.
     */
    private static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void categoriesListAndOpenAnArticle() throws Exception {
        SetupActivity setup = AccountTest.open(SetupActivity.class, null);
        setup.findViewById(R.id.RL_help).performClick();
        Activity help = AppRunner.follow(AccountTest.next());
        AdapterView<?> grid = (AdapterView<?>) help.findViewById(R.id.mgridview);
        assertTrue(AppRunner.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 3, 10000));
        tapItem(grid, 1); // 备份与恢复

        Activity list = AppRunner.follow(AccountTest.next());
        AdapterView<?> articles = (AdapterView<?>) list.findViewById(R.id.alv_list);
        assertTrue(AppRunner.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 2, 10000));
        tapItem(articles, 1); // the list's first row is its pull-to-refresh header
        Intent page = AccountTest.next();
        // The article opens in WhiteWebviewActivity, and its loadurl extra ends with the page path
        // for article 3.
        assertEquals(WhiteWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("loadurl").endsWith("web/help/3.html"));
    }
}
