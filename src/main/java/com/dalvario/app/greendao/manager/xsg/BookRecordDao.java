package com.dalvario.app.greendao.manager.xsg;

import android.content.Context;
import android.os.Handler;

import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.gen.AttendanceCycleDao;
import com.dalvario.app.gen.DaoMaster;
import com.dalvario.app.gen.DaoSession;
import com.dalvario.app.gen.HourWageDao;
import com.dalvario.app.gen.OtEntityDao;
import com.dalvario.app.greendao.bean.comment.AttendanceCycle;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.helper.DbOpenHelper;
import com.dalvario.base.BaseApp;
import com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The 小时工 (hourly work, account book 2) records in their own greenDAO database "xsg.db": one
 * OtEntity per day, the hourly wages (HourWage) and the settlement day (AttendanceCycle).
 * <p>
 * The backup flags: 0 = not backed up yet, 1 = backed up, -1 = deleted here and waiting for the
 * next backup, after which the row is removed.
 */
public class BookRecordDao {

    public static final String DB_NAME = "xsg.db";

    private static BookRecordDao instance;

    private final DaoSession daoSession;

    public OtEntityDao otEntityDao;
    public HourWageDao hourWageDao;
    public AttendanceCycleDao attendanceCycleDao;

    private BookRecordDao(Context context) {
        daoSession = new DaoMaster(new DbOpenHelper(context, DB_NAME).getWritableDb()).newSession();
        otEntityDao = daoSession.getOtEntityDao();
        hourWageDao = daoSession.getHourWageDao();
        attendanceCycleDao = daoSession.getAttendanceCycleDao();
    }

