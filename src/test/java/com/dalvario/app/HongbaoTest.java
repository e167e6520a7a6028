/*
 * Covers the red-pack flow with two freshly registered accounts on the BackendServer. The second
 * account enters the first one's invite code on the share page and sees the inviter's name. The
 * first account then logs in, its promotion count reaches 1, and its record lists the invitee's
 * id. Last, the phone-credit exchange first asks for a name, then refuses for too little money
 * without storing a submitted flag.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The red pack of the 记加班 tab: naming an inviter by code, the inviter's promotion record, the phone-credit rules. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Opens the main screen and follows the intent started by its red-pack tap.
     */
    private static HongbaoIntroductionAcitivity openRedPack() throws Exception {
        Activity main = AccountTest.open(MainFragmentActivity.class, null);
        main.findViewById(R.id.tv_hongbao).performClick();
        return (HongbaoIntroductionAcitivity) AppRunner.follow(AccountTest.next());
    }

    @Test
    public void anInviteeShowsInTheInvitersRecordAndTooLittleMoneyIsNotExchanged() throws Exception {
        AccountTest.register("13800011111", "secret11");
        // The invite code is JB plus the first user's numeric id padded to four digits, so id 7
        // gives JB0007.
        String code = String.format(Locale.ROOT, "JB%04d", BackendServer.state().userByMobile("13800011111").intId());
        AccountTest.register("13800022222", "secret22");

        HongbaoIntroductionAcitivity redPack = openRedPack();
        redPack.findViewById(R.id.tv_hongbao_introduction_query).performClick();
        Activity share = AppRunner.follow(AccountTest.next());
        // The code is typed in lower case, so this case also shows it is accepted regardless of
        // case.
        AccountTest.type(share, R.id.et_Inviter, code.toLowerCase(Locale.ROOT));
        share.findViewById(R.id.btn_inviter_confrim).performClick();
        TextView name = (TextView) share.findViewById(R.id.hongbao_promote_name);
        // For the inviter with mobile 13800011111, the name reads 工友1111.
        assertTrue(AppRunner.waitFor(() -> "工友1111".equals(name.getText().toString()), 10000));

        Activity login = AccountTest.logIn("13800011111", "secret11");
        assertTrue(AppRunner.waitFor(login::isFinishing, 10000));
        redPack = openRedPack();
        // The count fetched from the server is cached under myPromoteCountServer; 1 means the
        // invitee was credited to this account.
        assertTrue(AppRunner.waitFor(() -> SharedPrefs.getInstance().getInt("myPromoteCountServer", 0) == 1, 10000));
        redPack.findViewById(R.id.rl_hongbao_recommended_list).performClick();
        Activity record = AppRunner.follow(AccountTest.next());
        ListView days = (ListView) record.findViewById(R.id.lv_promote_list);
        assertTrue(AppRunner.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1, 10000));
        String invitee = BackendServer.state().userByMobile("13800022222").jjbUid;
        TextView row = (TextView) days.getAdapter().getView(0, null, days).findViewById(R.id.tv_UserID);
        // The row shows the invitee's jjbUid from the server state, not its mobile.
        assertEquals("ID:" + invitee, row.getText().toString());

        Activity exchange = AccountTest.open(HongbaoExchangeActivity.class, new Intent(redPack, HongbaoExchangeActivity.class));
        AccountTest.type(exchange, R.id.et_hongbao_exchange_phone, "13800011111");
        exchange.findViewById(R.id.btn_hongbao_exchange_confirm).performClick();
        assertEquals("姓名不能为空", AccountTest.toast());
        AccountTest.type(exchange, R.id.et_hongbao_exchange_name, "张三");
        exchange.findViewById(R.id.btn_hongbao_exchange_confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> "你的金额不足".equals(AccountTest.toast()), 10000));
        // -1 is the default, so no exchange flag was written to preferences.
        assertEquals(-1, SharedPrefs.getInstance().getInt("isMobileFeeSubmited", -1));
    }
}
