/*
 * Converts a strict curve profile both ways. The profile constructor writes its unit, start and
 * end as attributes of a strict-curve-profile tag, and the setters parse those attributes back for
 * getCurveProfile. PeriodCurveProfileTag builds on these fields and setters.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.StrictCurveProfile;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class StrictCurveProfileTag extends XMLTag {

	protected TimeUnit unit;

	protected DateTime startDate;

	protected DateTime endDate;

	/**
	 * Used when parsing; the fields stay null until the setters run.
	 */
	public StrictCurveProfileTag() {
	}

	public StrictCurveProfileTag(final StrictCurveProfile profile) {
		this.setTagName("strict-curve-profile");
		// The unit is set as the object itself, while dates go through the same time converter the
		// setters read with.
		this.setAttribute("unit", profile.getUnit());
		this.setAttribute("start", DigesterContext.getDataConverter().getTimeConverter().to(profile.getStartDate()));
		this.setAttribute("end", DigesterContext.getDataConverter().getTimeConverter().to(profile.getEndDate()));
	}

	public void setUnit(final String value) {
		unit = TimeUnit.valueOf(value);
	}

	/**
	 * A date the converter rejects with IllegalArgumentException is reported to the caller as an
	 * IllegalArgumentException naming the date.
	 */
	public void setStart(final String date) {
		try {
			startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			throw new IllegalArgumentException("Invalid start date: " + date, e);
		}
	}

	public void setEnd(final String date) {
		try {
			endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			throw new IllegalArgumentException("Invalid end date: " + date, e);
		}
	}

	public CurveProfile getCurveProfile() {
		// Reads whatever the setters stored, so an unset field reaches the factory as null.
		return CurveProfileFactory.createCurveProfile(startDate, endDate, unit);
	}

}
