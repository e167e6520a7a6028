package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.entity.HourSelect;
import com.dalvario.app.gen.AttTypeDao;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.gen.SalarySettingRowDao;
import com.dalvario.app.greendao.bean.comment.AttType;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.gen.HourWageDao;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.jjbHome.model.DayRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One day's overtime and leave of the current account book as the hour entry edits it, read from
 * and written to that day's OtDetial row. A day without a row starts from its day type's overtime
 * type (1 workday, 2 rest day, 3 holiday), 事假 and the salary setting in force on that day.
 */
public class HourSelectDao {

	public HourSelectDao(Context context) {
	}

	/**
	 * The record of the day (yyyy-MM-dd); _id is 0 when the day has no row yet.
	 */
	public HourSelect queryByDate(String date) {
		if (BaseApp.account_book == 2) {
			return queryHourly(date);
		}
		HourSelect hs = new HourSelect();
		hs.ot_date = date;
		hs.ot_date_str = new DayRecord(null).getByDate(date).dateText;
		hs.remark = "";
		hs.leave_remark = "";
		OtDetial detial = find(date);
		SalarySettingRow setting = settingOn(date);
		hs.jbgz = setting == null ? 0f : setting.getHour_salary();
		if (detial != null) {
			hs._id = detial.getId() == null ? 0 : detial.getId().intValue();
			hs.shift = detial.getShift();
			hs.remark = detial.getRemark() == null ? "" : detial.getRemark();
			hs.leave_remark = hs.remark;
			if (detial.getJbgz() > 0) {
				hs.jbgz = detial.getJbgz();
			}
		}
		int dayType = new DayRecord(null).getByDate(date).dayType;
		hs.ot_type_id = detial != null && detial.getOt_type_id() > 0 ? detial.getOt_type_id() : dayType;
		AttType otType = type(hs.ot_type_id, 1);
		hs.ot_type = detial != null && detial.getOt_minute() > 0 ? detial.getOt_h_gz()
				: multipleOf(setting, otType, hs.ot_type_id);
		hs.h_gz = round2(hs.jbgz * hs.ot_type);
		hs.leave_type_id = detial != null && detial.getLeave_type_id() > 0 ? detial.getLeave_type_id() : 11;
		AttType leaveType = type(hs.leave_type_id, 2);
		hs.leave_type = leaveType == null ? "请假" : leaveType.getType_name();
		hs.leave_h_gz = leaveType == null ? 1f : leaveType.getMultiple();
		int otMinutes = detial == null ? 0 : detial.getOt_minute();
		hs.ot_total_mins = otMinutes;
		hs.ot_hours = otMinutes / 60;
		hs.ot_mins = otMinutes % 60;
		hs.ot_hour = otMinutes / 60f;
		int leaveMinutes = detial == null ? 0 : detial.getLeave_minute();
		hs.leave_total_mins = leaveMinutes;
		hs.leave_hours = leaveMinutes / 60;
		hs.leave_mins = leaveMinutes % 60;
		hs.Leave_hour = leaveMinutes / 60f;
		return hs;
	}

