package com.dalvario.app.userManage.model;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * The current account book (账本), kept in SharedPreferences under "account_book": 0 记加班,
 * 1 记工时 (综合工时), 2 小时工.
 */
public class AccountBook {

    public static final String SP_KEY = "account_book";

    private static AccountBook accountBook;

    public int account_Book;

    public static synchronized AccountBook getAccountBookInstence() {
        if (accountBook == null) {
            accountBook = new AccountBook();
        }
        return accountBook;
    }

    /**
     * Reads the stored book (0 when none is stored).
     */
    public AccountBook init() {
        account_Book = SharedPrefs.getInstance().getInt(SP_KEY, 0);
        return this;
    }

    /**
     * Stores the book and makes it current in BaseApp (books 0 and 1 also switch the database).
     */
    public void changeSpAccountBook(int book) {
        account_Book = book;
        SharedPrefs.getInstance().putInt(SP_KEY, book);
        BaseApp.account_book = book;
        if (book == 0) {
            BaseApp.getInstance().changeSqlTojjbWork();
        } else if (book == 1) {
            BaseApp.getInstance().changeSqlToIntegratedwork();
        } else if (book == 2) {
            BaseApp.getInstance().changeToHourlyWork();
        }
    }
}
