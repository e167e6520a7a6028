package com.dalvario.app.dbmanager.dao;

import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.DedAdd;
import com.dalvario.app.entity.StatisticsRecordData;
import com.dalvario.app.entity.StatisticsThingsData;
import com.dalvario.app.entity.SubAdd;
import com.dalvario.app.gen.MonthIncomeExpenditureCustomItemDao;
import com.dalvario.app.gen.MonthlyIncomeExpenditureSummaryDao;
import com.dalvario.app.gen.MonthlySalarySummaryDao;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.gen.SalarySettingRowDao;
import com.dalvario.app.gen.SysIncomeExpenditureItemDao;
import com.dalvario.app.greendao.bean.comment.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.greendao.bean.comment.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.greendao.bean.comment.MonthlySalarySummary;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.bean.comment.SysIncomeExpenditureItem;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.util.DecimalUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The monthly salary summary of the current account book, from its tables: the daily records (ot_detail), the salary
 * settings, the month's subsidy/deduction rows, the system and custom items and the month's summary row (social
 * insurance, housing fund, fixed tax, totals).
 * <p>
 * Overtime pay of a day = hours x the hourly wage of the salary setting in force that day x the multiple of the day's
 * type (1 weekday, 2 rest day, 3 holiday); a day recorded with no setting in force keeps the wage and multiple stored
 * with it. A month's total = base + overtime - 调休 + subsidies - deductions - social insurance - housing fund - tax.
 */
public class SummaryDao {
    /** Item type of a subsidy and of a deduction. */
    public static final int SUB = 0, DED = 1;
    /** Leave types of a daily record: 事假, 病假, 调休. */
    static final int LEAVE_THINGS = 11, LEAVE_SICK = 12, LEAVE_TIAOXIU = 13;
    /** Deduction items the leave page adds for 事假 and 病假. */
    static final int ITEM_THINGS = 14, ITEM_SICK = 15;
    /** Tax-free amount of a month. */
    static final float TAX_THRESHOLD = 5000f;

    private static DaoManager dm() {
        return DaoManager.getInstance();
    }

    /** The wage period offset periods from the current one, "yyyy-MM-dd--yyyy-MM-dd". */
    public static String getWagePeriod(int offset) {
        CalendarData period = dm().getCalendarData(offset);
        return period.dataFrom + "--" + period.dataTo;
    }

    // ------------------------------------------------------------------ records

    private static List<OtDetial> records(String from, String to) {
        return dm().otDetialDao.queryBuilder().where(OtDetialDao.Properties.Ot_date.between(from, to))
                .orderAsc(OtDetialDao.Properties.Ot_date).list();
    }

