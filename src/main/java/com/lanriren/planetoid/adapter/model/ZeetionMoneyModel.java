/*
 * Data holder with public fields and no logic. The three-argument constructor sets only money,
 * presentMoney and fireflag, and leaves the rest at 0, false or null.
 */
package com.lanriren.planetoid.adapter.model;

public class ZeetionMoneyModel {
	public long		money;
	public long		presentMoney;
	public boolean	fireflag;

	public long		productId;
	public double	price;
	public String	bname;

	public long		balance;
	public long		gift;

	public ZeetionMoneyModel() {
	}

	public ZeetionMoneyModel(long money, long presentMoney, boolean fireflag) {
		super();
		this.money = money;
		this.presentMoney = presentMoney;
		this.fireflag = fireflag;
	}



}