	/**
	 * Writes the record into its day's row (created when missing), to be backed up.
	 */
	public void save(HourSelect hs) {
		if (BaseApp.account_book == 2) {
			BookRecordDao.getInstance().saveEntity(hs.ot_date, hs.h_gz, hs.ot_total_mins,
					hs.remark == null ? "" : hs.remark, 0, hs.shift);
			return;
		}
		OtDetial detial = find(hs.ot_date);
		if (detial == null) {
			detial = new OtDetial();
			detial.setOt_date(hs.ot_date);
		}
		detial.setOt_type_id(hs.ot_type_id);
		detial.setOt_minute(hs.ot_total_mins);
		AttType otType = type(hs.ot_type_id, 1);
		float multiple = multipleOf(settingOn(hs.ot_date), otType, hs.ot_type_id);
		detial.setOt_h_gz(multiple);
		// The entry shows the overtime pay per hour; the row keeps the base hourly wage.
		detial.setJbgz(multiple > 0 ? round2(hs.h_gz / multiple) : hs.jbgz);
		detial.setShift(hs.shift);
		detial.setRemark(hs.remark != null && hs.remark.length() > 0 ? hs.remark
				: (hs.leave_remark == null ? "" : hs.leave_remark));
		detial.setLeave_type_id(hs.leave_type_id);
		detial.setLeave_minute(hs.leave_total_mins);
		AttType leaveType = type(hs.leave_type_id, 2);
		detial.setLeave_h_gz(leaveType == null ? hs.leave_h_gz : leaveType.getMultiple());
		detial.setBackup(0);
		detial.setUpdate_day(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		DaoManager.getInstance().otDetialDao.insertOrReplace(detial);
	}

	/**
	 * The 小时工 book's day (its OtEntity): hours worked at an hourly wage, the latest wage set for a
	 * new day; it keeps no leave.
	 */
	private static HourSelect queryHourly(String date) {
		HourSelect hs = new HourSelect();
		hs.ot_date = date;
		hs.ot_date_str = new DayRecord(null).getByDate(date).dateText;
		hs.remark = "";
		hs.leave_remark = "";
		hs.leave_type = "";
		hs.ot_type = 1f;
		hs.ot_type_id = 1;
		OtEntity entity = BookRecordDao.getInstance().getEntity(date);
		if (entity != null) {
			hs._id = entity.getId() == null ? 0 : entity.getId().intValue();
			hs.h_gz = entity.getHourly_wage();
			hs.shift = entity.getShift();
			hs.remark = entity.getRemark() == null ? "" : entity.getRemark();
			int minutes = (int) entity.getWork_minutes();
			hs.ot_total_mins = minutes;
			hs.ot_hours = minutes / 60;
			hs.ot_mins = minutes % 60;
			hs.ot_hour = minutes / 60f;
		} else {
			List<HourWage> wages = BookRecordDao.getInstance().hourWageDao.queryBuilder()
					.orderDesc(HourWageDao.Properties.Id).limit(1).list();
			hs.h_gz = wages.isEmpty() ? 0f : wages.get(0).getHour_salary();
		}
		hs.jbgz = hs.h_gz;
		return hs;
	}

	/**
	 * Gives every day (yyyy-MM-dd) the record's durations, types, shift and remark.
	 */
	public void saveBatch(List<String> days, HourSelect hs) {
		if (days == null) {
			return;
		}
		for (String day : days) {
			hs.ot_date = day;
			save(hs);
		}
	}

	private static OtDetial find(String date) {
		List<OtDetial> list = DaoManager.getInstance().otDetialDao.queryBuilder()
				.where(OtDetialDao.Properties.Ot_date.eq(date)).limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The salary setting in force on the date: the latest one starting on or before it, else the
	 * earliest one.
	 */
	private static SalarySettingRow settingOn(String date) {
		SalarySettingRowDao dao = DaoManager.getInstance().salarySettingRowDao;
		List<SalarySettingRow> rows = dao.queryBuilder().where(SalarySettingRowDao.Properties.Start_date.le(date))
				.orderDesc(SalarySettingRowDao.Properties.Start_date).limit(1).list();
		if (rows.isEmpty()) {
			rows = dao.queryBuilder().orderAsc(SalarySettingRowDao.Properties.Start_date).limit(1).list();
		}
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static AttType type(int typeId, int category) {
		List<AttType> types = DaoManager.getInstance().attTypeDao.queryBuilder()
				.where(AttTypeDao.Properties.Type_id.eq(typeId), AttTypeDao.Properties.Category.eq(category))
				.limit(1).list();
		return types.isEmpty() ? null : types.get(0);
	}

	/**
	 * The overtime multiple of a type: the salary setting's for the three day types, else the type's.
	 */
	private static float multipleOf(SalarySettingRow setting, AttType type, int typeId) {
		if (setting != null) {
			float m = typeId == 1 ? setting.getWeekday() : typeId == 2 ? setting.getWeekend()
					: typeId == 3 ? setting.getHoliday() : 0f;
			if (m > 0) {
				return m;
			}
		}
		return type == null ? 1f : type.getMultiple();
	}

	/**
	 * The overtime multiple of type typeId on the date, as the entry shows it.
	 */
	public static float multipleOn(String date, int typeId) {
		return multipleOf(settingOn(date), type(typeId, 1), typeId);
	}

	/**
	 * The base hourly overtime wage on the date (the salary setting in force), 0 without one.
	 */
	public static float hourWageOn(String date) {
		SalarySettingRow setting = settingOn(date);
		return setting == null ? 0f : setting.getHour_salary();
	}

	private static float round2(float value) {
		return Math.round(value * 100) / 100f;
	}
}
