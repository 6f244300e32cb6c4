/*
 * Maps a granularity entry, which pairs a Joda Period with a TimeUnit, to and from a period XML
 * element. The Map.Entry constructor writes the element for output. On input, the setters parse
 * the attributes and the getters hand the parsed pair back.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.Map;

import org.joda.time.Period;

public class GranularityPeriodTag extends XMLTag {

	/**
	 * Filled by either setUnit or setTimeUnit, and null until one of them runs.
	 */
	private TimeUnit unit;
	private Period period;
	
	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	public GranularityPeriodTag() {
		super();
	}
	
	public GranularityPeriodTag(Map.Entry<Period, TimeUnit> entry) {
		super();
		this.setTagName("period");
		this.setAttribute("timeUnit", entry.getValue().toString());
		// The Period becomes text through the shared period converter. setStart uses the same
		// converter's backTo, so writing and reading stay symmetric.
		this.setAttribute("start", DigesterContext.getDataConverter().getPeriodConverter().to(entry.getKey()));
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------

	// used in xml
	public void setUnit(String unit) {
		this.unit = TimeUnit.valueOf(unit);
	}
	
	// used in xml
	public void setTimeUnit(String unit) {
		// Has the same effect as setUnit, so either a unit or a timeUnit attribute is accepted. If
		// both are present, the later call wins.
		this.unit = TimeUnit.valueOf(unit);
	}
	
	// used in xml
	public void setStart(String value) {
		this.period = DigesterContext.getDataConverter().getPeriodConverter().backTo(value);
	}
	
	// used in digester
	public TimeUnit getUnit() {
		return this.unit;
	}
	
	// used in digester
	public Period getPeriod() {
		return this.period;
	}
}