    public static synchronized BookRecordDao getInstance() {
        if (instance == null) {
            instance = new BookRecordDao(BaseApp.getAppContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    // ----------------------------------------------------------------- day records

    /**
     * The day's row, deleted ones included, or null.
     */
    private OtEntity findByDate(String date) {
        List<OtEntity> list = otEntityDao.queryBuilder().where(OtEntityDao.Properties.Date.eq(date)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasEntity(String date) {
        return getEntity(date) != null;
    }

    /**
     * The day's record, or null when there is none or it was deleted.
     */
    public OtEntity getEntity(String date) {
        OtEntity entity = findByDate(date);
        return entity == null || entity.getBackup() == -1 ? null : entity;
    }

    public void saveEntity(String date, float hourly_wage, float work_minutes, String remark, int backup, int synchro) {
        OtEntity entity = findByDate(date);
        if (entity == null) {
            otEntityDao.insert(new OtEntity(date, hourly_wage, work_minutes, remark, backup, synchro));
        } else {
            entity.setHourly_wage(hourly_wage);
            entity.setWork_minutes(work_minutes);
            entity.setRemark(remark);
            entity.setBackup(backup);
            entity.setShift(synchro);
            otEntityDao.update(entity);
        }
    }

    /**
     * Updates the day's row; a day without a row is left without one.
     */
    public void updateEntity(String date, float hourly_wage, float work_minutes, String remark, int backup, int synchro) {
        if (findByDate(date) != null) {
            saveEntity(date, hourly_wage, work_minutes, remark, backup, synchro);
        }
    }

    /**
     * Stores the day's wage and remark, keeping its minutes (0 for a new day), to be backed up.
     */
    public void saveEntityRecord(String date, float hourly_wage, String remark, int synchro) {
        OtEntity entity = findByDate(date);
        if (entity == null) {
            otEntityDao.insert(new OtEntity(date, hourly_wage, 0f, remark, 0, synchro));
        } else {
            entity.setHourly_wage(hourly_wage);
            entity.setRemark(remark);
            entity.setShift(synchro);
            entity.setBackup(0);
            otEntityDao.update(entity);
        }
    }

    /**
     * Rows from first to last day ("yyyy-MM-dd", both included) by date, deleted ones (backup -1)
     * included.
     */
    public List<OtEntity> getEntities(String FirstDayToMonth, String LastDayToMonth) {
        return otEntityDao.queryBuilder()
                .where(OtEntityDao.Properties.Date.between(FirstDayToMonth, LastDayToMonth))
                .orderAsc(OtEntityDao.Properties.Date).list();
    }

    private List<OtEntity> liveEntities(String from, String to) {
        return otEntityDao.queryBuilder()
                .where(OtEntityDao.Properties.Date.between(from, to), OtEntityDao.Properties.Backup.notEq(-1))
                .orderAsc(OtEntityDao.Properties.Date).list();
    }

    public XsgTotalData getTotalData(String FirstDayToMonth, String LastDayToMonth) {
        XsgTotalData total = new XsgTotalData();
        float minutes = 0f;
        float salary = 0f;
        for (OtEntity entity : liveEntities(FirstDayToMonth, LastDayToMonth)) {
            if (entity.getWork_minutes() > 0) {
                total.Days++;
            }
            minutes += entity.getWork_minutes();
            salary += entity.getWork_minutes() / 60f * entity.getHourly_wage();
        }
        total.Hour = round2(minutes / 60f);
        total.Salary = round2(salary);
        return total;
    }

    /**
     * The period's work summed per hourly wage: one OtEntity(hourly_wage, work_minutes) for each
     * wage, in ascending wage order.
     */
    public List<OtEntity> getOtList(String FirstDayToMonth, String LastDayToMonth) {
        Map<Float, Float> minutesByWage = new LinkedHashMap<Float, Float>();
        List<OtEntity> days = otEntityDao.queryBuilder()
                .where(OtEntityDao.Properties.Date.between(FirstDayToMonth, LastDayToMonth),
                        OtEntityDao.Properties.Backup.notEq(-1))
                .orderAsc(OtEntityDao.Properties.Hourly_wage).list();
        for (OtEntity entity : days) {
            Float sum = minutesByWage.get(entity.getHourly_wage());
            minutesByWage.put(entity.getHourly_wage(), (sum == null ? 0f : sum) + entity.getWork_minutes());
        }
        List<OtEntity> list = new ArrayList<OtEntity>();
        for (Map.Entry<Float, Float> e : minutesByWage.entrySet()) {
            list.add(new OtEntity(e.getKey(), e.getValue()));
        }
        return list;
    }

    public void updateBackup(String date, int backup) {
        OtEntity entity = findByDate(date);
        if (entity != null) {
            entity.setBackup(backup);
            otEntityDao.update(entity);
        }
    }

    /**
     * Marks the day's record deleted (backup -1); the next backup removes it.
     */
    public void deleteEntity(String date) {
        updateBackup(date, -1);
    }

    /**
     * Removes the day's rows at once.
     */
    public void removeByDate(String date) {
        otEntityDao.deleteInTx(otEntityDao.queryBuilder().where(OtEntityDao.Properties.Date.eq(date)).list());
    }

    /**
     * Minutes as hours, rounded to two decimals (90 gives 1.5).
     */
    public float toHours(float minutes) {
        return round2(minutes / 60f);
    }

    // ----------------------------------------------------------------- settlement day

    /**
     * Sets the settlement (start) day, e.g. "05"; isHideWage true stores it as already backed up
     * (as restored from the server).
     */
    public void setStatus(String date, boolean isHideWage) {
        List<AttendanceCycle> cycles = attendanceCycleDao.loadAll();
        if (cycles.isEmpty()) {
            attendanceCycleDao.insert(new AttendanceCycle(null, date, isHideWage ? 1 : 0));
        } else {
            for (AttendanceCycle cycle : cycles) {
                cycle.setMStartDay(date);
                cycle.setBackup(isHideWage ? 1 : 0);
            }
            attendanceCycleDao.updateInTx(cycles);
        }
    }

    /**
     * The stored settlement day, or "" when none is set.
     */
    public String getWageCode() {
        List<AttendanceCycle> cycles = attendanceCycleDao.queryBuilder().limit(1).list();
        if (cycles.isEmpty() || cycles.get(0).getMStartDay() == null) {
            return "";
        }
        return cycles.get(0).getMStartDay();
    }

    public CalendarData getCalendarData(int offset) {
        return DaoManager.cycleOf(getWageCode(), offset);
    }

    // ----------------------------------------------------------------- hourly wages

    public void saveHourWage(HourWage ww) {
        hourWageDao.insertOrReplace(ww);
    }

    public void addHourWage(String remark, float hour_salary, String guid, int backup) {
        hourWageDao.insert(new HourWage(remark, hour_salary, guid, backup));
    }

    /**
     * Saves the edited wage (found by id, or by guid) to be backed up.
     */
    public void updateHourWage(HourWage wage) {
        if (wage.getId() == null) {
            List<HourWage> same = hourWageDao.queryBuilder()
                    .where(HourWageDao.Properties.Guid.eq(wage.getGuid())).limit(1).list();
            if (same.isEmpty()) {
                return;
            }
            wage.setId(same.get(0).getId());
        }
        wage.setBackup(0);
        hourWageDao.update(wage);
    }

    /**
     * Marks the wage with that guid deleted (backup -1); the next backup removes it.
     */
    public void deleteHourWage(String guid) {
        List<HourWage> list = hourWageDao.queryBuilder().where(HourWageDao.Properties.Guid.eq(guid)).list();
        for (HourWage wage : list) {
            wage.setBackup(-1);
        }
        hourWageDao.updateInTx(list);
    }

    public List<HourWage> getHourWages() {
        return hourWageDao.queryBuilder().where(HourWageDao.Properties.Backup.notEq(-1)).list();
    }

    public int getHourWageCount() {
        return (int) hourWageDao.queryBuilder().where(HourWageDao.Properties.Backup.notEq(-1)).count();
    }

    // ----------------------------------------------------------------- backup

    /**
     * Day records and hourly wages changed or deleted since the last backup.
     */
    public long getUnbackedCount() {
        return otEntityDao.queryBuilder().where(OtEntityDao.Properties.Backup.notEq(1)).count()
                + hourWageDao.queryBuilder().where(HourWageDao.Properties.Backup.notEq(1)).count();
    }

    /**
     * All day records kept here (deleted ones not counted).
     */
    public long getLocalCount() {
        return otEntityDao.queryBuilder().where(OtEntityDao.Properties.Backup.notEq(-1)).count();
    }

    /**
     * The book's data under the keys backAllData sends and pullData returns: ot_detail, xsg_salary
     * and xsg_m_start_day.
     */
    public HashMap<String, Object> queryBackupData() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("ot_detail", otEntityDao.queryBuilder().where(OtEntityDao.Properties.Backup.notEq(-1))
                .orderAsc(OtEntityDao.Properties.Date).list());
        data.put("xsg_salary", getHourWages());
        data.put("xsg_m_start_day", getWageCode());
        return data;
    }

    /**
     * After a successful upload of data (from queryBackupData) marks the rows backed up. A null
     * data (the query failed) marks nothing.
     */
    public void updateBackupFlag(int backupType, Handler handler, HashMap data) {
        if (data != null) {
            markBackedUp();
        }
    }

    /**
     * Removes the rows marked deleted and marks all others backed up.
     */
    public void markBackedUp() {
        otEntityDao.deleteInTx(otEntityDao.queryBuilder().where(OtEntityDao.Properties.Backup.eq(-1)).list());
        hourWageDao.deleteInTx(hourWageDao.queryBuilder().where(HourWageDao.Properties.Backup.eq(-1)).list());
        setFlag(otEntityDao, OtEntityDao.Properties.Backup);
        setFlag(hourWageDao, HourWageDao.Properties.Backup);
        setFlag(attendanceCycleDao, AttendanceCycleDao.Properties.Backup);
    }

    private static void setFlag(AbstractDao<?, ?> dao, Property flag) {
        dao.getDatabase().execSQL("UPDATE \"" + dao.getTablename() + "\" SET \"" + flag.columnName + "\"=? WHERE \""
                + flag.columnName + "\"=?", new Object[]{1, 0});
        dao.detachAll();
    }

    public void clearAll() {
        otEntityDao.deleteAll();
        hourWageDao.deleteAll();
        attendanceCycleDao.deleteAll();
    }

    private static float round2(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
