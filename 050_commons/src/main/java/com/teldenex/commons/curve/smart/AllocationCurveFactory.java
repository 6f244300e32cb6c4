package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

public class AllocationCurveFactory {

	/**
	 * @return a curve without any period
	 */
	public AllocationCurve createEmptyAllocationCurve() {
		return createEmptySimpleLoadCurve(CurveProfile.EMPTY_PROFILE);
	}

	/**
	 * @return a curve of null allocations on the profile
	 */
	public AllocationCurve createEmptySimpleLoadCurve(CurveProfile profile) {
		return new AllocationCurve(profile, new Allocation(0L));
	}

	/**
	 * @return the curve of the allocations, value i over interval i
	 */
	public AllocationCurve createAllocationCurve(List<Interval> intervals, List<Allocation> allocations) {
		AllocationCurve curve = createEmptySimpleLoadCurve(CurveProfileFactory.createSimpleCurveProfile(intervals));
		for (int i = 0; i < allocations.size(); i++) {
			curve.setValueAt(i, allocations.get(i));
		}
		return curve;
	}

	/**
	 * @return the curve of the allocations by index, null allocations elsewhere
	 */
	public AllocationCurve createAllocationCurve(List<Interval> intervals, Map<Integer, Allocation> allocations) {
		AllocationCurve curve = createEmptySimpleLoadCurve(CurveProfileFactory.createSimpleCurveProfile(intervals));
		for (Map.Entry<Integer, Allocation> e : allocations.entrySet()) {
			curve.setValueAt(e.getKey(), e.getValue());
		}
		return curve;
	}
}
