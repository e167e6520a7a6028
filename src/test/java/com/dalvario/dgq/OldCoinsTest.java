package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.dgq.integral.MineCoinCentActivity;
import com.dalvario.dgq.integral.MineInfoActivity;
import com.dalvario.dgq.sign.view.RegistrationActivity;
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

    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Coins too few for the gift are refused; after the sign-in pays 10 the cup (5) is exchanged, a bad zip code refused first. */
    @Test
    public void spendCoinsOnAGift() throws Exception {
        TestLogin.loginAs("阿强", "13800000228");
        Activity mall = AppRunner.launch(MineCoinCentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCoinCentActivity.class).putExtra("goodsid", 1)).get();
        assertTrue(AppRunner.waitFor(() -> shows(mall, "打工圈定制水杯") && shows(mall, "您的金币余额：0"), 20000));
        while (AppRunner.nextStarted() != null) ;
        mall.findViewById(R.id.btn_include_mine_top_gold).performClick();
        assertEquals("您的金币不足", TestLogin.lastToast());

        RegistrationActivity sign = AppRunner.launch(RegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(sign, "再捞一次"), 20000));
        sign.findViewById(R.id.btn_regesition_start).performClick();
        assertTrue(AppRunner.waitFor(() -> shows(sign, "明天再来"), 20000));

        Activity mall2 = AppRunner.launch(MineCoinCentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCoinCentActivity.class).putExtra("goodsid", 1)).get();
        assertTrue(AppRunner.waitFor(() -> shows(mall2, "您的金币余额：10"), 20000));
        while (AppRunner.nextStarted() != null) ;
        mall2.findViewById(R.id.btn_include_mine_top_gold).performClick();
        Activity form = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(form instanceof MineInfoActivity);
        type(form, R.id.et_mine_info_account, "阿强");
        type(form, R.id.et_mine_info_phone, "13800000228");
        type(form, R.id.et_mine_info_location, "东莞市长安镇");
        type(form, R.id.et_mine_info_zipcode, "5238");
        form.findViewById(R.id.btn_mine_info_query).performClick();
        assertEquals("邮编格式不正确", TestLogin.lastToast());

        type(form, R.id.et_mine_info_zipcode, "523850");
        form.findViewById(R.id.btn_mine_info_query).performClick();
        assertTrue(AppRunner.waitFor(() -> TestLogin.lastToast().contains("兑换成功"), 20000));
        assertEquals(5, com.dalvario.base.BaseApp.appConfig.payPoints);
    }
}
