package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.Loans;

import static com.dalvario.modules.dagongloan.examine.view.BindingBankCardActivityTest.submitCard;
import static com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.LianLianBindCardActivityTest.orderUnderReview;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The card-binding result page (a member's: the old layer answers members only): while the channel has not confirmed the bind there is no bound card (the page shows the
 * error); once the channel confirms it (the test's own call), the bound card is found and the page shows success.
 */
@RunWith(RobolectricTestRunner.class)
public class BankInfoForHuifuActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void thePendingBindShowsNoCardUntilTheChannelConfirms() {
        openFromMain();
        orderUnderReview(TestLogin.loginAs("张三", "13900005678"));
        submitCard("6222020200001235");
        String url = System.getProperty("server_host") + "web/channel/bind.html?card=1235";
        BankInfoForHuifuActivity page = AppRunner.launch(BankInfoForHuifuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankInfoForHuifuActivity.class).putExtra("url", url)).get();
        page.getUserBankList();
        AppRunner.waitFor(() -> "请先绑定银行卡".equals(toast()), 10000);
        assertEquals("请先绑定银行卡", toast());

        assertTrue(Loans.channelBindsCard("6222020200001235"));
        page.getUserBankList();
        TextView status = (TextView) page.findViewById(R.id.wait_statue);
        assertTrue(AppRunner.waitFor(() -> "绑定成功".equals(status.getText().toString()), 10000));
        assertEquals(1, com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue.Builder().bankinfoList.size());
    }

    /** The channel's failure address may carry no description: the page shows the failure. */
    @Test
    public void aFailedBindWithoutADescriptionShowsTheFailure() {
        openFromMain();
        String url = System.getProperty("server_host") + "web/channel/bind.html?card=1235";
        BankInfoForHuifuActivity page = AppRunner.launch(BankInfoForHuifuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankInfoForHuifuActivity.class).putExtra("url", url)).get();
        page.handleResultUrl("http://" + AppConfig.payHost + "/pay/result?status=fail");
        assertEquals("绑定失败", ((TextView) page.findViewById(R.id.wait_statue)).getText().toString());
    }
}
