package com.dalvario.app.greendao.dao.manager;

import android.content.Context;
import android.os.Handler;

import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.Month_Week;
import com.dalvario.app.gen.AttTypeDao;
import com.dalvario.app.gen.AttendanceCycleDao;
import com.dalvario.app.gen.DaoMaster;
import com.dalvario.app.gen.DaoSession;
import com.dalvario.app.gen.MonthIncomeExpenditureCustomItemDao;
import com.dalvario.app.gen.MonthlyIncomeExpenditureSummaryDao;
import com.dalvario.app.gen.MonthlySalarySummaryDao;
import com.dalvario.app.gen.MonthlyStandardDao;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.gen.SalarySettingRowDao;
import com.dalvario.app.gen.SysHolidayDao;
import com.dalvario.app.gen.SysIncomeExpenditureItemDao;
import com.dalvario.app.gen.WageDao;
import com.dalvario.app.gen.WorkingDayDao;
import com.dalvario.app.greendao.bean.comment.AttType;
import com.dalvario.app.greendao.bean.comment.AttendanceCycle;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.app.greendao.bean.comment.SysIncomeExpenditureItem;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.greendao.bean.jjb.WorkingDay;
import com.dalvario.app.greendao.bean.zhgs.MonthlyStandard;
import com.dalvario.app.greendao.helper.DbOpenHelper;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.base.BaseApp;
import com.dalvario.util.AppConfigManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The greenDAO databases of the account books: book 0 (记加班) is "jjb.db", book 1 (记工时/综合工时) is
 * "zhgs.db". Book 2 (小时工) keeps its records through BookRecordDao; while it is the current book the
 * DAO fields point at book 0's database. switchDatabase points the public DAO fields at a book's
 * session. Pay slips (wageDao) always live in book 0's database, whichever book is current.
 * <p>
 * The backup flags: 0 = not backed up yet, 1 = backed up.
 */
public class DaoManager {

    public static final String[] DB_NAMES = {"jjb.db", "zhgs.db"};

    private static DaoManager instance;

    private final Context context;
    private final DaoSession[] sessions = new DaoSession[DB_NAMES.length];
    private DaoSession daoSession;
    private int accountBook;

    public AttTypeDao attTypeDao;
    public AttendanceCycleDao attendanceCycleDao;
    public MonthIncomeExpenditureCustomItemDao monthIncomeExpenditureCustomItemDao;
    public MonthlyIncomeExpenditureSummaryDao monthlyIncomeExpenditureSummaryDao;
    public MonthlySalarySummaryDao monthlySalarySummaryDao;
    public OtDetialDao otDetialDao;
    public SalarySettingRowDao salarySettingRowDao;
    public SysHolidayDao sysHolidayDao;
    public SysIncomeExpenditureItemDao sysIncomeExpenditureItemDao;
    public WorkingDayDao workingDayDao;
    public MonthlyStandardDao monthlyStandardDao;
    public WageDao wageDao;

