/*
 * Drives the product page for a guest and for a logged-in member. The page loads a product's
 * details from the server by the Id extra. Before any start happens, it rejects bad amounts with
 * toasts. Without an app login, a valid amount leads to the login screen. A member without a bound
 * phone is sent to phone binding first. Once binding succeeds, the BaseApp 理财 user id is set, and
 * the next buy goes on to certification with the amount saved in the prefs.
 */
package com.dalvario.modules.licai.lcComments;

import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.modules.licai.BindInfo.view.BindPhoneActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A 理财 product's page: its details from the server, the amount rules, and where 立即投资 leads (login, phone binding, 理财 login).
 */
@RunWith(RobolectricTestRunner.class)
public class LcCommentsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Waits until the load is visible. For product 1 that is its name; for any other id it is the
     * 0天 term shown when no product matches.
     */
    private static LcCommentsActivity open(int id) {
        LcCommentsActivity page = AppRunner.launch(LcCommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LcCommentsActivity.class).putExtra("Id", id)).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains(id == 1 ? "稳盈30天" : "0天"), 10000));
        return page;
    }

    /**
     * Types the amount and presses the invest button. An empty string exercises the no-amount
     * rule.
     */
    private static void invest(LcCommentsActivity page, String amount) {
        ((EditText) page.findViewById(R.id.et_comment_number)).setText(amount);
        page.findViewById(R.id.tv_right_away_invest).performClick();
    }

    @Test
    public void theProductShowsAndTheAmountRulesHoldBeforeTheLogin() throws Exception {
        openFromMain();
        LcCommentsActivity page = open(1);
        List<String> texts = AppRunner.texts(page.getWindow().getDecorView());
        // Product 1 shows a 6.80% yield, a 100 yuan minimum, a 30-day term and 0 yuan.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6.80%", "100元", "30天", "0元")));

        // These three cases are checked by their toasts only. 50 is under the 100 minimum, 250 is
        // not a multiple of 100, and an empty field has no amount at all.
        invest(page, "50");
        assertEquals("买入金额不能小于100元，请重新输入", TestLogin.lastToast());
        invest(page, "250");
        assertEquals("请输入100的倍数", TestLogin.lastToast());
        invest(page, "");
        assertEquals("请输入金额", TestLogin.lastToast());
        // Takes one earlier recorded start off the queue, so next(...) below is matched against
        // the start caused by the 1000 buy.
        AppRunner.nextStarted();

        invest(page, "1000");
        next(Loging_Activity.class);
        // Besides opening the login screen, the click records the 理财 page as the login's origin in
        // BaseApp.
        assertEquals(LoginFrom.licaiMainActivity, BaseApp.loginFrom);

        LcCommentsActivity missing = open(99);
        // An unknown id such as 99 still renders the page, with the yield zeroed as 0.00%.
        assertTrue(AppRunner.texts(missing.getWindow().getDecorView()).contains("0.00%"));
    }

    @Test
    public void aMemberBindsAPhoneThenLogsIntoLicaiOnTheWayToBuy() throws Exception {
        openFromMain();
        ServerState.User user = TestLogin.loginAs("阿强", "13800000001");
        LcCommentsActivity page = open(1);
        // Consumes the start left over from opening the page, so the first next(...) sees the
        // binding screen.
        AppRunner.nextStarted();

        invest(page, "1000");
        BindPhoneActivity bind = (BindPhoneActivity) next(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_input_phonenum)).setText("13800000001");
        bind.findViewById(R.id.tv_bindphone_send).performClick();
        // The SMS send is asynchronous, so the test polls the server state until a code exists for
        // the number and then types that code.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf("13800000001") != null, 10000));
        ((EditText) bind.findViewById(R.id.et_yzm_bindphone)).setText(BackendServer.state().smsCodeOf("13800000001"));
        ((EditText) bind.findViewById(R.id.et_input_loginnum)).setText("wrong99");
        bind.findViewById(R.id.btn_bindphone_sure).performClick();
        assertTrue(AppRunner.waitFor(() -> "登录密码错误".equals(TestLogin.lastToast()), 10000));

        ((EditText) bind.findViewById(R.id.et_input_loginnum)).setText("123456");
        bind.findViewById(R.id.btn_bindphone_sure).performClick();
        assertTrue(AppRunner.waitFor(bind::isFinishing, 10000));
        // The 理财 user id is LC followed by 10000 plus the user's int id; for example, int id 1
        // gives LC10001.
        assertEquals("LC" + (10000 + user.intId()), BaseApp.licaiUser.userId);

        invest(page, "1000");
        // The start of certification is only expected after 1100 ms of scheduled work have run.
        AppRunner.run(1100);
        next(BindCertificationActivity.class);
        assertTrue(BaseApp.isLcLogin());
        // By then the 1000 typed on the page is stored under lc_amount, and BaseApp reports a 理财
        // login.
        assertEquals("1000", com.dalvario.dgq.util.SharedPrefs.getInstance().getString("lc_amount", ""));
    }
}
