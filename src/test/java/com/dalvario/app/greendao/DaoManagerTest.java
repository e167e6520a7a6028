package com.dalvario.app.greendao;

import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.userManage.model.AccountBook;
import com.dalvario.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The account books that the drawer switches: each of 记加班 and 记工时 keeps its records in its own database. */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    private static long countOn(String day) {
        return DaoManager.getInstance().otDetialDao.queryBuilder()
                .where(OtDetialDao.Properties.Ot_date.eq(day)).count();
    }

    @Test
    public void eachAccountBookKeepsItsOwnRecords() throws InterruptedException {
        // BaseApp opens both books on a background thread at start and then makes the stored book current.
        Thread.sleep(1500);
        AccountBook.getAccountBookInstence().changeSpAccountBook(1);
        assertEquals(1, BaseApp.account_book);
        DaoManager.getInstance().otDetialDao.insert(
                new OtDetial(null, "2026-12-01", 1, 90, 0f, 0f, 0, "", 0, 0, 0f, 0, "2026-12-01"));
        assertEquals(1, countOn("2026-12-01"));

        AccountBook.getAccountBookInstence().changeSpAccountBook(0);
        assertEquals(0, DaoManager.getInstance().getAccountBook());
        assertEquals(0, countOn("2026-12-01"));

        // 小时工 (book 2) keeps its own book store and leaves book 0's database current.
        AccountBook.getAccountBookInstence().changeSpAccountBook(2);
        assertEquals(2, BaseApp.account_book);
        assertEquals(0, countOn("2026-12-01"));
        assertEquals(2, AccountBook.getAccountBookInstence().init().account_Book);
    }
}