    private DaoManager(Context context) {
        this.context = context;
        switchDatabase(BaseApp.account_book);
    }

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager(BaseApp.getAppContext());
        }
        return instance;
    }

    /**
     * Opens the database of every account book, creating or upgrading its tables.
     */
    public static void init() {
        DaoManager manager = getInstance();
        for (int i = 0; i < DB_NAMES.length; i++) {
            manager.session(i);
        }
    }

    /**
     * Empties both account books, the pay slips and the 小时工 book, writes the default tables again
     * and switches back to the current book. System tables (types, items, holidays) are kept.
     */
    public static void resetDatabase() {
        DaoManager manager = getInstance();
        for (int book = 0; book < DB_NAMES.length; book++) {
            manager.clearBookRecords(book);
            manager.clearBookSettings(book);
            manager.initTables(book);
        }
        manager.session(0).getWageDao().deleteAll();
        BookRecordDao.getInstance().clearAll();
        manager.switchDatabase(BaseApp.account_book);
    }

    private static int index(int accountBook) {
        return accountBook == 1 ? 1 : 0;
    }

    private synchronized DaoSession session(int index) {
        if (sessions[index] == null) {
            Database db = new DbOpenHelper(context, DB_NAMES[index]).getWritableDb();
            sessions[index] = new DaoMaster(db).newSession();
        }
        return sessions[index];
    }

    /**
     * Makes the given account book current (2 and any other value use book 0's database) and
     * returns this manager.
     */
    public synchronized DaoManager switchDatabase(int accountBook) {
        this.accountBook = accountBook;
        daoSession = session(index(accountBook));
        attTypeDao = daoSession.getAttTypeDao();
        attendanceCycleDao = daoSession.getAttendanceCycleDao();
        monthIncomeExpenditureCustomItemDao = daoSession.getMonthIncomeExpenditureCustomItemDao();
        monthlyIncomeExpenditureSummaryDao = daoSession.getMonthlyIncomeExpenditureSummaryDao();
        monthlySalarySummaryDao = daoSession.getMonthlySalarySummaryDao();
        otDetialDao = daoSession.getOtDetialDao();
        salarySettingRowDao = daoSession.getSalarySettingRowDao();
        sysHolidayDao = daoSession.getSysHolidayDao();
        sysIncomeExpenditureItemDao = daoSession.getSysIncomeExpenditureItemDao();
        workingDayDao = daoSession.getWorkingDayDao();
        monthlyStandardDao = daoSession.getMonthlyStandardDao();
        wageDao = session(0).getWageDao();
        return this;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getAccountBook() {
        return accountBook;
    }

    /**
     * Writes the default rows of a book's tables that are still empty: the attendance types, the
     * system income/deduction items, a cycle starting on day 01 and a Monday-to-Friday week.
     */
    public void initTables(int accountBook) {
        DaoSession s = session(index(accountBook));
        if (s.getAttTypeDao().count() == 0) {
            s.getAttTypeDao().insertInTx(
                    new AttType(null, 1, "工作日加班", 1, 1.5f, 1),
                    new AttType(null, 2, "休息日加班", 1, 2.0f, 1),
                    new AttType(null, 3, "节假日加班", 1, 3.0f, 1),
                    new AttType(null, 11, "事假", 2, 1.0f, 1),
                    new AttType(null, 12, "病假", 2, 1.0f, 1),
                    new AttType(null, 13, "调休", 2, 0f, 1));
        }
        if (s.getSysIncomeExpenditureItemDao().count() == 0) {
            s.getSysIncomeExpenditureItemDao().insertInTx(
                    new SysIncomeExpenditureItem(null, 1, "全勤奖", 0, 0),
                    new SysIncomeExpenditureItem(null, 2, "餐补", 0, 1),
                    new SysIncomeExpenditureItem(null, 3, "住房补贴", 0, 0),
                    new SysIncomeExpenditureItem(null, 4, "夜班补贴", 0, 1),
                    new SysIncomeExpenditureItem(null, 2298, "早班补贴", 0, 1),
                    new SysIncomeExpenditureItem(null, 101, "水电费", 1, 0),
                    new SysIncomeExpenditureItem(null, 102, "其他扣款", 1, 0));
        }
        if (s.getAttendanceCycleDao().count() == 0) {
            s.getAttendanceCycleDao().insert(new AttendanceCycle(null, "01", 1));
        }
        if (s.getWorkingDayDao().count() == 0) {
            s.getWorkingDayDao().insert(new WorkingDay(null, 1, 1, 1, 1, 1, 0, 0, "1970-01-01", 1,
                    UUID.randomUUID().toString().replace("-", "")));
        }
    }

    /**
     * Deletes a book's records: daily overtime, monthly salary summaries and monthly items.
     */
    public void clearBookRecords(int accountBook) {
        DaoSession s = session(index(accountBook));
        s.getOtDetialDao().deleteAll();
        s.getMonthlySalarySummaryDao().deleteAll();
        s.getMonthlyIncomeExpenditureSummaryDao().deleteAll();
    }

    /**
     * Deletes a book's settings: salary settings, attendance cycle, working days, custom items and
     * monthly standards.
     */
    public void clearBookSettings(int accountBook) {
        DaoSession s = session(index(accountBook));
        s.getSalarySettingRowDao().deleteAll();
        s.getAttendanceCycleDao().deleteAll();
        s.getWorkingDayDao().deleteAll();
        s.getMonthIncomeExpenditureCustomItemDao().deleteAll();
        s.getMonthlyStandardDao().deleteAll();
    }

    public void beginTransaction() {
        daoSession.getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        daoSession.getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        daoSession.getDatabase().endTransaction();
    }

    // ----------------------------------------------------------------- holidays (both books)

    public void clearHolidays() {
        for (int i = 0; i < DB_NAMES.length; i++) {
            session(i).getSysHolidayDao().deleteAll();
        }
    }

    public void insertHolidays(List<SysHoliday> list) {
        for (int i = 0; i < DB_NAMES.length; i++) {
            SysHolidayDao dao = session(i).getSysHolidayDao();
            for (SysHoliday holiday : list) {
                dao.insert(new SysHoliday(null, holiday.getDate(), holiday.getName(), holiday.getType()));
            }
        }
    }

    // ----------------------------------------------------------------- current book's settings

    /**
     * Deletes the custom income/deduction item with that server id from the current book.
     */
    public void deleteSubDed(int subDedId) {
        monthIncomeExpenditureCustomItemDao.deleteInTx(monthIncomeExpenditureCustomItemDao.queryBuilder()
                .where(MonthIncomeExpenditureCustomItemDao.Properties.Income_expenditure_id.eq(subDedId)).list());
    }

    public void saveWorkingDay(WorkingDay workingDay) {
        workingDayDao.insertOrReplace(workingDay);
    }

    /**
     * The guid of the current book's salary setting that starts on the same date, so saving the row
     * replaces it; otherwise a new 32-character guid.
     */
    public String generateGuid(SalarySettingRow row) {
        if (row.getStart_date() != null) {
            List<SalarySettingRow> same = salarySettingRowDao.queryBuilder()
                    .where(SalarySettingRowDao.Properties.Start_date.eq(row.getStart_date())).limit(1).list();
            if (!same.isEmpty() && same.get(0).getGuid() != null) {
                return same.get(0).getGuid();
            }
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Stores one year's monthly standard working minutes (index 0 is January) in the current book.
     */
    public void insertMonthlyStandards(int year, int[] workingMins) {
        for (int i = 0; i < workingMins.length && i < 12; i++) {
            String month = String.format(Locale.US, "%04d-%02d", year, i + 1);
            monthlyStandardDao.insertOrReplace(new MonthlyStandard(null,
                    UUID.randomUUID().toString().replace("-", ""), month, workingMins[i], 0));
        }
    }

    public boolean hasSalarySetting() {
        return salarySettingRowDao.count() > 0;
    }

    // ----------------------------------------------------------------- calendar

    /**
     * The attendance period of the current book, offset by whole periods from the one holding today.
     */
    public CalendarData getCalendarData(int offset) {
        return cycleOf(getStartDay(), offset);
    }

    /**
     * The current book's attendance period start day ("01"-"31"), "01" when none is stored.
     */
    public String getStartDay() {
        List<AttendanceCycle> cycles = attendanceCycleDao.queryBuilder().limit(1).list();
        return cycles.isEmpty() ? "01" : cycles.get(0).getMStartDay();
    }

    /**
     * Stores the current book's attendance period start day ("01"-"31"), to be backed up.
     */
    public void saveStartDay(String startDay) {
        List<AttendanceCycle> cycles = attendanceCycleDao.queryBuilder().limit(1).list();
        AttendanceCycle cycle = cycles.isEmpty() ? new AttendanceCycle() : cycles.get(0);
        cycle.setMStartDay(startDay);
        cycle.setBackup(0);
        attendanceCycleDao.insertOrReplace(cycle);
    }

    /**
     * Overtime hours and pay of the current book in the period given by offset (see
     * getCalendarData), plus the bounds of the current week.
     */
    public DataOfMonWeek getMonthWeekData(int offset) {
        CalendarData period = getCalendarData(offset);
        List<OtDetial> list = otDetialDao.queryBuilder()
                .where(OtDetialDao.Properties.Ot_date.between(period.dataFrom, period.dataTo)).list();
        int minutes = 0;
        float salary = 0f;
        for (OtDetial detial : list) {
            minutes += detial.getOt_minute();
            salary += detial.getOt_minute() / 60f * detial.getJbgz() * detial.getOt_h_gz();
        }
        DataOfMonWeek data = new DataOfMonWeek();
        data.Hour = round2(minutes / 60f);
        data.Salary = round2(salary);
        data.M_day_from = period.dataFrom;
        data.M_day_to = period.dataTo;
        Calendar week = Calendar.getInstance();
        int fromMonday = (week.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        week.add(Calendar.DAY_OF_MONTH, -fromMonday);
        data.W_day_from = format(week);
        week.add(Calendar.DAY_OF_MONTH, 6);
        data.W_day_to = format(week);
        return data;
    }

    /**
     * The period that starts on day startDay ("01"-"31", or empty/invalid for 01) and holds today,
     * moved by offset periods. A start day beyond a month's end starts on that month's last day.
     */
    public static CalendarData cycleOf(String startDay, int offset) {
        int start = 1;
        try {
            start = Integer.parseInt(startDay.trim());
        } catch (Exception e) {
            start = 1;
        }
        if (start < 1 || start > 31) {
            start = 1;
        }
        Calendar today = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        if (today.get(Calendar.DAY_OF_MONTH) < Math.min(start, from.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            from.add(Calendar.MONTH, -1);
        }
        from.add(Calendar.MONTH, offset);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        from.set(Calendar.DAY_OF_MONTH, Math.min(start, from.getActualMaximum(Calendar.DAY_OF_MONTH)));
        to.set(Calendar.DAY_OF_MONTH, Math.min(start, to.getActualMaximum(Calendar.DAY_OF_MONTH)));
        to.add(Calendar.DAY_OF_MONTH, -1);

        CalendarData data = new CalendarData();
        data.dataFrom = format(from);
        data.dataTo = format(to);
        data.dataFromYear = from.get(Calendar.YEAR);
        data.dataFromMonth = from.get(Calendar.MONTH) + 1;
        data.dataFromDay = from.get(Calendar.DAY_OF_MONTH);
        data.dataToYear = to.get(Calendar.YEAR);
        data.dataToMonth = to.get(Calendar.MONTH) + 1;
        data.dataToDay = to.get(Calendar.DAY_OF_MONTH);
        return data;
    }

    private static String format(Calendar c) {
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    private static float round2(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // ----------------------------------------------------------------- backup (books 0 and 1)

    /**
     * Daily records of the current book not backed up yet.
     */
    public long getLocalCount() {
        return otDetialDao.queryBuilder().where(OtDetialDao.Properties.Backup.eq(0)).count();
    }

    /**
     * Summary and setting rows of the current book not backed up yet.
     */
    public long getPendingCount() {
        return monthlySalarySummaryDao.queryBuilder().where(MonthlySalarySummaryDao.Properties.Backup.eq(0)).count()
                + monthlyIncomeExpenditureSummaryDao.queryBuilder()
                .where(MonthlyIncomeExpenditureSummaryDao.Properties.Back_up_mark.eq(0)).count()
                + monthIncomeExpenditureCustomItemDao.queryBuilder()
                .where(MonthIncomeExpenditureCustomItemDao.Properties.Back_up_mark.eq(0)).count()
                + salarySettingRowDao.queryBuilder().where(SalarySettingRowDao.Properties.Backup.eq(0)).count()
                + attendanceCycleDao.queryBuilder().where(AttendanceCycleDao.Properties.Backup.eq(0)).count()
                + workingDayDao.queryBuilder().where(WorkingDayDao.Properties.Backup.eq(0)).count()
                + monthlyStandardDao.queryBuilder().where(MonthlyStandardDao.Properties.Backup.eq(0)).count();
    }

    /**
     * All daily records of the current book.
     */
    public long getRecordCount() {
        return otDetialDao.count();
    }

    /**
     * Marks every row of the current book as backed up.
     */
    public void markBackedUp() {
        markBackedUp(daoSession);
    }

    private void markBackedUp(DaoSession s) {
        setFlag(s.getOtDetialDao(), OtDetialDao.Properties.Backup);
        setFlag(s.getMonthlySalarySummaryDao(), MonthlySalarySummaryDao.Properties.Backup);
        setFlag(s.getMonthlyIncomeExpenditureSummaryDao(), MonthlyIncomeExpenditureSummaryDao.Properties.Back_up_mark);
        setFlag(s.getMonthIncomeExpenditureCustomItemDao(), MonthIncomeExpenditureCustomItemDao.Properties.Back_up_mark);
        setFlag(s.getSalarySettingRowDao(), SalarySettingRowDao.Properties.Backup);
        setFlag(s.getAttendanceCycleDao(), AttendanceCycleDao.Properties.Backup);
        setFlag(s.getWorkingDayDao(), WorkingDayDao.Properties.Backup);
        setFlag(s.getMonthlyStandardDao(), MonthlyStandardDao.Properties.Backup);
    }

    /**
     * Sets flag column 0 to 1 in the DAO's table and drops the DAO's cached entities, which still
     * hold the old value.
     */
    private static void setFlag(AbstractDao<?, ?> dao, Property flag) {
        dao.getDatabase().execSQL("UPDATE \"" + dao.getTablename() + "\" SET \"" + flag.columnName + "\"=? WHERE \""
                + flag.columnName + "\"=?", new Object[]{1, 0});
        dao.detachAll();
    }

    /**
     * A book's full data under the keys that backAllData sends and pullData returns (ot_detail,
     * month_salary_summary, month_salary_user_item, salary_setting_list, salary_setting_base,
     * month_salary_custom, workday_setting and, for book 1, monthly_standard).
     */
    public HashMap<String, Object> queryBackupData(int accountBook) {
        DaoSession s = session(index(accountBook));
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("ot_detail", s.getOtDetialDao().loadAll());
        data.put("month_salary_summary", s.getMonthlySalarySummaryDao().loadAll());
        data.put("month_salary_user_item", s.getMonthlyIncomeExpenditureSummaryDao().loadAll());
        data.put("salary_setting_list", s.getSalarySettingRowDao().loadAll());
        HashMap<String, Object> base = new HashMap<String, Object>();
        List<AttendanceCycle> cycles = s.getAttendanceCycleDao().queryBuilder().limit(1).list();
        int startDay = 0;
        if (!cycles.isEmpty()) {
            try {
                startDay = Integer.parseInt(cycles.get(0).getMStartDay());
            } catch (Exception e) {
                startDay = 0;
            }
        }
        base.put("m_start_day", startDay);
        data.put("salary_setting_base", base);
        data.put("month_salary_custom", s.getMonthIncomeExpenditureCustomItemDao().loadAll());
        data.put("workday_setting", s.getWorkingDayDao().loadAll());
        if (index(accountBook) == 1) {
            data.put("monthly_standard", s.getMonthlyStandardDao().loadAll());
        }
        return data;
    }

    /**
     * After a successful upload of data (from queryBackupData) marks that book's rows as backed
     * up. A null data (the query failed) marks nothing.
     */
    public void updateBackupFlag(int accountBook, int backupType, Handler handler, HashMap data) {
        if (data != null) {
            markBackedUp(session(index(accountBook)));
        }
    }

    /**
     * Pulls the user's backup from the server into the local books (see AppConfigManager.pullData).
     */
    public void syncLocalData() {
        AppConfigManager.getInstance(context).pullData("", "", null);
    }

    // ----------------------------------------------------------------- pay slips (book 0's database)

    /**
     * Saves a month's pay slip, replacing the one stored for the same year and month, and marks it
     * for backup.
     */
    public boolean save(Wage wage) {
        try {
            if (wage.getId() == null) {
                List<Wage> same = wageDao.queryBuilder().where(WageDao.Properties.Year.eq(wage.getYear()),
                        WageDao.Properties.Month.eq(wage.getMonth())).limit(1).list();
                if (!same.isEmpty()) {
                    wage.setId(same.get(0).getId());
                }
            }
            wage.setBackup(0);
            wageDao.insertOrReplace(wage);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void delete(Wage wage) {
        if (wage.getId() != null) {
            wageDao.deleteByKey(wage.getId());
        } else {
            wageDao.deleteInTx(wageDao.queryBuilder().where(WageDao.Properties.Year.eq(wage.getYear()),
                    WageDao.Properties.Month.eq(wage.getMonth())).list());
        }
    }

    /**
     * The company of the latest pay slip that names one, or "".
     */
    public String getLastCompanyName() {
        List<Wage> list = wageDao.queryBuilder().where(WageDao.Properties.Companyname.isNotNull(),
                WageDao.Properties.Companyname.notEq("")).orderDesc(WageDao.Properties.Year, WageDao.Properties.Month)
                .limit(1).list();
        return list.isEmpty() ? "" : list.get(0).getCompanyname();
    }

    public List<Wage> getWagesByYear(int year) {
        return wageDao.queryBuilder().where(WageDao.Properties.Year.eq(year)).orderAsc(WageDao.Properties.Month).list();
    }

    public List<Wage> queryWagesToBackup() {
        return wageDao.queryBuilder().where(WageDao.Properties.Backup.eq(0)).list();
    }

    public void updateWageBackupFlag() {
        setFlag(wageDao, WageDao.Properties.Backup);
    }

    // ----------------------------------------------------------------- overtime records (calendars)

    /**
     * Overtime hours and pay of the current book: for Month_Week.month the attendance period moved
     * by offset periods (see getCalendarData), for week the Monday-to-Sunday week moved by offset
     * weeks. periodType names the book's salary type and is not needed to find the rows.
     */
    public DataOfMonWeek getDataOfMonWeek(Month_Week kind, String periodType, int offset) {
        if (kind == Month_Week.month) {
            return getMonthWeekData(offset);
        }
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, -((week.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * offset);
        String from = format(week);
        week.add(Calendar.DAY_OF_MONTH, 6);
        String to = format(week);
        DataOfMonWeek data = new DataOfMonWeek();
        float[] totals = getOvertimeTotals(from, to);
        data.Hour = totals[0];
        data.Salary = totals[1];
        data.W_day_from = from;
        data.W_day_to = to;
        return data;
    }

    /**
     * The attendance period moved by offset periods as "yyyy-MM-dd--yyyy-MM-dd".
     */
    public String getCycle(int offset) {
        CalendarData period = getCalendarData(offset);
        return period.dataFrom + "--" + period.dataTo;
    }

    /**
     * Overtime hours and pay (both rounded to cents) of the current book's days from..to
     * (yyyy-MM-dd, both included).
     */
    public float[] getOvertimeTotals(String from, String to) {
        int minutes = 0;
        float salary = 0f;
        for (OtDetial detial : getOtDetials(from, to)) {
            minutes += detial.getOt_minute();
            salary += detial.getOt_minute() / 60f * detial.getJbgz() * detial.getOt_h_gz();
        }
        return new float[]{round2(minutes / 60f), round2(salary)};
    }

    /**
     * The current book's daily records from..to (yyyy-MM-dd, both included), by date.
     */
    public List<OtDetial> getOtDetials(String from, String to) {
        return otDetialDao.queryBuilder().where(OtDetialDao.Properties.Ot_date.between(from, to))
                .orderAsc(OtDetialDao.Properties.Ot_date).list();
    }
}
