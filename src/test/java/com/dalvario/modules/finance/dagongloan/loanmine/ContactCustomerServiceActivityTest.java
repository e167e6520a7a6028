/*
 * Opens the loan home directly, without the main-screen login, taps its message icon and follows
 * the resulting intent to ContactCustomerServiceActivity. The test checks that the page type extra
 * is "1". It then polls the page's visible texts until two help categories from the backend
 * appear, and checks that the online-service entry is shown as well.
 */
package com.dalvario.modules.finance.dagongloan.loanmine;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.R;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.BackendServer;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The loan home's 联系客服 opens the help and contact page with the service's help categories and the page type it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCustomerServiceActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theLoanHomesContactOpensTheHelpCategories() throws Exception {
        Activity loan = AppRunner.launch(LoanActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)).get();
        loan.findViewById(R.id.dagongloan_iv_message).performClick();
        Activity service = next(ContactCustomerServiceActivity.class);
        assertEquals("1", service.getIntent().getStringExtra("display_page_types"));
        // The categories arrive from the backend after launch, so the page's texts are gathered
        // from the decor view again on each poll.
        assertTrue(AppRunner.waitFor(() -> {
            List<String> texts = AppRunner.texts(service.getWindow().getDecorView());
            return texts.contains("记加班") && texts.contains("备份与恢复");
        }, 10000));
        // Checked only once the categories have loaded, since before that the page may not be
        // complete.
        assertTrue(AppRunner.texts(service.getWindow().getDecorView()).contains("在线客服"));
    }
}
