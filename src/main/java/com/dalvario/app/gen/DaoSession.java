/*
 * Holds one DAO per entity type for a single session, 14 in all. For each type the constructor
 * clones the shared config from DaoMaster's map and gives the clone an identity scope of the
 * requested type. It then builds the DAO against this session and registers it under its entity
 * class. The getters hand out those same instances for the session's lifetime. Because each
 * session clones its configs, every session keeps its own identity cache even though all of them
 * come from one shared map.
 */
package com.dalvario.app.gen;

import com.dalvario.app.greendao.bean.comment.AttType;
import com.dalvario.app.greendao.bean.comment.AttendanceCycle;
import com.dalvario.app.greendao.bean.comment.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.greendao.bean.comment.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.greendao.bean.comment.MonthlySalarySummary;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.app.greendao.bean.comment.SysIncomeExpenditureItem;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.greendao.bean.jjb.WorkingDay;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.bean.zhgs.MonthlyStandard;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs. initIdentityScope is applied to these clones,
     * never to the map entries owned by DaoMaster.
     */
    private final DaoConfig attTypeDaoConfig;
    private final DaoConfig attendanceCycleDaoConfig;
    private final DaoConfig monthIncomeExpenditureCustomItemDaoConfig;
    private final DaoConfig monthlyIncomeExpenditureSummaryDaoConfig;
    private final DaoConfig monthlySalarySummaryDaoConfig;
    private final DaoConfig otDetialDaoConfig;
    private final DaoConfig salarySettingRowDaoConfig;
    private final DaoConfig sysHolidayDaoConfig;
    private final DaoConfig sysIncomeExpenditureItemDaoConfig;
    private final DaoConfig wageDaoConfig;
    private final DaoConfig workingDayDaoConfig;
    private final DaoConfig hourWageDaoConfig;
    private final DaoConfig otEntityDaoConfig;
    private final DaoConfig monthlyStandardDaoConfig;
    /**
     * DAO instances built once in the constructor; each holds this session and its own cloned
     * config.
     */
    private final AttTypeDao attTypeDao;
    private final AttendanceCycleDao attendanceCycleDao;
    private final MonthIncomeExpenditureCustomItemDao monthIncomeExpenditureCustomItemDao;
    private final MonthlyIncomeExpenditureSummaryDao monthlyIncomeExpenditureSummaryDao;
    private final MonthlySalarySummaryDao monthlySalarySummaryDao;
    private final OtDetialDao otDetialDao;
    private final SalarySettingRowDao salarySettingRowDao;
    private final SysHolidayDao sysHolidayDao;
    private final SysIncomeExpenditureItemDao sysIncomeExpenditureItemDao;
    private final WageDao wageDao;
    private final WorkingDayDao workingDayDao;
    private final HourWageDao hourWageDao;
    private final OtEntityDao otEntityDao;
    private final MonthlyStandardDao monthlyStandardDao;

    /**
     * daoConfigMap must contain an entry for each of the 14 DAO classes, as DaoMaster's
     * constructor registers them. A missing entry makes get return null, and the following clone
     * call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Clone first, then set the scope on the copy. For example, newSession() passes
        // IdentityScopeType.Session and gets a per-session cache, while
        // newSession(IdentityScopeType.None) gets DAOs that do not cache entities, and neither
        // choice leaks into other sessions.
        attTypeDaoConfig = daoConfigMap.get(AttTypeDao.class).clone();
        attTypeDaoConfig.initIdentityScope(type);

        attendanceCycleDaoConfig = daoConfigMap.get(AttendanceCycleDao.class).clone();
        attendanceCycleDaoConfig.initIdentityScope(type);

        monthIncomeExpenditureCustomItemDaoConfig = daoConfigMap.get(MonthIncomeExpenditureCustomItemDao.class).clone();
        monthIncomeExpenditureCustomItemDaoConfig.initIdentityScope(type);

        monthlyIncomeExpenditureSummaryDaoConfig = daoConfigMap.get(MonthlyIncomeExpenditureSummaryDao.class).clone();
        monthlyIncomeExpenditureSummaryDaoConfig.initIdentityScope(type);

        monthlySalarySummaryDaoConfig = daoConfigMap.get(MonthlySalarySummaryDao.class).clone();
        monthlySalarySummaryDaoConfig.initIdentityScope(type);

        otDetialDaoConfig = daoConfigMap.get(OtDetialDao.class).clone();
        otDetialDaoConfig.initIdentityScope(type);

        salarySettingRowDaoConfig = daoConfigMap.get(SalarySettingRowDao.class).clone();
        salarySettingRowDaoConfig.initIdentityScope(type);

        sysHolidayDaoConfig = daoConfigMap.get(SysHolidayDao.class).clone();
        sysHolidayDaoConfig.initIdentityScope(type);

        sysIncomeExpenditureItemDaoConfig = daoConfigMap.get(SysIncomeExpenditureItemDao.class).clone();
        sysIncomeExpenditureItemDaoConfig.initIdentityScope(type);

        wageDaoConfig = daoConfigMap.get(WageDao.class).clone();
        wageDaoConfig.initIdentityScope(type);

        workingDayDaoConfig = daoConfigMap.get(WorkingDayDao.class).clone();
        workingDayDaoConfig.initIdentityScope(type);

        hourWageDaoConfig = daoConfigMap.get(HourWageDao.class).clone();
        hourWageDaoConfig.initIdentityScope(type);

        otEntityDaoConfig = daoConfigMap.get(OtEntityDao.class).clone();
        otEntityDaoConfig.initIdentityScope(type);

        monthlyStandardDaoConfig = daoConfigMap.get(MonthlyStandardDao.class).clone();
        monthlyStandardDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO is
        // built from its finished config and this session.
        attTypeDao = new AttTypeDao(attTypeDaoConfig, this);
        attendanceCycleDao = new AttendanceCycleDao(attendanceCycleDaoConfig, this);
        monthIncomeExpenditureCustomItemDao = new MonthIncomeExpenditureCustomItemDao(monthIncomeExpenditureCustomItemDaoConfig, this);
        monthlyIncomeExpenditureSummaryDao = new MonthlyIncomeExpenditureSummaryDao(monthlyIncomeExpenditureSummaryDaoConfig, this);
        monthlySalarySummaryDao = new MonthlySalarySummaryDao(monthlySalarySummaryDaoConfig, this);
        otDetialDao = new OtDetialDao(otDetialDaoConfig, this);
        salarySettingRowDao = new SalarySettingRowDao(salarySettingRowDaoConfig, this);
        sysHolidayDao = new SysHolidayDao(sysHolidayDaoConfig, this);
        sysIncomeExpenditureItemDao = new SysIncomeExpenditureItemDao(sysIncomeExpenditureItemDaoConfig, this);
        wageDao = new WageDao(wageDaoConfig, this);
        workingDayDao = new WorkingDayDao(workingDayDaoConfig, this);
        hourWageDao = new HourWageDao(hourWageDaoConfig, this);
        otEntityDao = new OtEntityDao(otEntityDaoConfig, this);
        monthlyStandardDao = new MonthlyStandardDao(monthlyStandardDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic methods, such as
        // insert(entity) or load(Class, key), can find the right DAO. An entity class missing here
        // cannot be used through those methods.
        registerDao(AttType.class, attTypeDao);
        registerDao(AttendanceCycle.class, attendanceCycleDao);
        registerDao(MonthIncomeExpenditureCustomItem.class, monthIncomeExpenditureCustomItemDao);
        registerDao(MonthlyIncomeExpenditureSummary.class, monthlyIncomeExpenditureSummaryDao);
        registerDao(MonthlySalarySummary.class, monthlySalarySummaryDao);
        registerDao(OtDetial.class, otDetialDao);
        registerDao(SalarySettingRow.class, salarySettingRowDao);
        registerDao(SysHoliday.class, sysHolidayDao);
        registerDao(SysIncomeExpenditureItem.class, sysIncomeExpenditureItemDao);
        registerDao(Wage.class, wageDao);
        registerDao(WorkingDay.class, workingDayDao);
        registerDao(HourWage.class, hourWageDao);
        registerDao(OtEntity.class, otEntityDao);
        registerDao(MonthlyStandard.class, monthlyStandardDao);
    }

    /**
     * Returns the instance built in the constructor; no new DAO is created per call.
     */
    public AttTypeDao getAttTypeDao() {
        return attTypeDao;
    }

    public AttendanceCycleDao getAttendanceCycleDao() {
        return attendanceCycleDao;
    }

    public MonthIncomeExpenditureCustomItemDao getMonthIncomeExpenditureCustomItemDao() {
        return monthIncomeExpenditureCustomItemDao;
    }

    public MonthlyIncomeExpenditureSummaryDao getMonthlyIncomeExpenditureSummaryDao() {
        return monthlyIncomeExpenditureSummaryDao;
    }

    public MonthlySalarySummaryDao getMonthlySalarySummaryDao() {
        return monthlySalarySummaryDao;
    }

    public OtDetialDao getOtDetialDao() {
        return otDetialDao;
    }

    public SalarySettingRowDao getSalarySettingRowDao() {
        return salarySettingRowDao;
    }

    public SysHolidayDao getSysHolidayDao() {
        return sysHolidayDao;
    }

    public SysIncomeExpenditureItemDao getSysIncomeExpenditureItemDao() {
        return sysIncomeExpenditureItemDao;
    }

    public WageDao getWageDao() {
        return wageDao;
    }

    public WorkingDayDao getWorkingDayDao() {
        return workingDayDao;
    }

    public HourWageDao getHourWageDao() {
        return hourWageDao;
    }

    public OtEntityDao getOtEntityDao() {
        return otEntityDao;
    }

    /**
     * An entity added to DaoMaster also needs a config field, a clone with its scope, a DAO, a
     * registration and a getter here, or its DAO will not be reachable from the session.
     */
    public MonthlyStandardDao getMonthlyStandardDao() {
        return monthlyStandardDao;
    }

}
