/*
 * Converts between persistent TaskValidation objects, whose AllocationBlocks carry explicit dates,
 * and in-memory TaskAllocation objects, whose ProfileAllocations point to interval indexes of a
 * CurveProfile. The forward method builds one block per profile allocation inside the context's
 * valid validation cluster. The reverse methods split each block over the profile intervals it
 * covers, by a time-overlap ratio or through an allocation curve. Both getStatus methods map
 * unknown statuses to UNDEFINED.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.enums.PositionStatus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class AllocationFactory {

	/**
	 * Copies the date and status fields. For each profile allocation it then creates a non-ideal
	 * block, links it to the new validation both ways and adds it to the cluster fetched once
	 * below, so every block shares that cluster.
	 */
	public static TaskValidation createTaskAllocation(
			com.teldenex.services.core.allocation.TaskAllocation alloc,
			CurveProfile profile,
			IContext context) throws CoreException {
		TaskValidation ta = DomainFactory.createPersistentObject(TaskValidation.class);
		AllocationCluster cluster = context.getValidValidationCluster();
		ta.setEarlyEndDate(alloc.getEarlyEndDate());
		ta.setEarlyStartDate(alloc.getEarlyStartDate());
		ta.setEndDate(alloc.getEndDate());
		ta.setLateEndDate(alloc.getLateEndDate());
		ta.setLateStartDate(alloc.getLateStartDate());
		ta.setStartDate(alloc.getStartDate());
		ta.setStatus(alloc.getStatus());
		for (ProfileAllocation pa : alloc.getProfileAllocations()) {
			AllocationBlock ab = createAllocationBlock(pa, profile, false);
			ab.setTaskAllocation(ta);
			ta.addAllocation(ab);
			cluster.addBlock(ab);
			ab.setCluster(cluster);
		}
		return ta;
	}

	/**
	 * An ideal block (from an infinite capacity scheduling) keeps no resource and an efficiency
	 * of 1, like the allocations injected without resource information. An allocation without
	 * resource gives an ideal block.
	 */
	public static AllocationBlock createAllocationBlock(ProfileAllocation pa, CurveProfile profile, boolean ideal) throws CoreException {
		AllocationBlock ab = DomainFactory.createAllocationBlock();
		ab.setPositionStatus(getStatus(pa.getTaskPositionStatus()));
		ab.setQuantity(pa.getQuantity());
		ab.setRequirement(pa.getRequirement());
		pa.getRequirement().addValidationBlock(ab);
		// An ideal request or a missing resource leaves the block with no resource and efficiency
		// 1. Otherwise the block is also registered on the resource as a validation block.
		if (ideal || pa.getResource() == null) {
			ab.setResourceEfficiency(1.);
		}
		else {
			ab.setResource(pa.getResource());
			pa.getResource().addValidationBlock(ab);
			ab.setResourceEfficiency(pa.getResourceEfficiency());
		}
		ab.setTaskQuality(pa.getTaskQuality());
		// An index of -1 keeps the profile allocation's own dates; any other index takes the start
		// and end of that profile interval.
		if (pa.getProfileIndex() == -1) {
			ab.setStartDate(pa.getStartDate());
			ab.setEndDate(pa.getEndDate());
		}
		else {
			ab.setStartDate(profile.getIntervalAt(pa.getProfileIndex()).getStart());
			ab.setEndDate(profile.getIntervalAt(pa.getProfileIndex()).getEnd());
		}
		return ab;
	}

	private static PositionStatus getStatus(TaskPositionStatus tps) {
		switch (tps) {
		case FIRST:
			return PositionStatus.FIRST;
		case SECOND:
			return PositionStatus.SECOND;
		case THIRD:
			return PositionStatus.THIRD;
		case FOURTH:
			return PositionStatus.FOURTH;
		case OUT:
			return PositionStatus.OUT;
		default:
			return PositionStatus.UNDEFINED;
		}
	}

	private static TaskPositionStatus getStatus(PositionStatus tps) {
		switch (tps) {
		case FIRST:
			return TaskPositionStatus.FIRST;
		case SECOND:
			return TaskPositionStatus.SECOND;
		case THIRD:
			return TaskPositionStatus.THIRD;
		case FOURTH:
			return TaskPositionStatus.FOURTH;
		case OUT:
			return TaskPositionStatus.OUT;
		default:
			return TaskPositionStatus.UNDEFINED;
		}
	}

	/**
	 * Makes one profile allocation per profile interval the block touches, each copying the
	 * block's status, requirement, resource, efficiency and quality. It returns an empty list when
	 * no interval is touched.
	 */
	private static List<ProfileAllocation> createProfileAllocation(AllocationBlock block, CurveProfile profile) {
		List<Integer> range = profile.getIntervalIndexRange(block.getInterval());
		List<ProfileAllocation> list = new ArrayList<ProfileAllocation>();
		long blockDuration = block.getInterval().toDurationMillis();
		if (range.isEmpty()) {
			return list;
		}
		for (int index : range) {
			ProfileAllocation pa = new ProfileAllocation();
			pa.setTaskPositionStatus(getStatus(block.getPositionStatus()));
			pa.setRequirement(block.getRequirement());
			pa.setResource(block.getResource());
			pa.setResourceEfficiency(block.getResourceEfficiency());
			pa.setTaskQuality(block.getTaskQuality());
			pa.setProfileIndex(index);
			Interval overlap = profile.getIntervalAt(index).overlap(block.getInterval());
			// Quantity is shared by overlap time. A block from 10:00 to 14:00 with quantity 100
			// overlaps a 12:00 to 13:00 interval for one hour of four, giving ratio 0.25 and
			// quantity 25. No overlap gives 0, and the ratio is capped at 1.
			double ratio = overlap == null ? 0. : (double)overlap.toDurationMillis() / blockDuration;
			ratio = Math.min(ratio, 1.);
			// The cast truncates, so the parts can sum to less than the block: quantity 10 split
			// into equal thirds gives 3 each, 9 in all.
			pa.setQuantity((long) (block.getQuantity() * ratio));
			list.add(pa);
		}
		return list;
	}

	public static com.teldenex.services.core.allocation.TaskAllocation createTaskAllocation(
			TaskValidation alloc,
			CurveProfile profile,
			IContext context) {
		com.teldenex.services.core.allocation.TaskAllocation ta = new com.teldenex.services.core.allocation.TaskAllocation();
		ta.setEarlyEndDate(alloc.getEarlyEndDate());
		ta.setEarlyStartDate(alloc.getEarlyStartDate());
		ta.setEndDate(alloc.getEndDate());
		ta.setLateEndDate(alloc.getLateEndDate());
		ta.setLateStartDate(alloc.getLateStartDate());
		ta.setStartDate(alloc.getStartDate());
		ta.setStatus(alloc.getStatus());
		for (AllocationBlock ab : alloc.getAllocations()) {
			List<ProfileAllocation> list = createProfileAllocation(ab, profile);
			for (ProfileAllocation pa : list) {
				pa.setTaskAllocation(ta);
				ta.addProfileAllocation(pa);
			}
		}
		return ta;
	}

	public static com.teldenex.services.core.allocation.TaskAllocation createTaskAllocation2(
			TaskValidation alloc,
			CurveProfile profile,
			IContext context,
			boolean resourceInfo) {
		// A zero-length validation gets only its dates and no profile allocations. Its early
		// start, early end and start are raised to at least the profile start.
		if (alloc.getStartDate().equals(alloc.getEndDate())) {
			com.teldenex.services.core.allocation.TaskAllocation ta = new com.teldenex.services.core.allocation.TaskAllocation();
			DateTime start = profile.getStartDate();
			ta.setEarlyEndDate(ToolKit.max(start, alloc.getEarlyEndDate()));
			ta.setEarlyStartDate(ToolKit.max(start, alloc.getEarlyStartDate()));
			ta.setEndDate(alloc.getEndDate());
			ta.setLateEndDate(alloc.getLateEndDate());
			ta.setLateStartDate(alloc.getLateStartDate());
			ta.setStartDate(ToolKit.max(start, alloc.getStartDate()));
			ta.setStatus(alloc.getStatus());
			return ta;
		}
		List<Integer> range = profile.getIntervalIndexRange(new Interval(alloc.getStartDate(), alloc.getEndDate()));
		// Returns null, not an empty allocation, when the validation touches no profile interval.
		if (range.isEmpty()) {
			return null;
		}
		com.teldenex.services.core.allocation.TaskAllocation ta = new com.teldenex.services.core.allocation.TaskAllocation();
		DateTime start = profile.getStartDate();
		ta.setEarlyEndDate(ToolKit.max(start, alloc.getEarlyEndDate()));
		ta.setEarlyStartDate(ToolKit.max(start, alloc.getEarlyStartDate()));
		ta.setEndDate(alloc.getEndDate());
		ta.setLateEndDate(alloc.getLateEndDate());
		ta.setLateStartDate(alloc.getLateStartDate());
		ta.setStartDate(ToolKit.max(start, alloc.getStartDate()));
		ta.setStatus(alloc.getStatus());
		// Takes the profile intervals from the first to the last index of the range, inclusive, as
		// a smaller profile; for example, range [3, 4, 5] gives intervals 3 to 5.
		List<Interval> li = profile.getIntervals().subList(range.get(0), Ensemble.getLast(range)+1);
		CurveProfile curveProfile = CurveProfileFactory.createSimpleCurveProfile(li);
		for (AllocationBlock block : alloc.getAllocations()) {
			// Each block is loaded into its own empty curve over the smaller profile. Each
			// non-null curve entry becomes one profile allocation holding that entry's volume.
			AllocationCurve ac = new AllocationCurveFactory().createEmptySimpleLoadCurve(curveProfile);
			ac.add(new Interval(block.getStartDate(), block.getEndDate()), new Allocation(block.getQuantity()));
			for (Curve.Entry<Allocation> entry : ac.getNotNullEntries()) {
				ProfileAllocation pa = new ProfileAllocation();
				pa.setTaskPositionStatus(getStatus(block.getPositionStatus()));
				pa.setRequirement(block.getRequirement());
				// Without resource information the allocation is built like an ideal block, with
				// no resource and efficiency 1.
				if (resourceInfo) {
					pa.setResource(block.getResource());
					pa.setResourceEfficiency(block.getResourceEfficiency());
				}
				else {
					pa.setResource(null);
					pa.setResourceEfficiency(1.);
				}
				pa.setTaskQuality(block.getTaskQuality());
				// The interval is looked up in the full profile, so the index counts from the
				// profile's start rather than from the smaller profile's.
				pa.setProfileIndex(profile.getIndexOf(entry.getInterval()));
				pa.setQuantity(entry.getValue().getVolume());
				pa.updateDates(profile);
				pa.setTaskAllocation(ta);
				ta.addProfileAllocation(pa);
			}
		}
		return ta;
	}

}
