/*
 * Holds one period-to-time-unit pair. The entry constructor writes it as "unit" and "from"
 * attributes, and the setters parse those attributes back so the enclosing profile tag can read
 * them through the package-private getters.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.results;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.Map;

import org.joda.time.Period;

public class PeriodTag extends XMLTag {
	private TimeUnit unit;
	private Period	 period;

	public PeriodTag(Map.Entry<Period, TimeUnit> entry) {
		setTagName("period");
		setAttribute("unit",entry.getValue());
		setAttribute("from",DigesterContext.getDataConverter().getPeriodConverter().to(entry.getKey()));
	}

	public PeriodTag() {
		super();
	}
	
	public void setUnit(final String value) {
		// valueOf throws IllegalArgumentException for a name that matches no TimeUnit constant.
		this.unit = TimeUnit.valueOf(value);
	}
	
	public void setFrom(final String value) {
		this.period = DigesterContext.getDataConverter().getPeriodConverter().backTo(value);
	}
	
	/**
	 * @return the unit
	 */
	TimeUnit getUnit()
	{
		return unit;
	}

	/**
	 * @return the period
	 */
	Period getPeriod()
	{
		return period;
	}
}
