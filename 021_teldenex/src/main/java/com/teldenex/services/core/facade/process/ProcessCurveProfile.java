package com.teldenex.services.core.facade.process;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.biz.planner.converter.UnitConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Class representing a curve profile adapted to the data used by the Process dll.
 * Internally, all intervals date are converted to number of milliseconds from a reference date.
 */

class ProcessCurveProfile {

	private final List<Range<Long>> ranges;
	
	
	ProcessCurveProfile(CurveProfile profile, UnitConverter converter) {
		// Offsets are counted from the profile start date.
		this(profile, converter, profile.getStartDate());
	}
	
	ProcessCurveProfile(CurveProfile profile, UnitConverter converter, DateTime reference) {
		ranges = new ArrayList<Range<Long>>(profile.size());
		new RangeFactory();
		
		// One range per interval in profile order, so getRangeAt index i matches interval i of the
		// profile.
		for (Interval interval : profile.getIntervals()) {
			long start = converter.toMillis(reference, interval.getStart());
			long end = converter.toMillis(reference, interval.getEnd());
			ranges.add(RangeFactory.createRange(start, end));
		}
	}

	Range<Long> getRangeAt(int index) {
		return ranges.get(index);
	}
}
