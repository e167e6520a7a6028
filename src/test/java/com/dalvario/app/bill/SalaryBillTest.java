/*
 * Robolectric tests of the salary-bill flows, mostly driven by AppRunner.step text commands
 * against a BackendServer started once for the class. previousMonth picks the month row that is
 * tapped, and Assume skips the tests that need it in January. Results are checked on the PK and
 * year-list screens and in the local PositionDbHelper. A factory or position created while filling
 * a bill is checked by searching again: the id that the bill screen shows must equal the id in the
 * server-backed list.
 */
package com.dalvario.app.bill;

import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.dbmanager.PositionDbHelper;
import com.dalvario.app.entity.SalaryBillItem;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.dgq.login.Waits;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A month's salary bill from the year list (factory through its search, position picked), the PK, a missing position. */
@RunWith(RobolectricTestRunner.class)
public class SalaryBillTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The month that the bill screen saves with a PK: the one before the current month. */
    private static int previousMonth() {
        // Calendar.MONTH is zero-based, so it equals the one-based number of the previous month:
        // in May it returns 4, which taps the "4月" row. In January it returns 0.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    @Test
    public void aBillIsCreatedListedUnderItsYearAndComparedInThePk() throws Exception {
        int month = previousMonth();
        // A failed assumption skips the test rather than failing it.
        org.junit.Assume.assumeTrue("the list of January holds no earlier month", month > 0);
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), SalaryBillActivity.class), false);
        AppRunner.step("tap:" + month + "月");
        assertTrue(Waits.front(CreateSalaryBillInfoActitivy.class));
        AppRunner.step("type:@id/et_salary_bill_info_create_money=5000");
        AppRunner.step("tap:选择工厂");
        AppRunner.step("type:@id/et_search_factory_edit=富士康");
        AppRunner.step("tap:新建工厂");
        AppRunner.step("tap:选择职位");
        // The position list loads from the server, so the test waits up to 15000 ms for a
        // non-empty list before tapping a row.
        assertTrue(AppRunner.waitFor(() -> AppRunner.front() instanceof TwoCreatePositionNameAcitivty
                && !((TwoCreatePositionNameAcitivty) AppRunner.front()).positions.isEmpty(), 15000));
        AppRunner.step("tap:普工");
        AppRunner.step("tap:保存");
        assertTrue(Waits.front(SalaryBillPKActivity.class));
        assertEquals("5000", ((TextView) AppRunner.front().findViewById(R.id.tv_salary_bill_pk_money)).getText().toString());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Reads the bill back from the local database for this year and the tapped month.
        SalaryBillItem bill = new PositionDbHelper(RuntimeEnvironment.getApplication()).getSalaryBill(year, year, month, month);
        assertEquals("5000", bill.money);
        assertEquals("富士康", bill.company);
        assertEquals("普工", bill.position);

        AppRunner.step("back");
        assertTrue(Waits.front(SalaryBillActivity.class));
        // The year list shows the total as a decimal, "5000.0", while the PK screen shows "5000".
        assertEquals("5000.0", ((TextView) AppRunner.front().findViewById(R.id.tv_salary_bill_all_3)).getText().toString());
    }

    /** Last December's bill, saved after January, opens the PK as the previous month's does. */
    @Test
    public void lastDecembersBillOpensThePk() throws Exception {
        org.junit.Assume.assumeTrue("in January last December is the previous month", previousMonth() > 0);
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // Opens the create screen directly with last year and month 12 as extras, without going
        // through the year list.
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), CreateSalaryBillInfoActitivy.class)
                .putExtra("year", lastYear).putExtra("month", 12), false);
        AppRunner.step("type:@id/et_salary_bill_info_create_money=4800");
        AppRunner.step("tap:保存");
        assertTrue(Waits.front(SalaryBillPKActivity.class));
    }

    /** A factory created from the bill goes back with the cid that the server gave it (the one its search lists). */
    @Test
    public void aCreatedFactoryGoesBackWithItsNewCid() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), SalaryBillActivity.class), false);
        org.junit.Assume.assumeTrue("the list of January holds no earlier month", previousMonth() > 0);
        AppRunner.step("tap:" + previousMonth() + "月");
        assertTrue(Waits.front(CreateSalaryBillInfoActitivy.class));
        AppRunner.step("tap:选择工厂");
        AppRunner.step("type:@id/et_search_factory_edit=伟创力");
        AppRunner.step("tap:新建工厂");
        assertTrue(Waits.front(CreateSalaryBillInfoActitivy.class));
        // The cid that the create screen shows after "新建工厂".
        String cid = ((TextView) AppRunner.front().findViewById(R.id.tv_salary_bill_info_create_cid)).getText().toString();

        AppRunner.step("tap:选择工厂");
        // Reopens the search and waits for its server-backed list, so the freshly created factory
        // can be looked up there.
        assertTrue(AppRunner.waitFor(() -> AppRunner.front() instanceof TwoSearchFactoryActivity
                && !((TwoSearchFactoryActivity) AppRunner.front()).factories.isEmpty(), 15000));
        String listed = null;
        for (com.dalvario.app.entity.FactoryInfo f : ((TwoSearchFactoryActivity) AppRunner.front()).factories) {
            // If several factories share the name, the last one listed wins.
            if (f.name.equals("伟创力")) listed = f.cid;
        }
        assertEquals(listed, cid);
    }

    /** A position created from the bill goes back with the pid that the server gave it (the one its list shows). */
    @Test
    public void aCreatedPositionGoesBackWithItsNewPid() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), SalaryBillActivity.class), false);
        org.junit.Assume.assumeTrue("the list of January holds no earlier month", previousMonth() > 0);
        AppRunner.step("tap:" + previousMonth() + "月");
        assertTrue(Waits.front(CreateSalaryBillInfoActitivy.class));
        AppRunner.step("tap:选择职位");
        assertTrue(AppRunner.waitFor(() -> AppRunner.front() instanceof TwoCreatePositionNameAcitivty
                && !((TwoCreatePositionNameAcitivty) AppRunner.front()).positions.isEmpty(), 15000));
        AppRunner.step("type:@id/et_search_position_name_txt=质检员");
        // The create row is tapped by id, since it has no fixed label.
        AppRunner.step("tap:@id/rl_search_position_name_result_create");
        assertTrue(Waits.front(CreateSalaryBillInfoActitivy.class));
        String pid = ((TextView) AppRunner.front().findViewById(R.id.tv_salary_bill_info_create_pid)).getText().toString();

        AppRunner.step("tap:选择职位");
        assertTrue(AppRunner.waitFor(() -> AppRunner.front() instanceof TwoCreatePositionNameAcitivty
                && !((TwoCreatePositionNameAcitivty) AppRunner.front()).positions.isEmpty(), 15000));
        int listed = -1;
        for (com.dalvario.app.entity.PositionNameInfo p : ((TwoCreatePositionNameAcitivty) AppRunner.front()).positions) {
            if (p.positionName.equals("质检员")) listed = p.pid;
        }
        // pid is an int, so "" turns it into text to compare with the screen's string. -1 remains
        // if the name was never listed.
        assertEquals(listed + "", pid);
    }

    @Test
    public void aNewPositionWithoutANameIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoCreatePositionNameAcitivty.class)
                .putExtra("citycode", "").putExtra("pid", "0");
        AppRunner.open(intent, false);
        AppRunner.front().findViewById(R.id.rl_search_position_name_result_create).performClick();
        assertTrue(Waits.toast("请填写职位!"));
        assertTrue(!AppRunner.front().isFinishing());
    }

    /** A pay slip edited from its detail shows the new amount in the year's list when the list comes back to front. */
    @Test
    public void anEditedPaySlipShowsInTheYearsList() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(),
                com.dalvario.app.WageStrip.view.WageStripHomeActivity.class), false);
        // The whole flow is written as one ';'-separated script: add May at 6100, open its row,
        // modify it to 6300, save, and go back.
        for (String step : ("tap:@id/wage_tv_add;tap:@id/yuefen_content;tap:5月;type:@id/ed_wage_content=6100;"
                + "tap:@id/wage_set_btn_save;tap:5月份工资;tap:@id/wage_xiugai;type:@id/ed_wage_content=6300;"
                + "tap:@id/wage_set_btn_save;back").split(";")) {
            AppRunner.step(step);
        }
        assertTrue(Waits.front(com.dalvario.app.WageStrip.view.WageStripHomeActivity.class));
        // findViewById returns the first row view with this id, so the check is on that row's
        // amount.
        assertEquals("6300", ((TextView) AppRunner.front().findViewById(R.id.wage_alv_item_month_money_a)).getText().toString());
    }
}
