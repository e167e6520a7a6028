/*
 * Carries one money or order record between Android components through Parcelable. writeToParcel
 * writes 27 fields in a fixed order, and the Parcel constructor reads the same 27 back in that
 * order, so both lists must change together. Fields outside that list, such as orderStatus, rate,
 * amount and isSuccessBuyer, are left at their defaults after a round trip.
 */
package com.dalvario.modules.licai.lcMain.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MineMoneyEntity implements Parcelable {
	public String accrualBegDate;
	public String accrualEndDate;
	public int isNull;

	/**
	 * Starts as an empty string for objects made with the no-argument constructor; the Parcel
	 * constructor replaces it with whatever was written, null included.
	 */
	public String capital = "";// 本金
	public String channelId;// 激活渠道
	public String earnings = "";// 总收益
	public String haveEarninged;// 已赚收益
	public String inputCharset;
	public String memberId;// 存钱罐账号 16位
	public String receivedMoney;
	public int returnCode;
	public String returnMessage;
	public String transitMoney;// 余额
	public String version;
	public int id; // 主键ID
	public String orderNumber;// 订单号
	public int userID;// 用户ID
	public String memberID9F;// 存钱罐账号 10位
	public int productID;// 产品ID
	public String productName;// 存钱罐名称
	public int productIDIn9F;// 产品ID
	public String repossesseType;// 存钱罐有效状态
	public int isContinuedInvestment;// 持续投标状态
	public int xutouStatus;//续投状态：0默认 1匹配中 2投资中 3赎回中，6赎回失败，7部分赎回，9全部赎回
	public int buyStatus;//购买状态:是否首次购买    0首次购买   1非首次

	/**
	 * Each read must match the write at the same position in writeToParcel; reading a String where
	 * an int was written would shift every later field.
	 */
	protected MineMoneyEntity(Parcel in) {
		capital = in.readString();
		channelId = in.readString();
		earnings = in.readString();
		haveEarninged = in.readString();
		inputCharset = in.readString();
		memberId = in.readString();
		receivedMoney = in.readString();
		returnCode = in.readInt();
		returnMessage = in.readString();
		transitMoney = in.readString();
		version = in.readString();
		id = in.readInt();
		orderNumber = in.readString();
		userID = in.readInt();
		memberID9F = in.readString();
		productID = in.readInt();
		productName = in.readString();
		productIDIn9F = in.readInt();
		repossesseType = in.readString();
		isContinuedInvestment = in.readInt();
		xutouStatus = in.readInt();
		buyStatus = in.readInt();
		// assets and profits are declared further down but still sit at positions 23 and 24 of the
		// parcel order.
		assets = in.readString();// 本息资产
		profits = in.readString();// 累计收益
		accrualBegDate = in.readString();
		accrualEndDate = in.readString();
		isNull = in.readInt();
	}

	/**
	 * Android calls createFromParcel to rebuild an instance through the protected constructor, and
	 * newArray to size arrays of this type.
	 */
	public static final Creator<MineMoneyEntity> CREATOR = new Creator<MineMoneyEntity>() {
		@Override
		public MineMoneyEntity createFromParcel(Parcel source) {
			return new MineMoneyEntity(source);
		}

		@Override
		public MineMoneyEntity[] newArray(int size) {
			return new MineMoneyEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Leaves capital and earnings as empty strings and every other field at null or zero.
	 */
	public MineMoneyEntity() {}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here defines the parcel layout that the Parcel constructor reads back.
		dest.writeString(capital);
		dest.writeString(channelId);
		dest.writeString(earnings);
		dest.writeString(haveEarninged);
		dest.writeString(inputCharset);
		dest.writeString(memberId);
		dest.writeString(receivedMoney);
		dest.writeInt(returnCode);
		dest.writeString(returnMessage);
		dest.writeString(transitMoney);
		dest.writeString(version);
		dest.writeInt(id);
		dest.writeString(orderNumber);
		dest.writeInt(userID);
		dest.writeString(memberID9F);
		dest.writeInt(productID);
		dest.writeString(productName);
		dest.writeInt(productIDIn9F);
		dest.writeString(repossesseType);
		dest.writeInt(isContinuedInvestment);
		dest.writeInt(xutouStatus);
		dest.writeInt(buyStatus);
		dest.writeString(assets);// 本息资产
		dest.writeString(profits);// 累计收益
		dest.writeString(accrualBegDate);
		dest.writeString(accrualEndDate);
		dest.writeInt(isNull);
	}

	public String assets;// 本息资产
	public String profits;// 累计收益
	/**
	 * From here on, apart from assets and profits above, fields are not written to the parcel.
	 */
	public String orderStatus;
	public String orderTime;

	public String orderNo;

	// 预期年化收益率
	public String rate;
	// 还款到账
	public String outPutMonery;
	// 交易金额
	public String amount;
	// 投资期限
	public String days;
	// 回款日期
	public String endTime;
	// 开始计息日
	public String startTime;
	// 产品年化收益（回款计划）
	public String annualizedYield;
	// 收益累计（回款计划）
	public String expandProfit;
	// 开放状态
	public String openingState;
	// 创建时间
	public String createTime;
	// 个人恒丰银行存管账户
	public String personalGoldAccount;
	// 渠道恒丰银行存管账户
	public String channelGoldAccount;
	// 渠道恒丰银行存管账户名
	public String channelGoldAccountName;
	// 是否自动复投 0：否；1：是
	public String continueStatus;
	// 金额
	public String cashCount;
	public String countOrderItemIng;// 在投笔数
	public String yesterdayCapitalSum;// 昨日收益
	public int isSuccessBuyer;// 是否买入过（1 是）

}