    /** The salary setting in force on that day: the latest that starts on or before it, or null. */
    public static SalarySettingRow settingAt(String day) {
        List<SalarySettingRow> rows = dm().salarySettingRowDao.queryBuilder()
                .where(SalarySettingRowDao.Properties.Start_date.le(day))
                .orderDesc(SalarySettingRowDao.Properties.Start_date).limit(1).list();
        if (rows.isEmpty()) {
            rows = dm().salarySettingRowDao.queryBuilder().orderAsc(SalarySettingRowDao.Properties.Start_date)
                    .limit(1).list();
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Overtime pay of one record under the rules above. */
    public static float overtimePay(OtDetial detial) {
        SalarySettingRow setting = settingAt(detial.getOt_date());
        float wage = detial.getJbgz();
        float multiple = detial.getOt_h_gz();
        if (setting != null) {
            wage = setting.getHour_salary();
            if (detial.getOt_type_id() == 2) {
                multiple = setting.getWeekend();
            } else if (detial.getOt_type_id() == 3) {
                multiple = setting.getHoliday();
            } else {
                multiple = setting.getWeekday();
            }
        }
        return detial.getOt_minute() / 60f * wage * multiple;
    }

    private static float hourWageAt(String day) {
        SalarySettingRow setting = settingAt(day);
        return setting == null ? 0f : setting.getHour_salary();
    }

    public static List<StatisticsRecordData> getRecordDatas(String from, String to) {
        List<StatisticsRecordData> list = new ArrayList<StatisticsRecordData>();
        for (OtDetial detial : records(from, to)) {
            if (detial.getOt_minute() > 0) {
                StatisticsRecordData data = new StatisticsRecordData();
                data.date = detial.getOt_date();
                data.type = detial.getOt_type_id() == 3 ? "节假日加班" : detial.getOt_type_id() == 2 ? "休息日加班" : "工作日加班";
                data.hours = DecimalUtil.round(detial.getOt_minute() / 60f);
                data.salary = DecimalUtil.round(overtimePay(detial));
                list.add(data);
            }
            if (detial.getLeave_minute() > 0) {
                StatisticsRecordData data = new StatisticsRecordData();
                data.date = detial.getOt_date();
                data.type = detial.getLeave_type_id() == LEAVE_SICK ? "病假"
                        : detial.getLeave_type_id() == LEAVE_TIAOXIU ? "调休" : "事假";
                data.hours = DecimalUtil.round(detial.getLeave_minute() / 60f);
                list.add(data);
            }
        }
        return list;
    }

    /** Days with overtime, its hours and its pay in the period. */
    public static DataOfMonWeek getOvertimeSummary(String from, String to) {
        int days = 0, minutes = 0;
        float salary = 0f;
        for (OtDetial detial : records(from, to)) {
            if (detial.getOt_minute() > 0) {
                days++;
                minutes += detial.getOt_minute();
                salary += overtimePay(detial);
            }
        }
        DataOfMonWeek data = new DataOfMonWeek();
        data.Days = days;
        data.Hour = DecimalUtil.round(minutes / 60f);
        data.Salary = DecimalUtil.round(salary);
        data.M_day_from = from;
        data.M_day_to = to;
        return data;
    }

    /** Shift days (1 day, 2 middle, 3 night, 4 morning) and leave hours by type in the period. */
    public static StatisticsThingsData getThingsData(String month, String from, String to) {
        int[] shifts = new int[5];
        float things = 0f, sick = 0f, tiaoxiu = 0f, other = 0f;
        for (OtDetial detial : records(from, to)) {
            if (detial.getShift() > 0 && detial.getShift() < shifts.length) {
                shifts[detial.getShift()]++;
            }
            float hours = detial.getLeave_minute() / 60f;
            if (hours <= 0) {
                continue;
            }
            if (detial.getLeave_type_id() == LEAVE_THINGS) {
                things += hours;
            } else if (detial.getLeave_type_id() == LEAVE_SICK) {
                sick += hours;
            } else if (detial.getLeave_type_id() == LEAVE_TIAOXIU) {
                tiaoxiu += hours;
            } else {
                other += hours;
            }
        }
        return new StatisticsThingsData(shifts[4], shifts[1], shifts[2], shifts[3], DecimalUtil.round(things),
                DecimalUtil.round(sick), DecimalUtil.round(tiaoxiu), 0f, DecimalUtil.round(other));
    }

    // ------------------------------------------------------------------ salary

    /** The month's summary row, or null. */
    public static MonthlySalarySummary summaryOf(String month) {
        List<MonthlySalarySummary> rows = dm().monthlySalarySummaryDao.queryBuilder()
                .where(MonthlySalarySummaryDao.Properties.Month.eq(month)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The month's summary row, a new one (auto base and overtime) when it has none. */
    public static MonthlySalarySummary summaryRow(String month) {
        MonthlySalarySummary row = summaryOf(month);
        if (row == null) {
            row = new MonthlySalarySummary();
            row.setMonth(month);
            row.setAuto_get_base(1);
            row.setAuto_get_ot(1);
        }
        return row;
    }

    /** The base salary of the month: the one entered for it, else the setting's in force at the period's end. */
    public static float getBasicSalary(String month, String to) {
        MonthlySalarySummary row = summaryOf(month);
        if (row != null && row.getAuto_get_base() == 0) {
            return row.getBase_salary();
        }
        SalarySettingRow setting = settingAt(to);
        return setting == null ? 0f : setting.getBase_salary();
    }

    /**
     * The month's overtime pay, counted as the month's summary row says (auto_get_ot, chosen on the older
     * DataSummaryOvertimeActivity): 1 from the records, 0 the total entered, 2 the hours entered x the hourly wage.
     */
    public static float getOvertimeSalary(String month, String from, String to) {
        MonthlySalarySummary row = summaryOf(month);
        if (row != null && row.getAuto_get_ot() == 0) {
            return row.getOt_salary();
        }
        if (row != null && row.getAuto_get_ot() == 2) {
            SalarySettingRow setting = settingAt(to);
            return DecimalUtil.round(row.getMonth_ot_mins() / 60f * (setting == null ? 0f : setting.getHour_salary()));
        }
        return getOvertimeSummary(from, to).Salary;
    }

    /** 调休 hours, the hourly wage and the pay the 调休 hours take off the overtime. */
    public static Map<String, Float> getTiaoxiuInfo(String month, String from, String to) {
        float hours = 0f, money = 0f;
        for (OtDetial detial : records(from, to)) {
            if (detial.getLeave_type_id() == LEAVE_TIAOXIU && detial.getLeave_minute() > 0) {
                hours += detial.getLeave_minute() / 60f;
                money += detial.getLeave_minute() / 60f * hourWageAt(detial.getOt_date());
            }
        }
        Map<String, Float> map = new HashMap<String, Float>();
        map.put("txhour", DecimalUtil.round(hours));
        map.put("moneyForHour", hourWageAt(to));
        map.put("txMoney", DecimalUtil.round(money));
        return map;
    }

    // ------------------------------------------------------------------ subsidies and deductions

    private static List<MonthlyIncomeExpenditureSummary> items(String month, int type) {
        return dm().monthlyIncomeExpenditureSummaryDao.queryBuilder()
                .where(MonthlyIncomeExpenditureSummaryDao.Properties.Month.eq(month),
                        MonthlyIncomeExpenditureSummaryDao.Properties.Income_expenditure_type.eq(type))
                .orderAsc(MonthlyIncomeExpenditureSummaryDao.Properties.Id).list();
    }

    public static List<SubAdd> getSubAdds(String month, String from, String to) {
        List<SubAdd> list = new ArrayList<SubAdd>();
        for (MonthlyIncomeExpenditureSummary row : items(month, SUB)) {
            SubAdd add = new SubAdd();
            add.item = row.getIncome_expenditure_desc();
            add.itemId = row.getIncome_expenditure_id();
            add.amount = row.getAmount();
            add.days = row.getDays();
            add.is_checked = true;
            list.add(add);
        }
        return list;
    }

    public static List<DedAdd> getDedAdds(String month, String from, String to) {
        List<DedAdd> list = new ArrayList<DedAdd>();
        for (MonthlyIncomeExpenditureSummary row : items(month, DED)) {
            DedAdd add = new DedAdd();
            add.item = row.getIncome_expenditure_desc();
            add.itemId = row.getIncome_expenditure_id();
            add.amount = row.getAmount();
            add.days = row.getDays();
            add.is_checked = true;
            list.add(add);
        }
        return list;
    }

    private static float total(String month, int type) {
        float sum = 0f;
        for (MonthlyIncomeExpenditureSummary row : items(month, type)) {
            sum += row.getAmount();
        }
        return sum;
    }

    public static float getSubTotal(String month, String from, String to) {
        return total(month, SUB);
    }

    public static float getDedTotal(String month, String from, String to) {
        return total(month, DED);
    }

    /** The month's row of that item, or null. */
    public static MonthlyIncomeExpenditureSummary itemOf(String month, int itemId, int type) {
        List<MonthlyIncomeExpenditureSummary> rows = dm().monthlyIncomeExpenditureSummaryDao.queryBuilder()
                .where(MonthlyIncomeExpenditureSummaryDao.Properties.Month.eq(month),
                        MonthlyIncomeExpenditureSummaryDao.Properties.Income_expenditure_id.eq(itemId),
                        MonthlyIncomeExpenditureSummaryDao.Properties.Income_expenditure_type.eq(type)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the item to the month (amount 0) when the month does not hold it yet. */
    public static void addItem(String month, int itemId, String desc, int type) {
        if (itemOf(month, itemId, type) == null) {
            MonthlyIncomeExpenditureSummary row = new MonthlyIncomeExpenditureSummary();
            row.setMonth(month);
            row.setIncome_expenditure_id(itemId);
            row.setIncome_expenditure_desc(desc);
            row.setIncome_expenditure_type(type);
            row.setUpdate_day(today());
            dm().monthlyIncomeExpenditureSummaryDao.insert(row);
        }
    }

    /** Sets the month's amount of the item (days: for the items counted by days), adding it when absent. */
    public static void setItemAmount(String month, int itemId, String desc, int type, float amount, int days) {
        addItem(month, itemId, desc, type);
        MonthlyIncomeExpenditureSummary row = itemOf(month, itemId, type);
        row.setAmount(amount);
        row.setDays(days);
        row.setBack_up_mark(0);
        row.setUpdate_day(today());
        dm().monthlyIncomeExpenditureSummaryDao.update(row);
    }

    public static void deleteItem(String month, int itemId, int type) {
        MonthlyIncomeExpenditureSummary row = itemOf(month, itemId, type);
        if (row != null) {
            dm().monthlyIncomeExpenditureSummaryDao.delete(row);
        }
    }

    /** Copies the previous month's subsidies and deductions into the month; returns how many it added. */
    public static int importLastMonth(String month) {
        Calendar c = monthStart(month);
        c.add(Calendar.MONTH, -1);
        String last = new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime());
        int added = 0;
        for (int type = SUB; type <= DED; type++) {
            for (MonthlyIncomeExpenditureSummary row : items(last, type)) {
                if (itemOf(month, row.getIncome_expenditure_id(), type) == null) {
                    setItemAmount(month, row.getIncome_expenditure_id(), row.getIncome_expenditure_desc(), type,
                            row.getAmount(), row.getDays());
                    added++;
                }
            }
        }
        return added;
    }

    /** 事假 of the month's period as a deduction: its hours x the hourly wage. */
    public static void initThingsLeave(String month) {
        initLeave(month, LEAVE_THINGS, ITEM_THINGS, "事假");
    }

    /** 病假 of the month's period as a deduction: its hours x the hourly wage. */
    public static void initSickLeave(String month) {
        initLeave(month, LEAVE_SICK, ITEM_SICK, "病假");
    }

    private static void initLeave(String month, int leaveType, int itemId, String desc) {
        String[] period = periodOf(month);
        float money = 0f;
        for (OtDetial detial : records(period[0], period[1])) {
            if (detial.getLeave_type_id() == leaveType && detial.getLeave_minute() > 0) {
                money += detial.getLeave_minute() / 60f * hourWageAt(detial.getOt_date());
            }
        }
        if (money > 0 || itemOf(month, itemId, DED) != null) {
            setItemAmount(month, itemId, desc, DED, DecimalUtil.round(money), 0);
        }
    }

    // ------------------------------------------------------------------ item choice (pick screen)

    /** Every subsidy item, system ones then custom ones, checked when the month holds it. */
    public static List<SubAdd> getSubAdds(String month, String workTimeType) {
        List<SubAdd> list = new ArrayList<SubAdd>();
        for (Object[] item : allItems(SUB)) {
            SubAdd add = new SubAdd();
            add.itemId = (Integer) item[0];
            add.item = (String) item[1];
            add.needDays = (Integer) item[2];
            add.is_checked = itemOf(month, add.itemId, SUB) != null;
            list.add(add);
        }
        return list;
    }

    /** Every deduction item, system ones then custom ones, checked when the month holds it. */
    public static List<DedAdd> getDedAdds(String month, String workTimeType) {
        List<DedAdd> list = new ArrayList<DedAdd>();
        for (Object[] item : allItems(DED)) {
            DedAdd add = new DedAdd();
            add.itemId = (Integer) item[0];
            add.item = (String) item[1];
            add.needDays = (Integer) item[2];
            add.is_checked = itemOf(month, add.itemId, DED) != null;
            list.add(add);
        }
        return list;
    }

    private static List<Object[]> allItems(int type) {
        List<Object[]> list = new ArrayList<Object[]>();
        Set<Integer> seen = new HashSet<Integer>();
        for (SysIncomeExpenditureItem item : dm().sysIncomeExpenditureItemDao.queryBuilder()
                .where(SysIncomeExpenditureItemDao.Properties.Income_expenditure_type.eq(type))
                .orderAsc(SysIncomeExpenditureItemDao.Properties.Id).list()) {
            if (seen.add(item.getIncome_expenditure_id())) {
                list.add(new Object[]{item.getIncome_expenditure_id(), item.getIncome_expenditure_desc(), item.getNeed_days()});
            }
        }
        for (MonthIncomeExpenditureCustomItem item : customItems(type)) {
            if (seen.add(item.getIncome_expenditure_id())) {
                list.add(new Object[]{item.getIncome_expenditure_id(), item.getIncome_expenditure_desc(), item.getNeed_days()});
            }
        }
        return list;
    }

    public static List<MonthIncomeExpenditureCustomItem> customItems(int type) {
        return dm().monthIncomeExpenditureCustomItemDao.queryBuilder()
                .where(MonthIncomeExpenditureCustomItemDao.Properties.Income_expenditure_type.eq(type))
                .orderAsc(MonthIncomeExpenditureCustomItemDao.Properties.Id).list();
    }

    public static void saveSubAddChecked(boolean checked, String item, String month) {
        saveChecked(checked, item, month, SUB);
    }

    public static void saveDedAddChecked(boolean checked, String item, String month) {
        saveChecked(checked, item, month, DED);
    }

    /** A checked item is added to the month, an unchecked one taken out of it. */
    private static void saveChecked(boolean checked, String name, String month, int type) {
        for (Object[] item : allItems(type)) {
            if (item[1].equals(name)) {
                if (checked) {
                    addItem(month, (Integer) item[0], name, type);
                } else {
                    deleteItem(month, (Integer) item[0], type);
                }
                return;
            }
        }
    }

    // ------------------------------------------------------------------ insurance, tax, total

    public static float getSocialInsurance(String month, String from, String to) {
        MonthlySalarySummary row = summaryOf(month);
        return row == null ? 0f : row.getSocial_security();
    }

    public static float getHousingFund(String month, String from, String to) {
        MonthlySalarySummary row = summaryOf(month);
        return row == null ? 0f : row.getHousing_fund();
    }

    /** Stores the month's social insurance and housing fund (either may be null to keep it). */
    public static void saveSocialHousing(String month, Float social, Float housing) {
        MonthlySalarySummary row = summaryRow(month);
        if (social != null) {
            row.setSocial_security(social);
        }
        if (housing != null) {
            row.setHousing_fund(housing);
        }
        saveRow(row);
    }

    /** Stores the month's base salary as entered (auto false) or goes back to the setting's (auto true). */
    public static void saveBasicSalary(String month, float base, boolean auto) {
        MonthlySalarySummary row = summaryRow(month);
        row.setBase_salary(base);
        row.setAuto_get_base(auto ? 1 : 0);
        saveRow(row);
    }

    /** Stores a fixed tax for the month; 0 goes back to the computed tax. */
    public static void saveFixedIncomeTax(String month, float tax) {
        MonthlySalarySummary row = summaryRow(month);
        row.setTax(tax);
        saveRow(row);
    }

    /** 0: the month has a fixed tax; 1: the tax is computed. */
    public static int getIncomeTaxSetting(String month) {
        MonthlySalarySummary row = summaryOf(month);
        return row != null && row.getTax() > 0 ? 0 : 1;
    }

    public static float getFixedIncomeTax(String month) {
        MonthlySalarySummary row = summaryOf(month);
        return row == null ? 0f : row.getTax();
    }

    private static float beforeTax(String month, String from, String to) {
        float tiaoxiu = getTiaoxiuInfo(month, from, to).get("txMoney");
        return getBasicSalary(month, to) + getOvertimeSalary(month, from, to) - tiaoxiu
                + getSubTotal(month, from, to) - getDedTotal(month, from, to)
                - Math.abs(getSocialInsurance(month, from, to)) - Math.abs(getHousingFund(month, from, to));
    }

    /** Monthly income tax on what exceeds the threshold, by the progressive rates. */
    public static float taxOf(float income) {
        float taxable = income - TAX_THRESHOLD;
        if (taxable <= 0) {
            return 0f;
        }
        float[][] brackets = {{3000, 0.03f, 0}, {12000, 0.10f, 210}, {25000, 0.20f, 1410}, {35000, 0.25f, 2660},
                {55000, 0.30f, 4410}, {80000, 0.35f, 7160}, {Float.MAX_VALUE, 0.45f, 15160}};
        for (float[] b : brackets) {
            if (taxable <= b[0]) {
                return DecimalUtil.round(taxable * b[1] - b[2]);
            }
        }
        return 0f;
    }

    /** The computed tax as an expenditure (negative, or 0). */
    public static Float getIncomeTax(String month, String from, String to) {
        return -taxOf(beforeTax(month, from, to));
    }

    /** The month's total after tax; it is stored in the month's summary row. */
    public static float getTotalSalary(String month, String from, String to) {
        float before = beforeTax(month, from, to);
        float tax = getIncomeTaxSetting(month) == 0 ? getFixedIncomeTax(month) : taxOf(before);
        float total = DecimalUtil.round(before - tax);
        MonthlySalarySummary row = summaryRow(month);
        DataOfMonWeek ot = getOvertimeSummary(from, to);
        if (row.getAuto_get_base() != 0) {
            row.setBase_salary(getBasicSalary(month, to));
        }
        if (row.getAuto_get_ot() == 1) {
            row.setOt_salary(ot.Salary);
            row.setMonth_ot_mins(Math.round(ot.Hour * 60));
        }
        row.setSubsidy(getSubTotal(month, from, to));
        row.setDeduction(getDedTotal(month, from, to));
        row.setAll_salary(total);
        saveRow(row);
        return total;
    }

    public static void saveRow(MonthlySalarySummary row) {
        row.setBackup(0);
        row.setUpdate_day(today());
        dm().monthlySalarySummaryDao.insertOrReplace(row);
    }

    // ------------------------------------------------------------------ dates

    private static Calendar monthStart(String month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
        return c;
    }

    /** The wage period that starts in the month: {from, to}. */
    public static String[] periodOf(String month) {
        int start = 1;
        try {
            start = Integer.parseInt(dm().getStartDay().trim());
        } catch (Exception e) {
            start = 1;
        }
        Calendar from = monthStart(month);
        from.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(start, 1), from.getActualMaximum(Calendar.DAY_OF_MONTH)));
        Calendar to = monthStart(month);
        to.add(Calendar.MONTH, 1);
        to.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(start, 1), to.getActualMaximum(Calendar.DAY_OF_MONTH)));
        to.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return new String[]{f.format(from.getTime()), f.format(to.getTime())};
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
