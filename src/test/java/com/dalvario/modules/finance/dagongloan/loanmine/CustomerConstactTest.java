/*
 * After the main-screen login, opens CustomerConstact with type 6 and waits until the list shows
 * the numbered questions from the backend, six in all. Tapping the third question opens the white
 * web view. Its URL ends with that question's anchor, and its title is the question without the
 * number prefix.
 */
package com.dalvario.modules.finance.dagongloan.loanmine;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Contacting service from the loan screens: the page lists the stand-in's common questions (numbered), and a question
 * opens its answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerConstactTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theQuestionsListAndOneOpensItsAnswer() throws Exception {
        openFromMain();
        Activity page = AppRunner.launch(CustomerConstact.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerConstact.class).putExtra("type", 6)).get();
        ListView list = (ListView) page.findViewById(R.id.alv_contact_listview);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains("3、怎么还款？"), 10000));
        // Subtracting the header and footer rows from the adapter count leaves only question rows,
        // which must number exactly six.
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Adapter positions include the headers: with h headers, position h + 2 is the third
        // question, which matches "3、" above and the "#q3" anchor below.
        int row = list.getHeaderViewsCount() + 2;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity answer = next(WhiteWebviewActivity.class);
        assertTrue(answer.getIntent().getStringExtra("loadurl").endsWith("web/loan/questions.html#q3"));
        // The title drops the "3、" prefix that the list row shows.
        assertEquals("怎么还款？", answer.getIntent().getStringExtra("webView_title"));
    }
}
