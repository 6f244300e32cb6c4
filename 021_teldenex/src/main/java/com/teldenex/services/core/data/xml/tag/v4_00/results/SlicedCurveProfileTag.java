/*
 * Collects a time unit, a slicer and start and end dates from parsed attributes, and turns them
 * into a sliced curve profile over the start-to-end interval through CurveProfileFactory.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class SlicedCurveProfileTag extends XMLTag {

	protected TimeUnit unit;

	protected Slicer slicer;

	protected DateTime startDate;

	protected DateTime endDate;

	public void setUnit(final String value) {
		unit = TimeUnit.valueOf(value);
	}

	/**
	 * A rejected date is passed on to the caller; an unset start or end reaches the Interval as
	 * null.
	 */
	public void setStart(final String date) {
		try {
			startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			// Unlike StrictCurveProfileTag, the exception is not wrapped, so its message does not
			// name the date.
			throw e;
		}
	}

	public void setEnd(final String date) {
		try {
			endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			throw e;
		}
	}

	public void setSlicer(final String data) {
		slicer = new Slicer(data);
	}

	CurveProfile getCurveProfile() {
		// Joda's Interval throws IllegalArgumentException if the end precedes the start.
		return CurveProfileFactory.createCurveProfile(new Interval(startDate, endDate), unit, slicer);
	}
	
}
