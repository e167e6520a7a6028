/*
 * Tests walk the factory guide screens on the stub backend. One creates a factory, choosing the
 * city in the address picker, then finds it by a partial name from a fresh search screen. Another
 * leaves the city empty and expects the creation to be refused. A third places an unknown factory
 * in the app's data table and checks that the position picker shows the server's error. Screens
 * read their input from BaseApp data tables set before launch, and each step follows the intent
 * the previous tap started.
 */
package com.dalvario.modules.factoryguide.searchfactory;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.AbsListView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.model.CdpFrom;
import com.dalvario.modules.dagongloan.loanuserinfo.CompanyAddressActivity;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.SelectStationActivity;
import com.dalvario.modules.factoryguide.sharesalary.ShareSalaryActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.dalvario.widget.common.MultipleStatusView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Factory guide: a factory that a user creates is found by the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFactoryActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * The search screen reads a CdpFrom from the "cdp_from" data table, so it is set before
     * launch; the 300 ms run lets the screen finish loading.
     */
    private static SearchFactoryActivity openSearch() {
        CdpFrom from = new CdpFrom();
        from.from = 4;
        BaseApp.getInstance().setDataTable("cdp_from", from);
        SearchFactoryActivity search = AppRunner.launch(SearchFactoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFactoryActivity.class)).get();
        AppRunner.run(300);
        return search;
    }

    /**
     * Scans the adapter linearly and compares each item with equals, so items must be strings
     * equal to the label; a fresh row view is built for the click and the position doubles as the
     * id. A missing label fails the test at once.
     */
    private static void tapRow(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void aCreatedFactoryIsFoundByTheSearch() throws Exception {
        // Creation is made as a logged-in user, so the server has someone to record as its
        // creator.
        TestLogin.loginAs("小张", "13800001402");

        SearchFactoryActivity search = openSearch();
        search.findViewById(R.id.tv_search_factory_create).performClick();
        CreateFactoryActivity create = (CreateFactoryActivity) AppRunner.follow(AppRunner.nextStarted());
        ((EditText) create.findViewById(R.id.et_factory_full_name)).setText("东莞长安精密五金厂");
        ((EditText) create.findViewById(R.id.et_factory_simple_name)).setText("长安五金");
        create.findViewById(R.id.tv_factory_city).performClick();
        Activity picker = AppRunner.follow(AppRunner.nextStarted());
        assertEquals(CompanyAddressActivity.class, picker.getClass());
        AbsListView cities = (AbsListView) picker.findViewById(R.id.lv_company_address);
        // Province and city are tapped in the same list, which must show the cities after the
        // province tap; the chosen pair returns to the create screen joined with no separator, as
        // "广东东莞".
        tapRow(cities, "广东");
        tapRow(cities, "东莞");
        AppRunner.run(100);
        assertEquals("广东东莞", ((android.widget.TextView) create.findViewById(R.id.tv_factory_city)).getText().toString());
        create.findViewById(R.id.tv_create_factory).performClick();
        // The create screen finishes only once the server accepts the factory.
        assertTrue(AppRunner.waitFor(create::isFinishing, 10000));

        // A fresh search screen is opened, and "长安" is only part of the full name, so a partial
        // match must find it.
        SearchFactoryActivity again = openSearch();
        ((EditText) again.findViewById(R.id.et_search_factory)).setText("长安");
        again.findViewById(R.id.tv_search_factory_go).performClick();
        // Polls up to 10 s for the created name among the texts of the result list.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(again.findViewById(R.id.rv_search_factory))
                .contains("东莞长安精密五金厂"), 10000));
    }

    @Test
    public void aFactoryWithoutACityIsNotCreated() throws Exception {
        // Only the full name is filled, so the city check refuses the creation and the create
        // screen stays open.
        SearchFactoryActivity search = openSearch();
        search.findViewById(R.id.tv_search_factory_create).performClick();
        CreateFactoryActivity create = (CreateFactoryActivity) AppRunner.follow(AppRunner.nextStarted());
        ((EditText) create.findViewById(R.id.et_factory_full_name)).setText("无城市工厂");
        create.findViewById(R.id.tv_create_factory).performClick();
        AppRunner.run(300);

        assertEquals("请填写工厂所在城市", TestLogin.lastToast());
    }

    @Test
    public void aJobListThatFailsShowsTheErrorOnThePositionPicker() throws Exception {
        // No factory with secret_id "unknown" exists on the stub server; ShareSalaryActivity reads
        // the factory from the "cdpcompany" data table.
        FactoryBean factory = new FactoryBean();
        factory.secret_id = "unknown";
        factory.name = "未收录的工厂";
        BaseApp.getInstance().setDataTable("cdpcompany", factory);
        ShareSalaryActivity share = AppRunner.launch(ShareSalaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareSalaryActivity.class)).get();
        share.findViewById(R.id.tv_share_salary_station).performClick();
        Activity select = AppRunner.follow(AppRunner.nextStarted());
        assertEquals(SelectStationActivity.class, select.getClass());

        MultipleStatusView status = (MultipleStatusView) select.findViewById(R.id.select_job_mu);
        // The failed job list puts the status view into its error state and shows the server's
        // message as a toast.
        assertTrue(AppRunner.waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR, 10000));
        assertEquals("工厂不存在", TestLogin.lastToast());
    }
}
