/*
 * Gathers a time unit, a slicer, start and end dates and a set of intersection dates from parsed
 * attributes and child tags, then builds a curve profile from them through CurveProfileFactory.
 * getCurveProfile reads every field, so it must come after the setters, and intersections
 * accumulate across addIntersection calls.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class DynamicCurveProfileTag extends XMLTag {

	private TimeUnit unit;

	private Slicer slicer;

	private DateTime startDate;

	private DateTime endDate;

	/**
	 * A set, so an intersection date added twice is kept once, by DateTime equality.
	 */
	private final Set<BaseDateTime> intersections = new HashSet<BaseDateTime>();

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

	public void setSlicer(final String data) {
		slicer = new Slicer(data);
	}

	public void addIntersection(final IntersectionTag tag) {
		intersections.add(tag.getDate());
	}

	CurveProfile getCurveProfile() {
		// Joda's Interval throws IllegalArgumentException when the end precedes the start.
		return CurveProfileFactory.createCurveProfile(new Interval(startDate, endDate), new UnitSlicer(unit, slicer), intersections);
	}
	
}
