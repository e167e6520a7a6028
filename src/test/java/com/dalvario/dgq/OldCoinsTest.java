package com.dalvario.dgq;

import android.content.Intent;

import com.dalvario.dgq.integral.MineInfoActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OldCoinsTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static void steps(String steps) throws Exception {
        for (String step : steps.split(";")) {
            AppRunner.step(step);
        }
    }

    /**
     * From the main screen as the start command runs it: the demo member logs in, has too few coins for the cup (5),
     * signs in for 10, and exchanges it; a bad zip code is refused first. The keep-alive services that reload the stored
     * login info run after every step, so the balance must outlive them.
     */
    @Test
    public void spendCoinsOnAGift() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class), false);
        AppRunner.run(3000);
        AppRunner.followStarted();
        if (AppRunner.printDialog()) {
            AppRunner.step("back");
        }
        steps("tap:我的;tap:未登录;type:@id/et_login_account=13800000001;type:@id/et_pwd=123456;tap:@id/btn_login;"
                + "start:dgq.integral.MineCoinCentActivity;wait:1000;tap:@id/btn_include_mine_top_gold");
        assertEquals("您的金币不足", TestLogin.lastToast());

        steps("start:dgq.sign.view.RegistrationActivity;tap:@id/btn_regesition_start;start:dgq.integral.MineCoinCentActivity;wait:1000");
        assertTrue(AppRunner.texts(AppRunner.front().getWindow().getDecorView()).contains("您的金币余额：10"));
        steps("tap:@id/btn_include_mine_top_gold;type:@id/et_mine_info_account=阿强;type:@id/et_mine_info_phone=13800000001;"
                + "type:@id/et_mine_info_location=东莞市长安镇;type:@id/et_mine_info_zipcode=5238;tap:@id/btn_mine_info_query");
        assertTrue(AppRunner.front() instanceof MineInfoActivity);
        assertEquals("邮编格式不正确", TestLogin.lastToast());

        steps("type:@id/et_mine_info_zipcode=523850;tap:@id/btn_mine_info_query;wait:1000");
        assertTrue(TestLogin.lastToast().contains("兑换成功"));
        assertEquals(5, com.dalvario.base.BaseApp.appConfig.payPoints);
    }
}
