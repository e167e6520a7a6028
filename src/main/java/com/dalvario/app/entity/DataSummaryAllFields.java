/*
 * Flat record of one month's salary data for an account book and account, held as public fields
 * with no behavior or checks. Money amounts are floats, and counts, minutes and flags are ints.
 * Most pay items come as a value paired with an int _is_checked field, and the shift and leave
 * items add further day, minute, rate, percentage and _auto fields under the same prefix. Callers
 * fill and read every field directly, so a new pay item needs its fields added here by hand.
 */
package com.dalvario.app.entity;

/**
 * 工资详细信息
 * 
 */
public class DataSummaryAllFields {

	public String Update_Date;
	public String account_book;
	public int account_id;
	public String month;
	public float all_salary;
	public int auto_get_base;
	public int auto_get_income;
	public float add_salary;
	public float D_salary;
	public float tax;
	public float Housing_Fund;
	public float social_security;
	public float jbgz;
	public String GUID;
	public float month_ot;
	public int month_ot_mins;
	public int auto_get_ot;
	/**
	 * The day, middle and night shift groups share the same five suffixes; keep them in step when
	 * adding or renaming one.
	 */
	public float sub_day_shift;
	public int sub_day_shift_days;
	public int sub_day_shift_is_checked;
	public float sub_day_shift_yuan_day;
	public int sub_day_shift_auto;

	public float sub_middle_shift;
	public int sub_middle_shift_days;
	public int sub_middle_shift_is_checked;
	public float sub_middle_shift_yuan_day;
	public int sub_middle_shift_auto;

	public float sub_night_shift;
	public int sub_night_shift_days;
	public int sub_night_shift_is_checked;
	public float sub_night_shift_yuan_day;
	public int sub_night_shift_auto;
	public float sub_item1;
	public int sub_item1_is_checked;
	public float sub_item2;
	public int sub_item2_is_checked;
	public float sub_item3;
	public int sub_item3_is_checked;
	public float sub_item4;
	public int sub_item4_is_checked;
	public float sub_item5;
	public int sub_item5_is_checked;
	public float ded_item1;
	public int ded_item1_is_checked;
	public float ded_item2;
	public int ded_item2_is_checked;
	public float ded_item3;
	public int ded_item3_is_checked;
	public float ded_item4;
	public int ded_item4_is_checked;
	public float ded_item5;
	public int ded_item5_is_checked;
	/**
	 * Sick and compassionate leave each carry a rate, a percentage, an amount, a checked flag, a
	 * minute count and an auto flag; the float rate and percentage sit beside int minutes, so any
	 * product of them is computed outside this class.
	 */
	public float ded_sick_leave_yuan_hour; // 病假扣款标准
	public float ded_sick_leave_percentage; // 病假发放比例
	public float ded_sick_leave;
	public int ded_sick_leave_is_checked;
	public int ded_sick_leave_mins;
	public int ded_sick_leave_auto;

	public float ded_compassionate_leave_yuan_hour; // 事假扣款标准
	public float ded_compassionate_leave_percentage; // 事假发放比例
	public float ded_compassionate_leave;
	public int ded_compassionate_leave_is_checked;
	public int ded_compassionate_leave_mins;
	public int ded_compassionate_leave_auto;

	public float sub_performance; // 绩效
	public int sub_performance_is_checked;
	public float sub_living; // 生活费津贴

	public int sub_living_is_checked;
	public float ded_other;// 其它扣款
	public int ded_other_is_checked;
	public int sub_traffic_is_checked;
	public float sub_traffic;
	public float ded_water_electric;
	public int ded_water_electric_is_checked;
	public float sub_start;// 实习期工资
	public int sub_start_is_checked;
	public float sub_post;// 岗位津贴
	public int sub_post_is_checked;
	public float sub_other;// 其它补贴
	public int sub_other_is_checked;
	public float sub_full_award;// 全勤奖
	public int sub_full_award_is_checked;
	public float ded_canteen;// 食堂
	public int ded_canteen_is_checked;
	public float sub_food;// 食补
	public int sub_food_is_checked;
	public float sub_environment;// 环境津贴
	public int sub_environment_is_checked;
	public int arrange_mins;
	public int arrange_type;
	public int auto_get_arrange;
	public float sub_high_temper;// 高温补贴
	public int sub_high_temper_is_checked;
	public float ded_accommodation;// 住宿
	public int ded_accommodation_is_checked;
	public int housing_input_auto;
	public int social_input_auto;
	public float housing_percentage;
	public float social_percentage;

}
