package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.greendao.bean.comment.MonthlySalarySummary;

/**
 * The older 记加班 screens' attendance helper (JJBBaseActivity.behaviorLogger): it writes their behaviour log, the same
 * operation log (jll_dgd_user_log) that UserLogManager keeps for the current screens.
 */
public class AttendanceDbHelper {

    private static AttendanceDbHelper instance;

    protected final Context context;

    public AttendanceDbHelper(Context context) {
        this.context = context;
    }

    public static synchronized AttendanceDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AttendanceDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Logs a page or a click under its code (a page's resume opens a row, its pause closes it). */
    public void addLog(String code, OP_type type) {
        UserLogManager.getInstance().logUserAction(code, "", "", type);
    }

    // ---- What the older 记加班 screens call (DataSummaryOvertimeActivity, SalaryRecordNewActivity), over the
    // current account book's greenDAO tables (SummaryDao), the same data the current 记加班 tab and its summary read.

    /** How the month's overtime is counted (the month summary's auto_get_ot): 1 auto total, 0 manual total, 2 manual hours. */
    public int getWorkType(String month) {
        MonthlySalarySummary row = SummaryDao.summaryOf(month);
        return row == null ? 1 : row.getAuto_get_ot();
    }

    public void saveWorkType(String month, int workType) {
        MonthlySalarySummary row = SummaryDao.summaryRow(month);
        row.setAuto_get_ot(workType);
        SummaryDao.saveRow(row);
    }

    /** The overtime pay of the records from..to. */
    public float getOvertimeTotal(String from, String to) {
        return SummaryDao.getOvertimeSummary(from, to).Salary;
    }

    /** The month's overtime minutes as the summary row holds them (entered, or counted the last time). */
    public float getOvertimeMinutes(String month, String type) {
        MonthlySalarySummary row = SummaryDao.summaryOf(month);
        return row == null ? 0f : row.getMonth_ot_mins();
    }

    /** The overtime pay entered for the month (manual total). */
    public void saveOvertimeTotal(String month, float total) {
        MonthlySalarySummary row = SummaryDao.summaryRow(month);
        row.setOt_salary(total);
        SummaryDao.saveRow(row);
    }

    /** The overtime minutes entered for the month (manual hours). */
    public void saveOvertimeMinutes(String month, int minutes) {
        MonthlySalarySummary row = SummaryDao.summaryRow(month);
        row.setMonth_ot_mins(minutes);
        SummaryDao.saveRow(row);
    }

    /** 记一次操作（旧的 记加班 首页的论坛入口，同 addLog） */
    public void log(String code, OP_type type) {
        addLog(code, type);
    }

    /** 本考勤周期（month）或本周（week）的加班时长和加班工资，当前账本 */
    public com.dalvario.app.entity.DataOfMonWeek getMonthWeekData(com.dalvario.app.entity.Month_Week kind, String type) {
        return com.dalvario.app.greendao.dao.manager.DaoManager.getInstance().getDataOfMonWeek(kind, type, 0);
    }

    /** 该月（yyyy-MM，从它开始的考勤周期）的总收入，同 记加班 的月统计（SummaryDao） */
    public float getMonthTotalSalary(String month, String type) {
        if (month == null || month.length() < 7) {
            return 0f;
        }
        String[] period = SummaryDao.periodOf(month);
        return SummaryDao.getTotalSalary(month, period[0], period[1]);
    }

    // ---- The salary bill and the older user centre: the bill's attendance period, estimate and overtime of a month

    /** 记一次操作（同 addLog） */
    public void recordOperation(String code, OP_type type) {
        addLog(code, type);
    }

    public void logEvent(String code, OP_type type) {
        addLog(code, type);
    }

    public void logOperation(String code, OP_type type) {
        addLog(code, type);
    }

    /** 当前考勤周期之后第 offset 个周期（负数为之前），"yyyy-MM-dd--yyyy-MM-dd"；工资没有设置时 null */
    public String getAttendancePeriod(int offset) {
        if (com.dalvario.app.dbmanager.dao.SummaryDao.settingAt(com.dalvario.app.util.DateUtil.formatNow("yyyy-MM-dd")) == null) {
            return null;
        }
        return com.dalvario.app.dbmanager.dao.SummaryDao.getWagePeriod(offset);
    }

    /** "yyyy-MM" 月的考勤周期 */
    private String[] periodOf(String month) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        String[] ym = month.split("-");
        int offset = (Integer.parseInt(ym[0]) - now.get(java.util.Calendar.YEAR)) * 12
                + Integer.parseInt(ym[1]) - (now.get(java.util.Calendar.MONTH) + 1);
        return com.dalvario.app.dbmanager.dao.SummaryDao.getWagePeriod(offset).split("--");
    }

    /** 估算工资：该月的基本工资加考勤周期里的加班工资（type 为 "1"：当前账本） */
    public float calcEstimate(String month, String type) {
        String[] period = periodOf(month);
        return com.dalvario.app.dbmanager.dao.SummaryDao.getBasicSalary(month, period[1])
                + com.dalvario.app.dbmanager.dao.SummaryDao.getOvertimeSummary(period[0], period[1]).Salary;
    }

    /** 该月考勤周期里的加班时长（分钟） */
    public float countMinutes(String month, String type) {
        String[] period = periodOf(month);
        return com.dalvario.app.dbmanager.dao.SummaryDao.getOvertimeSummary(period[0], period[1]).Hour * 60f;
    }
}
