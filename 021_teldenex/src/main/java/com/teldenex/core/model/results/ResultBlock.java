package com.teldenex.core.model.results;

import com.teldenex.biz.meta.MDField;
import com.teldenex.core.model.block.AllocationBlock;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;

/**
 * An allocation block of a result allocation, with the cost and the income of its period.
 */
public class ResultBlock extends AllocationBlock implements DAOResultBlock {

	@MDField
	private long cost;

	@MDField
	private long income;

	@Override
	public long getCost() {
		return cost;
	}

	@Override
	public void setCost(long cost) {
		this.cost = cost;
	}

	@Override
	public long getIncome() {
		return income;
	}

	@Override
	public void setIncome(long income) {
		this.income = income;
	}
}
