package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.UnitSlicer;

import java.util.List;
import java.util.Set;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * A profile cut at given dates (the intersections) within an interval, for a unit slicer.
 */
public class DynamicCurveProfile extends CurveProfile {

	private final UnitSlicer unitSlicer;
	private final Set<BaseDateTime> intersections;

	DynamicCurveProfile(UnitSlicer unitSlicer, Set<BaseDateTime> intersections, List<Interval> intervals) {
		super(intervals);
		this.unitSlicer = unitSlicer;
		this.intersections = intersections;
	}

	public UnitSlicer getUnitSlicer() {
		return unitSlicer;
	}

	public Set<BaseDateTime> getIntersections() {
		return intersections;
	}
}
