/*
 * Persisted record pairing a time unit and a minimum quantity with a Joda-Time Period, plus a
 * string id. Every member is a plain getter or setter with no checks, so nulls and any long value
 * are stored as given.
 */
package com.teldenex.core.model.planner;

import com.teldenex.biz.meta.MDField;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOAllocationPeriod;

import org.joda.time.Period;

public class AllocationPeriod extends ModelObject implements DAOAllocationPeriod {

	@MDField
	private String id;

	@MDField
	private TimeUnit unit;

	/**
	 * A primitive long, so it reads 0 until setMinQuantity is called.
	 */
	@MDField
	private long minQuantity;

	@MDField
	private Period period;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public long getMinQuantity() {
		return minQuantity;
	}

	@Override
	public Period getPeriod() {
		return period;
	}

	@Override
	public TimeUnit getUnit() {
		return unit;
	}

	@Override
	public void setMinQuantity(long quantity) {
		minQuantity = quantity;
	}

	@Override
	public void setPeriod(Period period) {
		this.period = period;
	}

	@Override
	public void setUnit(TimeUnit unit) {
		this.unit = unit;
	}

}
