package com.dalvario.app.greendao.helper;

import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;

/**
 * Opens every greenDAO database file once at start-up (jjb.db and zhgs.db for account books 0 and
 * 1, xsg.db for 小时工), so their tables are created or upgraded off the main thread before the
 * screens use them.
 */
public class DbInitializer {

    public static void init() {
        DaoManager.init();
        BookRecordDao.getInstance();
    }
}
