/*
 * Persisted curve of Double values. It also holds the unit of those values, a period count and
 * unit, a start and end date, and a link to one static coefficient. The values array leaves and
 * enters the object only as a copy. The coefficient is stored as its concrete type, so callers
 * work through the DAO interfaces while the object keeps concrete references.
 */
package com.teldenex.core.model.curve;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.core.model.coefficient.StaticCoefficient;
import com.teldenex.services.persistence.dao.coefficient.DAOStaticCoefficient;
import com.teldenex.services.persistence.dao.curve.DAOFixedCurve;

import org.joda.time.DateTime;

public class FixedCurve extends Curve<Double> implements DAOFixedCurve {

	@MDField(column="values")
	private Double[] values;

	@MDField(column="value_unit")
	private TimeUnit valueUnit;

	@MDField(column="period_count")
	private int periodCount;

	@MDField(column="period_unit")
	private TimeUnit periodUnit;

	@MDField(column="start_date")
	private DateTime startDate;

	@MDField(column="end_date")
	private DateTime endDate;

	@MDOneOneRelation(cascade = false, opposite = "curve")
	private StaticCoefficient coefficient;


	@Override
	public int getPeriodCount() {
		return this.periodCount;
	}

	@Override
	public TimeUnit getPeriodUnit() {
		return this.periodUnit;
	}

	@Override
	public TimeUnit getValueUnit() {
		return this.valueUnit;
	}

	/**
	 * Hands back a copy, so edits by the caller leave the stored values unchanged. Values must
	 * have been set first, because clone on a null array throws NullPointerException.
	 */
	@Override
	public Double[] getValues() {
		return this.values.clone();
	}

	@Override
	public void setPeriodCount(int value) {
		this.periodCount = value;
	}

	@Override
	public void setPeriodUnit(TimeUnit unit) {
		this.periodUnit = unit;
	}

	@Override
	public void setValueUnit(TimeUnit unit) {
		this.valueUnit = unit;
	}

	/**
	 * Stores a copy, so later writes to the caller's array do not reach the curve. The copy is
	 * shallow, which is enough because Double is immutable. A null array throws
	 * NullPointerException.
	 */
	@Override
	public void setValues(Double[] array) {
		this.values = array.clone();
	}

	@Override
	public DateTime getEndDate() {
		return endDate;
	}

	@Override
	public DateTime getStartDate() {
		return startDate;
	}

	@Override
	public void setEndDate(DateTime date) {
		this.endDate = date;
	}

	@Override
	public void setStartDate(DateTime date) {
		this.startDate = date;
	}

	@Override
	public DAOStaticCoefficient getCoefficient() {
		return coefficient;
	}

	/**
	 * Casts to StaticCoefficient, so any other DAOStaticCoefficient implementation throws
	 * ClassCastException; null passes through the cast and clears the link.
	 */
	@Override
	public void setCoefficient(DAOStaticCoefficient coeff) {
		this.coefficient = (StaticCoefficient) coeff;
	}

}
