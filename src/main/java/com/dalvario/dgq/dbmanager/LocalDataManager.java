/*
 * Keeps app-local data in one SQLite database: per-topic post counts and pinned topics, a user
 * operation log, network flow records, pushed messages and cached user records. Topic methods pair
 * each table change with entries in the BaseApp data table, keyed by "topicTID", "topicTIDNewPost"
 * or "topicShowTop" plus the topic id, so getTopicLocalInfo can answer from memory while the
 * server count has not moved. Log writes go through recordOperationDetail, and rows become
 * readable by getOperationLogs and removable by clearOperationLogs once their backup column is 0.
 * Callers share one instance from getInstance, and most methods print or drop exceptions and
 * return a default instead of throwing.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.hx.DgqUserInfo;
import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.ErrorReporter;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicLocalDBInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.HxUser;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocalDataManager {

    /**
     * Opened once in the constructor and used for reads and writes alike; methods that begin a
     * transaction on it end it in a finally block so a failed statement rolls back.
     */
    private SQLiteDatabase db;
    /**
     * Its data table works as an in-memory cache of topic counts and pin flags, set, read and
     * removed alongside the matching table changes.
     */
    private BaseApp app;
    /**
     * Holds the date on which op code "001" was last logged on resume, so that entry is written at
     * most once per day.
     */
    private SharedPrefs prefs;

    /**
     * 数据库连接
     */

    private DBHelper dbHelper;
    /**
     * Created on the first getInstance call and reused afterwards; later Context arguments have no
     * effect.
     */
    private static LocalDataManager instance;

    public static LocalDataManager getInstance(Context context) {

        if (instance == null) {
            instance = new LocalDataManager(context);
        }

        return instance;
    }

    /**
     * The context argument is not used: the application context comes from BaseApp. If any step
     * throws, the exception is printed and the remaining fields stay null.
     */
    private LocalDataManager(Context context) {
        try {
            app = BaseApp.getInstance();

            // In a freshly built instance dbHelper is still null, so this branch runs and opens
            // the database.
            if (dbHelper == null) {
                dbHelper = DBHelper.getInstance(app.getApplicationContext());
                db = dbHelper.getReadableDatabase();
            }
            prefs = SharedPrefs.getInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地统计
     *
     * @param tid
     * @param countNum
     * @return
     */
    public TopicLocalDBInfo getTopicLocalInfo(int tid, int countNum) {

        // Works out how many posts a topic gained since it was last seen, where countNum is the
        // current total. The answer comes from the cache when possible, otherwise from the stored
        // lastCount row, and the stored row is then updated or created.
        TopicLocalDBInfo info = new TopicLocalDBInfo();

        try {
            db.beginTransaction();
            // The three cache entries for this topic: the last total seen, the new-post figure
            // computed from it, and the pin flag.
            Object retObject = app.getDataTable("topicTID" + tid, false);
            Object jinhuaJzCount = app.getDataTable("topicTIDNewPost" + tid,
                    false);
            Object showTop = app.getDataTable("topicShowTop" + tid, false);
            if (retObject != null) {
                int lastCount = (Integer) retObject;

                int _showTop = 0;
                if (showTop != null) {
                    _showTop = (Integer) showTop;
                }
                // Fast path: when the cached total equals countNum and a new-post figure is
                // cached, the cached values are returned without a query; the return still passes
                // through finally, which ends the transaction.
                if (lastCount == countNum && jinhuaJzCount != null) {
                    info.newPostCount = (Integer) jinhuaJzCount;
                    info.showTop = _showTop;
                    return info;
                }
            }

            int newCount = 0;
            String sql = "";

            sql = sql + tid + "'";

            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // Reads the count saved on the previous visit and the stored pin flag.
                int lastCount = cursor.getInt(cursor.getColumnIndex("lastCount"));
                int showTopValue = cursor.getInt(cursor.getColumnIndex("show_top"));
                // Example: countNum 50 and a stored lastCount of 42 give 8 new posts; a stored
                // value of 60 would give -8, which the next check clamps to 0.
                newCount = countNum - lastCount;

                if (newCount < 0) {
                    newCount = 0;
                }

                // Caching countNum as the last total lets the next call with the same count take
                // the fast path above.
                app.setDataTable("topicTID" + tid, countNum);
                app.setDataTable("topicTIDNewPost" + tid, newCount);
                app.setDataTable("topicShowTop" + tid, showTopValue);

                info.newPostCount = newCount;
                info.showTop = showTopValue;

                // With nothing new there is nothing to write, so the method returns before execSQL
                // and the transaction ends with no change.
                if (newCount == 0) {
                    return info;
                }
                // Builds the update that records countNum in newCount and stamps lastDateTime with
                // the current epoch seconds from strftime with the 'localtime' modifier.
                sql = "" + countNum
                        + " then 1 else 0 end),newCount= "
                        + countNum
                        + ",lastDateTime=strftime('%s','now','localtime') where tid='"
                        + tid + "'";

            } else {
                // First visit to this topic: a new row is inserted holding countNum twice, two
                // zeros and the current time, and info goes back without being filled in.
                sql = "";
                sql = sql + tid + "'," + countNum
                        + "," + countNum + ","
                        + "0,0,strftime('%s','now','localtime'))";

            }

            cursor.close();

            db.execSQL(sql);
            // Marked successful only once execSQL has returned; an exception skips this line, so
            // the endTransaction in finally rolls the work back.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();

        }

        return info;
    }

    /**
     * 删除统计
     *
     * @param tid
     * @return
     */
    public int deleteTopic(int tid) {

        // A tid of 0 is ignored. The method returns 0 in every case, since ret is never changed.
        if (tid == 0)
            return 0;

        int ret = 0;
        String sql = "";
        try {
            db.beginTransaction();
            // Dropping these two cache entries sends the next getTopicLocalInfo for this topic to
            // the table; the topicShowTop entry is kept.
            app.remvoeDataTable("topicTID" + tid);
            app.remvoeDataTable("topicTIDNewPost" + tid);

            sql = "" + tid + "'";
            db.execSQL(sql);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();

        }

        return ret;
    }

    /**
     * 清除统计表
     *
     * @return
     */
    public int clearTopicCount() {

        // Deletes every row of jll_topic_count inside a transaction. The cache entries are left as
        // they are, so the fast path in getTopicLocalInfo can still answer for topics it has
        // cached.
        int ret = 0;
        String sql = "";
        try {
            db.beginTransaction();
            sql = "delete from jll_topic_count";
            db.execSQL(sql);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();

        }

        return ret;
    }

    public void setTopTopic(int tid, String strTopicInfo) {

        if (strTopicInfo != null) {
            // Doubling single quotes keeps the text inside the SQL literal, e.g. it's becomes
            // it''s. A null argument passes through, and the string concatenation then writes the
            // text null.
            strTopicInfo = strTopicInfo.replace("'", "''");
        }

        db.beginTransaction();
        String sql = "update jll_topic_count set show_top=1,topic_info='"
                + strTopicInfo
                + "',set_top_time=strftime('%s','now','localtime') where tid='"
                + tid + "'";
        try {
            db.execSQL(sql);
            // The pin flag is cached only after the update succeeded, keeping the cache and the
            // table in step.
            app.setDataTable("topicShowTop" + tid, 1);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    public void cancelTopicTop(int tid) {
        db.beginTransaction();
        String sql = "" + tid + "'";
        try {
            db.execSQL(sql);
            // The cached pin flag is removed only after the statement ran, so a failed statement
            // leaves the cache unchanged.
            app.remvoeDataTable("topicShowTop" + tid);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    public void recordOperation(String op_code, OpType type) {

        // Logs with empty details.
        recordOperationDetail(op_code, "", type);

    }

    /**
     * 记录操作码
     *
     * @param op_code
     */
    public void recordOperationDetail(String op_code, String details, OpType type) {
        // A null or empty op code records nothing.
        if (op_code == null || op_code.equals("")) {
            return;
        }

        if (details == null) {
            details = "";
        } else {
            details = details.replace("'", "''");
        }

        String sql = "";

        // Whole seconds since the epoch, narrowed to int, used for both enter and exit times.
        int ts = (int) (System.currentTimeMillis() / 1000);
        try {
            switch (type) {
                case onClick:
                    // A click has no duration, so enter and exit times are equal and backup is 0,
                    // which makes the row visible to getOperationLogs at once.
                    sql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
                            + op_code
                            + "',"
                            + ts
                            + ","
                            + ts
                            + ",'"
                            + details + "',0)";
                    break;
                case onResume:
                    // Op code "001" is logged on resume at most once per date: if the saved date
                    // equals today the method returns without writing, otherwise today is saved
                    // first.
                    if (op_code.equalsIgnoreCase("001")) {

                        String currentDate = DateUtils.getCurrentDate();
                        String bakDate = prefs.getString("MainFragmentPageBakDate", "");
                        if (bakDate.equalsIgnoreCase(currentDate)) {
                            return;
                        } else {
                            prefs.putString("MainFragmentPageBakDate", currentDate);
                        }
                    }

                    sql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
                            + op_code + "'," + ts + "," + ts + ",'" + details
                            + "";
                    break;
                case onPause:
                    // Closes the newest row (highest _id) for this op code still marked backup=-1,
                    // setting its exit time and backup=0; when no such row exists the update
                    // changes nothing.
                    sql = "UPDATE sys_user_OP_Log set op_exit_time = "
                            + ts
                            + ",backup=0 where op_function='"
                            + op_code
                            + "' and _id= (select MAX(_ID) from sys_user_OP_Log where backup =-1 and  op_function='"
                            + op_code + "') ";
                    break;
                default:

                    break;
            }

            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从数据库中获取记录的日志
     *
     * @return
     */
    public List<Map<String, Object>> getOperationLogs() {

        // Returns null rather than an empty list when no rows have backup=0; every value comes
        // back as a string through cursorToMaps.
        List<Map<String, Object>> ret = null;
        try {
            Cursor cursor = db
                    .rawQuery(
                            "SELECT op_function,op_enter_time,op_exit_time,remark from sys_user_OP_Log where backup=0",
                            null);

            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            ret = this.cursorToMaps(cursor);
            cursor.close();

            return ret;
        } catch (Exception ex) {

        }
        return ret;

    }

    public List<JjbTopicEntity> getTopTopics() {

        // Returns null when no topic is pinned. If an exception occurs, the entities collected up
        // to that point are returned.
        List<JjbTopicEntity> ret = new ArrayList<JjbTopicEntity>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "SELECT tid,topic_info,set_top_time from jll_topic_count where show_top=1",
                            null);

            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }

            while (cursor.moveToNext()) {
                JjbTopicEntity mEntity = new JjbTopicEntity();
                mEntity.tid = cursor.getInt(cursor.getColumnIndex(""));
                String strInfo = cursor.getString(cursor.getColumnIndex("topic_info"));

                // Rows with no stored topic info are skipped rather than parsed.
                if (strInfo == null || strInfo.equalsIgnoreCase("")) {
                    continue;
                }

                // The stored JSON is the text given to setTopTopic; missing keys yield 0 from
                // optInt and an empty string from optString.
                JSONObject strObj = new JSONObject(strInfo);
                mEntity.towntalkInfo.tuid = strObj.optInt("uid");
                mEntity.towntalkInfo.tid = cursor.getInt(cursor.getColumnIndex(""));
                mEntity.towntalkInfo.towntalk = strObj.optString("towntalk");
                mEntity.towntalkInfo.fullIcon = strObj.optString("fullIcon");
                mEntity.towntalkInfo.Ttype = strObj.optInt("Ttype");
                mEntity.towntalkInfo.desc = strObj.optString("desc");
                mEntity.mark = strObj.optInt("mark");
                mEntity.showTop = 1;
                ret.add(mEntity);
            }
            cursor.close();

            return ret;
        } catch (Exception ex) {

        }
        return ret;

    }

    /**
     * Reads every row from the cursor's current position onward and maps each column name to its
     * value as a string. SQL NULL and the text null in any letter case both become "", e.g. a NULL
     * remark is mapped to remark="". The caller keeps ownership of the cursor and closes it.
     */
    public List<Map<String, Object>> cursorToMaps(Cursor cur) {
        List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
        while (cur.moveToNext()) {
            Map<String, Object> mData = new HashMap<String, Object>();

            for (int i = 0; i < cur.getColumnCount(); i++) {
                String colname = cur.getColumnName(i);
                String colvalue = cur.getString(cur.getColumnIndex(colname));
                if (colvalue == null) {
                    colvalue = "";
                }
                if (colvalue.equalsIgnoreCase("null")) {
                    colvalue = "";
                }
                mData.put(colname, colvalue);
            }
            ret.add(mData);

        }
        return ret;
    }

    public void clearOperationLogs() {
        // Only rows with backup=0 are removed; rows still marked -1 are kept so a later onPause
        // can close them. Exceptions are ignored.
        String sql = "delete from sys_user_OP_Log where backup=0 ";
        try {
            db.execSQL(sql);
        } catch (Exception ex) {

        }

    }

    /**
     * 流量监测
     *
     * @param outFlow      上行流量
     * @param inFlow       下行流量
     * @param createTime   创建时间
     * @param deviceId     设备编号
     * @param model        机型
     * @param appVersion   软件版本号
     * @param systemVersion   OS版本
     * @param channel      用户渠道
     * @param type         请求类型
     * @param uid          用户id
     * @param apiPath        api地址
     */
    public void insertFlowRate(String outFlow, String inFlow, String createTime,
                               String deviceId, String model, String appVersion,
                               String systemVersion, String channel, int type, String uid, String apiPath) {
        // inFlow and createTime go into the statement unquoted, so they must hold numeric text for
        // it to parse; the other string values go between single quotes as given, and type is
        // written as a number.
        String sql = "INSERT INTO flow_rate(out_flow,in_flow,create_time,device_id,model,app_version,system_version,channel,type,uid,api_path) values ('"
                + outFlow + "'," + inFlow + ","
                + createTime + ",'" + deviceId
                + "','"
                + model
                + "','"
                + appVersion
                + "','"
                + systemVersion
                + "','"
                + channel
                + "',"
                + type
                + ",'"
                + uid
                + "','" + apiPath + "')";
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存消息
     *
     * @param entity
     */
    public void insertMessage(MessageEntity entity) {
        // The entity is serialized with JsonParser, its quotes doubled, and the result stored in
        // column resluts under the current user's uid from BaseApp.userBaseInfos.
        String sql = "INSERT INTO system_message(uid,resluts) values ('"
                + BaseApp.userBaseInfos.uid + "','" + quoteLiteral(JsonParser.toJson(entity))
                + "')";
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
            // 再试一次
            try {
                db.execSQL(sql);
            } catch (Exception e1) {
                e1.printStackTrace();
                ErrorReporter.getInstance().report(e);
            }
        }


    }

    /**
     * 推送来的系统消息存入系统消息表（同 insertMessage）
     */
    public void saveSystemMessage(MessageEntity entity) {
        // Stores the message exactly as insertMessage does.
        insertMessage(entity);
    }

    /**
     * 推送来的查工资小助手消息存入系统消息表（同 insertMessage）
     */
    public void saveCdpMessage(MessageEntity entity) {
        // Stores the message exactly as insertMessage does, in system_message.
        insertMessage(entity);
    }

    /**
     * 保存消息
     *
     * @param entity
     */
    public void insertMessageCopy(MessageEntity entity) {
        // Serializes, escapes and retries in the same way as insertMessage.
        String sql = ""
                + BaseApp.userBaseInfos.uid + "','" + quoteLiteral(JsonParser.toJson(entity))
                + "')";
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
            // 再试一次
            try {
                db.execSQL(sql);
            } catch (Exception e1) {
                e1.printStackTrace();
                ErrorReporter.getInstance().report(e);
            }
        }


    }

    public ArrayList<MessageEntity> getMessages(int uId, int type) {
        ArrayList<MessageEntity> messages = new ArrayList<MessageEntity>();
        String sql = "";
        // Type 0 reads system_message, and any other value reads cdp_message; both are ordered
        // newest first by id.
        if (type == 0) {
            sql = "select * FROM system_message where uid='" + uId
                    + "' order by id desc";
        } else {
            sql = "select * FROM cdp_message where uid='" + uId
                    + "' order by id desc";
        }

        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return messages;
            }
            while (cursor.moveToNext()) {
                String result = cursor.getString(cursor
                        .getColumnIndex("resluts"));
                MessageEntity entity = JsonParser.fromJson((Object) result,
                        MessageEntity.class);

                // Rows whose stored JSON does not parse into an entity are skipped.
                if (entity != null) {
                    messages.add(entity);
                }

            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * HxUser 获取用户
     *
     * @param username
     */
    public HxUser getUser(String username) {
        // Always returns an HxUser, left unfilled when no row matches. Rows are read in descending
        // id order and each non-empty one overwrites the fields, so the last row read decides:
        // with ids 7 and 3, the values come from row 3.
        HxUser userModel = new HxUser();
        String sql = "select * FROM hx_user where user_name='" + quoteLiteral(username)
                + "' order by id desc";
        try {
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String result = cursor.getString(cursor
                            .getColumnIndex("dgq_user"));
                    if (!StringUtil.isEmpty(result)) {
                        // Reverses the encryption applied in saveUser and then maps the JSON to
                        // DgqUserInfo; its numeric uid is turned into a string for userName.
                        result = CryptoUtil.decrypt(result, "");//解密
                        DgqUserInfo dgqUserInfo = JsonParser.fromJson((Object) result, DgqUserInfo.class);//转成实体
                        userModel.avater = dgqUserInfo.avatar;
                        userModel.userName = dgqUserInfo.uid + "";
                        userModel.nickName = dgqUserInfo.nickname;
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userModel;
    }

    /**
     * HxUser 存入数据库
     *
     * @param username
     * @param data
     */
    public void saveUser(String username, String data) {
        // The value is encrypted before it is stored, which getUser reverses on read. All
        // statements here use bound parameters, so no quoting is needed.
        data = CryptoUtil.encrypt(data, "");//加密
        String sql = "select * FROM hx_user where user_name=? order by id desc";
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username)});

            // Update-or-insert: if any row has this user name, all of those rows get the new data;
            // otherwise one row is inserted. A null name is bound as the text null.
            if (cursor != null && cursor.getCount() > 0) {
                sql = "update hx_user set dgq_user =? where user_name=?";
                db.execSQL(sql, new Object[]{String.valueOf(data), String.valueOf(username)});
            } else {
                sql = "INSERT INTO hx_user (user_name,dgq_user) values (?,?)";

                db.execSQL(sql, new Object[]{String.valueOf(username), String.valueOf(data)});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static String quoteLiteral(Object value) {
        // String.valueOf turns null into the text null, and doubling quotes keeps the value inside
        // a single-quoted literal, e.g. O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * This method and each two-argument method below it through recordOp only forward to
     * recordOperation, so they log with empty details.
     */
    public void recordPageOperation(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void reportOperation(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void logOperation(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void track(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void trackEvent(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void onEvent(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void logAction(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void recordEvent(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    public void recordOp(String op_code, OpType type) {
        recordOperation(op_code, type);
    }

    /** 记录操作码及其详情（如分享的地址） */
    public void trackEvent(String op_code, String details, OpType type) {
        // Keeps the details, which recordOperationDetail escapes and stores in the remark column.
        recordOperationDetail(op_code, details, type);
    }
}
