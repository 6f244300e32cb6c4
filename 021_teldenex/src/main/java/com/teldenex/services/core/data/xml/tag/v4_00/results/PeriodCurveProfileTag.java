/*
 * Extends the strict curve profile with a reference date, a slicer and a map of periods to time
 * units. The profile constructor writes these out as XML attributes and child tags. The setters
 * and addPeriod collect parsed values for getCurveProfile. Unit, start and end come from the
 * inherited fields and setters.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.PeriodCurveProfile;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class PeriodCurveProfileTag extends StrictCurveProfileTag {

	protected final Map<Period, TimeUnit> map;

	protected DateTime reference;

	private Slicer slicer;

	public PeriodCurveProfileTag() {
		map = new HashMap<Period, TimeUnit>();
	}

	protected PeriodCurveProfileTag(final PeriodCurveProfile profile) {
		super(profile);
		map = new HashMap<Period, TimeUnit>();
		// super sets the name strict-curve-profile, so this rename must follow that call.
		this.setTagName("period-curve-profile");
		this.setAttribute("reference", DigesterContext.getDataConverter().getTimeConverter().to(profile.getReference()));
		// With no periods, the periods element is left out entirely.
		if (profile.getPeriods().isEmpty()) {
			return;
		}

		final XMLTag periods = new XMLTag("periods");
		for (final Map.Entry<Period, TimeUnit> p : profile.getPeriods().entrySet()) {
			periods.addSubTag(new PeriodTag(p));
		}

		this.addSubTag(periods);
	}

	public void setReference(final String date) {
		try {
			reference = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			throw new IllegalArgumentException("Invalid reference date: " + date, e);
		}
	}

	public void addPeriod(final PeriodTag period) {
		// A repeated period replaces the unit stored for it earlier.
		map.put(period.getPeriod(), period.getUnit());
	}

	public void setSlicer(final String rawData) {
		slicer = new Slicer(rawData);
	}

	@Override
	public CurveProfile getCurveProfile() {
		return CurveProfileFactory.createCurveProfile(reference, startDate, endDate, unit, map, slicer);
	}

}
