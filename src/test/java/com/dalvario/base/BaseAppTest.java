/*
 * Checks two BaseApp behaviours under Robolectric. The first test checks start-up: it confirms the
 * application instance, the named Retrofit domains and the account-book database. It proves the
 * database is open by writing one OtDetial row through the greenDAO session and reading it back.
 * The second test calls BaseApp.showToast from a worker thread and checks that a toast exists once
 * the main looper has run.
 */
package com.dalvario.base;

import android.os.Looper;
import android.widget.TextView;

import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void startsFromTheManifestWithItsDomainsAndTheAccountBookDatabase() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        assertTrue(BaseApp.getInstance() == RuntimeEnvironment.getApplication());

        for (String domain : new String[]{"jijiaban", "dagongquan", "dagongdai", ""}) {
            // The domain is passed as the assertion message, so a failure names the key that has
            // no URL.
            assertNotNull(domain, RetrofitUrlManager.getInstance().fetchDomain(domain));
        }

        // BaseApp opens both books on a background thread at start and then makes the stored book current.
        Thread.sleep(1500);
        DaoManager dao = DaoManager.getInstance();
        assertEquals(BaseApp.account_book, dao.getAccountBook());
        OtDetial row = new OtDetial(null, "2026-12-15", 1, 120, 0f, 0f, 0, "test", 0, 0, 0f, 0, "2026-12-15");
        long id = dao.otDetialDao.insert(row);
        // detachAll clears greenDAO's identity scope, so the load below reads the row from the
        // database instead of returning the object that insert just cached.
        dao.otDetialDao.detachAll();
        OtDetial back = dao.otDetialDao.load(id);
        assertEquals("2026-12-15", back.getOt_date());
        assertEquals(120, back.getOt_minute());
    }

    @Test
    public void aToastAskedForFromAWorkerThreadShowsOnTheMainThread() throws InterruptedException {
        final Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseApp.showToast("备份完成");
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        worker.start();
        worker.join();
        // The worker has already returned, and idling the main looper runs anything it posted
        // there, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, failure[0]);
        assertEquals("备份完成", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
