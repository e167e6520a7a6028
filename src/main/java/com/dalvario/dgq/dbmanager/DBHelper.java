/*
 * Creates and migrates the app's SQLite database "dgq.db" at schema version 17 through one shared
 * helper. On a fresh install onCreate builds the four base tables and then runs onUpgrade from
 * version 0. That stacks every numbered migration step on top of those tables. On an existing
 * install SQLiteOpenHelper calls onUpgrade directly with the stored version. Each step in
 * onUpgrade is gated only by oldVersion, so a database at version n gets every step numbered above
 * n, in ascending order, inside one transaction.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hx.DgqUserInfo;
import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * The one helper shared by all callers, created on the first getInstance call.
     */
    private static DBHelper instance;
    public DBHelper(Context context) {
        // The passed context is not used; the application context from BaseApp always goes to the
        // superclass. Raising the version number 17 makes SQLiteOpenHelper call onUpgrade on
        // existing databases.
        super(BaseApp.getAppContext(), "dgq.db", null, 17);
    }
    /**
     * Synchronized so two threads calling at once cannot each build a helper; the context argument
     * only matters on the first call, and even then the constructor ignores it.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // This transaction nests inside the one SQLiteOpenHelper opens around onCreate, and
            // nothing here commits unless setTransactionSuccessful is reached.
            db.beginTransaction();

            // 用户操作记录表
            String jll_user_OP_Log = "CREATE TABLE IF NOT EXISTS jll_user_OP_Log"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, opFunction TEXT,"
                    + "opDate INTEGER, opDateTime INTEGER,opHour INTEGER,opTimes INTEGER,lastDateTime INTEGER)";
            db.execSQL(jll_user_OP_Log);

            // 聊天消息表
            String jll_chat_msg = "create table jll_chat_msg"
                    + "(_id integer primary key autoincrement,uid integer not null default 0,myuid integer not null default 0"
                    + ",send_receive integer(10) not null default 0,mid text not null default ''"
                    + ",title text not null default '',adddate text not null default '',is_show_time integer not null default 0"
                    + ",msg text not null default '',msg_type integer(10) not null default 0,sn text not null default ''"
                    + ",thid integer(10) not null default 0,post_image text not null default ''"
                    + ",post_content text not null default ''"
                    + ",send_status integer(10) default 0)";
            // Unlike jll_user_OP_Log, jll_chat_msg has no IF NOT EXISTS. Later migration steps
            // alter it and jll_friends, so both must exist before onUpgrade runs below.
            db.execSQL(jll_chat_msg);

            // 联系人表
            String jll_friends = "create table jll_friends"
                    + "(_id integer primary key autoincrement,uid integer not null default 0,myuid integer not null default 0"
                    + ",nickname text not null default '',online integer not null default -1,sex integer not null default 0"
                    + ",read_status integer default 0"
                    + ",last_content text not null default '',last_time text not null default ''"
                    + ",avatar text not null default '',feeling text not null default '')";
            db.execSQL(jll_friends);

            // 存储号码
            String jll_number = "create table jll_number"
                    + "(_id integer primary key autoincrement,myuid integer not null default 0"
                    + ",type text not null default '',number integer default 0)";
            db.execSQL(jll_number);

            // During onCreate the version still reads 0, because SQLiteOpenHelper stores the new
            // version only after onCreate returns, so this branch is taken on every fresh
            // database. The 16 passed as newVersion is never read by onUpgrade. Since each step
            // checks only oldVersion, all steps from 2 through 17 run here, including the version
            // 17 user log table.
            if (db.getVersion() == 0) {
                onUpgrade(db, db.getVersion(),
                        16);
            }

            // Reached only if all creates and migrations above finished without throwing.
            SharedPrefs.getInstance().putBoolean("is_new_install", true);
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise every table
            // created in this call is rolled back.
            db.endTransaction();
        }

    }


    //升级数据库
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // All steps share this transaction. There is no catch at this level, so an exception
            // outside the inner try blocks of steps 14 and 16 rolls everything back in the finally
            // and propagates to the caller.
            db.beginTransaction();
            // version2需要更新
            if (oldVersion < 2) {
                String jll_topic_count = "CREATE TABLE IF NOT EXISTS jll_topic_count "
                        + "(tid TEXT PRIMARY KEY, lastCount INTEGER,newCount INTEGER,showTxt INTEGER,lastDateTime DATE)";
                db.execSQL(jll_topic_count);
            }

            if (oldVersion < 3) {
                // The explicit update sets the new column to 0 on rows that already exist.
                db.execSQL("alter table jll_friends add column disabled integer default 0 ");
                db.execSQL("update jll_friends set disabled = 0");
            }
            if (oldVersion < 4) {
                db.execSQL("alter table jll_friends add column rank integer default 0 ");
                db.execSQL("alter table jll_chat_msg add column tid integer(10) default 0 ");

                // Plain create table without IF NOT EXISTS, so this step expects jll_contacts to
                // be absent.
                db.execSQL("create table jll_contacts(_id integer primary key autoincrement,name text not null default '',number text not null default '')");
            }
            if (oldVersion < 5) {
                db.execSQL("alter table jll_friends add column fristchat integer default 0 ");
            }
            if (oldVersion < 6) {
                db.execSQL("alter table jll_chat_msg add column bigimage text not null default '' ");
                db.execSQL("alter table jll_chat_msg add column voicetime integer default 0 ");
            }
            if (oldVersion < 7) {
                db.execSQL("alter table jll_chat_msg add column appthid integer(10) default 0 ");
            }
            if (oldVersion < 8) {
                String sys_user_OP_Log = "CREATE TABLE IF NOT EXISTS sys_user_OP_Log"
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, op_function TEXT,op_enter_time DATE, op_exit_time DATE ,backup INTEGER, remark text)";
                db.execSQL(sys_user_OP_Log);
            }
            if (oldVersion < 9) {
                // Extends jll_topic_count, which the version 2 step created. The update gives
                // existing rows show_top 0 before set_top_time and topic_info are added.
                db.execSQL("alter table jll_topic_count add column show_top integer default 0 ");
                db.execSQL("update jll_topic_count set show_top=0");

                db.execSQL("alter table jll_topic_count add column set_top_time DATE");
                db.execSQL("alter table jll_topic_count add column topic_info TEXT");//单独存储主题xinxi
            }
            if (oldVersion < 10) {
                db.execSQL("alter table jll_friends add column is_waiter integer default 0 ");
            }
            if (oldVersion < 11) {
                db.execSQL("alter table jll_friends add column is_job integer default 0 ");
                db.execSQL("alter table jll_friends add column position integer default 0 ");
            }
            if (oldVersion < 12) {
                String sys_flow_rate = "CREATE TABLE IF NOT EXISTS flow_rate "
                        + "(tid TEXT PRIMARY KEY, out_flow TEXT,in_flow TEXT,create_time TEXT,device_id TEXT,model TEXT,app_version TEXT,system_version TEXT,channel TEXT,type INTEGER ,uid TEXT,api_path TEXT)";
                db.execSQL(sys_flow_rate);
            }

            if (oldVersion < 13) {
                String sys_system_message = "CREATE TABLE IF NOT EXISTS system_message "
                        + "(id TEXT PRIMARY KEY, uid TEXT,resluts TEXT)";
                db.execSQL(sys_system_message);
            }

            if (oldVersion < 14) {
                String hx_user = "CREATE TABLE IF NOT EXISTS hx_user "
                        + "(id TEXT PRIMARY KEY, user_name TEXT,dgq_user TEXT)";
                db.execSQL(hx_user);

                // Copies each jll_friends row with myuid above 0 into hx_user. A DgqUserInfo
                // holding that row's nickname, uid and avatar is turned into JSON and passed
                // through CryptoUtil.encrypt, and the result is stored as dgq_user with the uid as
                // text in user_name. For example, uid 42 gives user_name "42". On a fresh database
                // jll_friends is empty, so nothing is copied. A failure is caught here and ends
                // only the copy, not the later steps.
                try {
                    String sql = "select * FROM jll_friends where myuid > 0";

                    Cursor cursor = db.rawQuery(sql, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String nickName = cursor.getString(cursor
                                    .getColumnIndex("nickname"));
                            int userId = cursor.getInt(cursor
                                    .getColumnIndex("uid"));
                            String avatar = cursor.getString(cursor
                                    .getColumnIndex("avatar"));
                            DgqUserInfo dgqUserInfo = new DgqUserInfo();
                            dgqUserInfo.avatar = avatar;
                            dgqUserInfo.nickname = nickName;
                            dgqUserInfo.uid = userId;
                            String result = JsonParser.toJson(dgqUserInfo);
                            db.execSQL("INSERT INTO hx_user" + " (user_name,dgq_user) values (?,?)",
                                    new Object[]{String.valueOf(userId), CryptoUtil.encrypt(result, "")});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 15) {
                String cdp_message = "CREATE TABLE IF NOT EXISTS cdp_message "
                        + "(id TEXT PRIMARY KEY, uid TEXT,resluts TEXT)";
                db.execSQL(cdp_message);
            }
            if(oldVersion < 16){
                // Rebuilds system_message and cdp_message so that id becomes INTEGER PRIMARY KEY
                // AUTOINCREMENT. Each table is renamed, recreated under its old name, and refilled
                // by INSERT ... SELECT from the renamed copy. The renamed copies stay in the
                // database. A SQLException is caught here, so the version 17 step still runs.
                try {
                    // 主键:integer primary key autoincrement,
                    db.execSQL("ALTER TABLE \"main\".\"system_message\" RENAME TO \"_system_message_old_20180705\"");
                    db.execSQL("CREATE TABLE \"main\".\"system_message\" ("
                            + "\n\"id\"  INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "\n\"uid\"  TEXT,"
                            + "\n\"resluts\"  TEXT"
                            + "\n)");
                    db.execSQL("INSERT INTO "
                            + "\"main\".\"system_message\" (\"id\", \"uid\", \"resluts\")"
                            + " SELECT \"id\", \"uid\", \"resluts\" FROM \"_system_message_old_20180705\"");

                    // 主键:integer primary key autoincrement,
                    db.execSQL("ALTER TABLE \"main\".\"cdp_message\" RENAME TO \"_cdp_message_old_20180705\"");
                    db.execSQL("CREATE TABLE \"main\".\"cdp_message\" ("
                            + "\n\"id\"  INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "\n\"uid\"  TEXT,"
                            + "\n\"resluts\"  TEXT"
                            + "\n)");
                    db.execSQL("INSERT INTO "
                            + "\"main\".\"cdp_message\" (\"id\", \"uid\", \"resluts\")"
                            + " SELECT \"id\", \"uid\", \"resluts\" FROM \"_cdp_message_old_20180705\"");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 17) {
                // 用户操作日志表（UserLogManager）
                db.execSQL("CREATE TABLE IF NOT EXISTS jll_dgd_user_log"
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, op_function TEXT, op_enter_time DATE, op_exit_time DATE,"
                        + " message TEXT, remark TEXT, type TEXT, backup INTEGER)");
            }

            // Reached only when no step threw outside the inner catches. Without it,
            // endTransaction rolls back every step of this call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
