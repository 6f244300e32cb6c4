/*
 * Carries one period with its time unit. The entry constructor writes it out from a map entry, and
 * setUnit and setFrom read it back, using the same period converter.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.Map;

import org.joda.time.Period;

public class PeriodTag extends XMLTag {

	private TimeUnit unit;

	private Period period;

	public PeriodTag(final Map.Entry<Period, TimeUnit> entry) {
		setTagName("period");
		// The unit is passed as the TimeUnit object itself, not run through a converter like the
		// from attribute.
		setAttribute("unit", entry.getValue());
		setAttribute("from", DigesterContext.getDataConverter().getPeriodConverter().to(entry.getKey()));
	}

	public PeriodTag() {
	}
	
	public void setUnit(final String value) {
		unit = TimeUnit.valueOf(value);
	}

	public void setFrom(final String value) {
		period = DigesterContext.getDataConverter().getPeriodConverter().backTo(value);
	}

	TimeUnit getUnit() {
		return unit;
	}

	Period getPeriod() {
		return period;
	}

}
