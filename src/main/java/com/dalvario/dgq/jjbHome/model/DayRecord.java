package com.dalvario.dgq.jjbHome.model;

import android.content.Context;

import com.dalvario.app.gen.AttTypeDao;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.gen.SysHolidayDao;
import com.dalvario.app.greendao.bean.comment.AttType;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.base.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One day of the current account book as the home page shows it, read from that book's OtDetial
 * row, or for the 小时工 book from its OtEntity row (hours worked at an hourly wage); none means
 * nothing recorded. Numbers are kept as display strings, e.g. overtimeHour "2.5".
 */
public class DayRecord {
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** yyyy-MM-dd, the key of the OtDetial row. */
    public String date;
    /** e.g. "5月6日 星期一" */
    public String dateText;
    /** 0 none, 1 白班, 2 中班, 3 夜班 */
    public int shift;
    /** Overtime multiple, "0" when nothing is recorded. */
    public String multiple = "0";
    /** 1 workday, 2 rest day, 3 holiday */
    public int dayType;
    /** Overtime pay of the day. */
    public String salary = "0.0";
    public String remark = "";
    /** "1" when overtime is recorded, else "0". */
    public String overtimeFlag = "0";
    /** "1" when leave is recorded, else "0". */
    public String leaveFlag = "0";
    public String overtimeHour = "0";
    public String leaveType = "";
    public String leaveRemark = "";
    public String leaveHour = "0";
    /** Deduction per hour of leave (hourly wage times the leave multiple), unsigned. */
    public String leaveRate = "0";

    public DayRecord(Context context) {
    }

    private DayRecord() {
    }

    public DayRecord getToday() {
        return getByDate(format(new Date()));
    }

    public DayRecord getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getByDate(format(calendar.getTime()));
    }

    /**
     * The record of the given day (yyyy-MM-dd) in the current book.
     */
    public DayRecord getByDate(String day) {
        DayRecord record = new DayRecord();
        record.date = day;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
        record.dateText = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                + WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        record.dayType = dayTypeOf(day, calendar);
        if (BaseApp.account_book == 2) {
            OtEntity entity = BookRecordDao.getInstance().getEntity(day);
            if (entity != null && entity.getWork_minutes() > 0) {
                record.remark = entity.getRemark() == null ? "" : entity.getRemark();
                record.overtimeFlag = "1";
                record.overtimeHour = String.valueOf(round2(entity.getWork_minutes() / 60f));
                record.multiple = "1";
                record.salary = String.valueOf(round2(entity.getWork_minutes() / 60f * entity.getHourly_wage()));
            }
            return record;
        }
        OtDetial detial = find(day);
        if (detial != null) {
            record.shift = detial.getShift();
            record.remark = detial.getRemark() == null ? "" : detial.getRemark();
            if (detial.getOt_minute() > 0) {
                record.overtimeFlag = "1";
                record.overtimeHour = String.valueOf(round2(detial.getOt_minute() / 60f));
                record.multiple = String.valueOf(detial.getOt_h_gz());
                record.salary = String.valueOf(round2(detial.getOt_minute() / 60f * detial.getJbgz() * detial.getOt_h_gz()));
            }
            if (detial.getLeave_minute() > 0) {
                record.leaveFlag = "1";
                record.leaveHour = String.valueOf(round2(detial.getLeave_minute() / 60f));
                record.leaveRate = String.valueOf(round2(Math.abs(detial.getLeave_h_gz() * detial.getJbgz())));
                record.leaveType = leaveTypeName(detial.getLeave_type_id());
                record.leaveRemark = record.remark;
            }
        }
        return record;
    }

    /**
     * Stores the shift of this day; a day with no row yet gets one holding only the shift.
     */
    public void save() {
        // The 小时工 book keeps no shift.
        if (BaseApp.account_book == 2) {
            return;
        }
        OtDetialDao dao = DaoManager.getInstance().otDetialDao;
        OtDetial detial = find(date);
        if (detial == null) {
            detial = new OtDetial();
            detial.setOt_date(date);
            detial.setRemark("");
        }
        detial.setShift(shift);
        detial.setBackup(0);
        detial.setUpdate_day(format(new Date()));
        dao.insertOrReplace(detial);
    }

    private static OtDetial find(String day) {
        List<OtDetial> list = DaoManager.getInstance().otDetialDao.queryBuilder()
                .where(OtDetialDao.Properties.Ot_date.eq(day)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The server's holiday table decides first (1 holiday, 2 rest day, 3 working day); otherwise
     * Saturday and Sunday are rest days.
     */
    private static int dayTypeOf(String day, Calendar calendar) {
        List<SysHoliday> holidays = DaoManager.getInstance().sysHolidayDao.queryBuilder()
                .where(SysHolidayDao.Properties.Date.eq(day)).limit(1).list();
        if (!holidays.isEmpty()) {
            int type = holidays.get(0).getType();
            if (type == 1) {
                return 3;
            } else if (type == 2) {
                return 2;
            }
            return 1;
        }
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) ? 2 : 1;
    }

    private static String leaveTypeName(int typeId) {
        List<AttType> types = DaoManager.getInstance().attTypeDao.queryBuilder()
                .where(AttTypeDao.Properties.Type_id.eq(typeId), AttTypeDao.Properties.Category.eq(2)).limit(1).list();
        return types.isEmpty() ? "请假" : types.get(0).getType_name();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static float round2(float value) {
        return Math.round(value * 100) / 100f;
    }
}
