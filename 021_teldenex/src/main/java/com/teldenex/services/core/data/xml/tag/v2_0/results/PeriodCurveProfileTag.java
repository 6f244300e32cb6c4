/*
 * Converts a period curve profile to and from a "period-curve-profile" tag. The profile
 * constructor lets the superclass write unit, start and end, then adds the reference date and one
 * PeriodTag per period entry. On the reading side, setReference and addPeriod fill the fields, and
 * getCurveProfile passes them to the factory together with the inherited start, end and unit.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.PeriodCurveProfile;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class PeriodCurveProfileTag extends StrictCurveProfileTag {
	/**
	 * Keyed by period, so a later PeriodTag with an equal period replaces the unit stored earlier.
	 */
	protected final Map<Period, TimeUnit> map = new HashMap<Period, TimeUnit>();

	protected DateTime reference;

	public PeriodCurveProfileTag() {
		super();
	}
	
	protected PeriodCurveProfileTag(PeriodCurveProfile profile) {
		super(profile);
		// Replaces the "strict-curve-profile" name that the superclass constructor set, while
		// keeping the attributes it wrote.
		setTagName("period-curve-profile");
		
		setAttribute("reference",DigesterContext.getDataConverter().getTimeConverter().to(profile.getReference()));
		
		// A profile with no periods writes no "periods" element at all.
		if(!profile.getPeriods().isEmpty()) {
			final XMLTag periods = new XMLTag("periods");
			
			for(Map.Entry<Period, TimeUnit> entry : profile.getPeriods().entrySet()) {
				periods.addSubTag(new PeriodTag(entry));
			}
			
			addSubTag(periods);
		}
	}
	
	public void setReference(final String date){
		// An unparseable date is rethrown, as the start and end dates are.
		try {
			reference = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
	
	public void addPeriod(final PeriodTag period){
		map.put(period.getPeriod(), period.getUnit());
	}
	
	@Override
	public CurveProfile getCurveProfile()
	{
		// Any field not set while reading is passed to the factory as null.
		return CurveProfileFactory.createCurveProfile(reference, startDate, endDate, unit, map);
	}
}
