package com.teldenex.services.core.planner.result;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.UniqueTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A ResultSet is the result of the scheduling of a task by the planner. It is composed of:<BR>
 * <ul>
 * <li>One UniqueTask,</li>
 * <li>One SimpleResource or ResourceGroup,</li>
 * <li>A list of AssignmentInterval : this list is the result.</li>
 * </ul>
 */
public class ResultSet {
	/**
	 * merge removes entries with remove(Object). AssignmentInterval shows no equals override, so
	 * the entry removed is the same instance.
	 */
	private final List<AssignmentInterval> intervals = new LinkedList<AssignmentInterval>();

	private UniqueTask task;
	private ResourceSet resource;

	/**
	 * Adds an AssignmentInterval in the list
	 */
	public void addInterval(final AssignmentInterval ai) {
		this.intervals.add(ai);
	}

	/**
	 * Returns the list of AssignmentInterval
	 */
	public List<AssignmentInterval> getIntervals() {
		return this.intervals;
	}

	public UniqueTask getTask() {
		return this.task;
	}

	public void setTask(final UniqueTask task) {
		this.task = task;
	}

	public ResourceSet getResource() {
		return this.resource;
	}

	public void setResource(final ResourceSet resource) {
		this.resource = resource;
	}

	/**
	 * For each requirement, folds every run of abutting intervals with equal intensity, efficiency
	 * and quality into the first interval of the run. Intervals that match nothing are left as
	 * they are.
	 */
	public void mergeIntervals() {
		for (final AbstractRequirement req : getRequirements()) {
			for (final List<AssignmentInterval> merge : getPotentialMerges(req)) {
				merge(merge);
			}
		}
	}

	private Set<AbstractRequirement> getRequirements() {
		final Set<AbstractRequirement> set = new HashSet<AbstractRequirement>();
		for (final AssignmentInterval ai : this.intervals) {
			set.add(ai.getRequirement());
		}
		return set;
	}

	/**
	 * Intervals are taken in start-date order. Intervals of other requirements are passed over
	 * without ending a run, so two intervals of this requirement can still join across one of them
	 * if they abut. Only runs of two or more are returned, since one interval has nothing to
	 * merge.
	 */
	private List<List<AssignmentInterval>> getPotentialMerges(final AbstractRequirement req) {
		// A sorted copy is walked, so removals done by earlier merges never disturb the iteration.
		final List<AssignmentInterval> list = getIntervalsList(this.intervals);
		final List<List<AssignmentInterval>> merges = new LinkedList<List<AssignmentInterval>>();
		List<AssignmentInterval> merge = new LinkedList<AssignmentInterval>();
		for (final AssignmentInterval ai : list) {
			if (Check.equals(req, ai.getRequirement())) {
				if (merge.isEmpty()) {
					merge.add(ai);
				} else {
					final AssignmentInterval last = Ensemble.getLast(merge);
					if (areMergeable(last, ai)) {
						merge.add(ai);
					} else {
						if (merge.size() > 1) {
							merges.add(merge);
							merge = new LinkedList<AssignmentInterval>();
						} else {
							// The lone interval was never added to merges, so its list can be
							// reused.
							merge.clear();
						}
						merge.add(ai);
					}
				}
			}
		}
		if (merge.size() > 1) {
			merges.add(merge);
		}
		return merges;
	}

	/**
	 * Returns true if ai2 could be integrated to ai1 (without introduction of inexactitude). The both intervals must be
	 * performed by the same resources.
	 */
	private boolean areMergeable(final AssignmentInterval ai1, final AssignmentInterval ai2) {
		//@formatter:off
		return ai1.getEndDate().equals(ai2.getStartDate()) &&
				ai1.getIntensity() == ai2.getIntensity() &&
				ai1.getEfficiency() == ai2.getEfficiency() &&
				ai1.getQuality() == ai2.getQuality();
		//@formatter:on
	}

	/**
	 * Merges the list of AssignmentInterval. The first is extended and other are deleted.
	 */
	private void merge(final List<AssignmentInterval> list) {
		// The first interval takes the end of the last and the sum of all quantities. 10:00–11:00
		// with 5 and 11:00–12:00 with 5 become 10:00–12:00 with 10. Intensity is unchanged because
		// both had the same rate.
		final AssignmentInterval ai = list.get(0);
		for (int i = 1; i < list.size(); i++) {
			ai.setEndDate(list.get(i).getEndDate());
			ai.setQuantity(ai.getQuantity() + list.get(i).getQuantity());
			this.intervals.remove(list.get(i));
		}
	}

	/**
	 * Orders by start date only. Collections.sort is stable, so equal starts keep their list
	 * order.
	 */
	private static class IntervalComparator implements Comparator<AssignmentInterval> {
		@Override
		public int compare(final AssignmentInterval o1, final AssignmentInterval o2) {
			return o1.getStartDate().compareTo(o2.getStartDate());
		}
	}

	private static List<AssignmentInterval> getIntervalsList(final Collection<AssignmentInterval> coll) {
		final List<AssignmentInterval> list = new ArrayList<AssignmentInterval>(coll);
		Collections.sort(list, new IntervalComparator());
		return list;
	}
}
