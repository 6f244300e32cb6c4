/*
 * Accumulates a cost and an income as longs and derives the balance as income minus cost. getValue
 * returns one of these three amounts, chosen by FinancialOperationType.
 */
package com.teldenex.biz.finance;

import com.teldenex.commons.enums.FinancialOperationType;

public class CashBalance {

	private long cost;
	private long income;

	public CashBalance() {
		this(0L, 0L);
	}

	public CashBalance(long cost, long income) {
		this.cost = cost;
		this.income = income;
	}

	public long getCost() {
		return cost;
	}

	public void addCost(long value) {
		this.cost += value;
	}
	
	public void addIncome(long value) {
		this.income += value;
	}
	
	public long getIncome() {
		return income;
	}

	public long getBalance() {
		return income - cost;
	}
	
	/**
	 * A type with no case here yields 0.
	 */
	public long getValue(FinancialOperationType fi) {
		switch (fi) {
		case COST:
			return getCost();
		case INCOME:
			return getIncome();
		case BALANCE:
			return getBalance();
		}
		return 0L;
	}

	@Override
	public int hashCode() {
		// The product of the two fields, truncated to int: cost 3 and income 4 give 12, and a zero
		// in either field gives 0.
		return (int) (cost * income);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CashBalance))
			return false;
		CashBalance cb =(CashBalance) o;
		if (cb.cost == cost && cb.income == income)
			return true;
		return false;
	}

	@Override
	public String toString() {
		return new StringBuilder("Cash : ").append(income).append(" / ")
				.append(cost).toString();
	}
}
