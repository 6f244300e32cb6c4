package com.teldenex.services.core.data.xml.tag.v2_0.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.StrictCurveProfile;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

/**
 * A curve profile defined by unit, start and end, written as attributes and read back through the
 * setters.
 */
public class StrictCurveProfileTag extends XMLTag {
	protected TimeUnit unit;
	protected DateTime  startDate;
	protected DateTime  endDate;

	public StrictCurveProfileTag() {
		super();
	}

	public StrictCurveProfileTag(final StrictCurveProfile profile) {
		setTagName("strict-curve-profile");

		setAttribute("unit",profile.getUnit());
		setAttribute("start",DigesterContext.getDataConverter().getTimeConverter().to(profile.getStartDate()));
		setAttribute("end",DigesterContext.getDataConverter().getTimeConverter().to(profile.getEndDate()));
	}

	public void setUnit(final String value) {
		// An unknown unit name throws here, as do the dates when they cannot be parsed.
		this.unit = TimeUnit.valueOf(value);
	}

	public void setStart(final String date) {
		// An unparseable date is rethrown, so the profile is never built from a missing or
		// stale start.
		try {
			startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}

	public void setEnd(final String date) {
		try {
			endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}

	public CurveProfile getCurveProfile()
	{
		// Any field that was never set reaches the factory as null.
		return CurveProfileFactory.createCurveProfile(this.startDate, this.endDate, this.unit);
	}
}
