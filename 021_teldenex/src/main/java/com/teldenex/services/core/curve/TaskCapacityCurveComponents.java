package com.teldenex.services.core.curve;

import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.util.CoreCheck;

import java.util.Set;

/**
 * Defines components that uniquely defines a particular task capacity curve,
 * it's used to optimize cache use.
 * 
 * @see CurveComponents
 */
public class TaskCapacityCurveComponents extends CurveComponents {

	/**
	 * A set of Schedules (composite curve)
	 */
	private final Set<Schedule> schedules;
	/**
	 * May be null. A null container together with an empty schedule set means default capacity.
	 */
	private final ScheduleRuleContainer ruleContainer;

	/**
	 * Builds a new this curve components for the specified task, from its
	 * schedules and rule container.
	 */
	public TaskCapacityCurveComponents(UniqueTask task) {
		this.schedules = task.getSchedules();
		this.ruleContainer = task.getRuleContainer();
	}

	/**
	 * Hash code is the number of schedules in the task ones
	 */
	@Override
	public int hashCode() {
		// Equal components have equal-sized sets, so the hash stays consistent with equals. Tasks
		// with the same schedule count share a bucket.
		return this.schedules.size();
	}

	/**
	 * Two task curve components are equals if they have the same schedules
	 * and equivalent rule containers.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TaskCapacityCurveComponents)) {
			return false;
		}
		TaskCapacityCurveComponents cc = (TaskCapacityCurveComponents) o;
		if (!schedules.equals(cc.schedules)
				|| !CoreCheck.areEquivalents(cc.ruleContainer, ruleContainer)) {
			return false;
		}
		return true;
	}

	/**
	 * Accessor for the composite schedule curve components
	 */
	CompositeScheduleCurveComponents getScheduleCurveComponents() {
		// A new instance is built on every call.
		return new CompositeScheduleCurveComponents(schedules, ruleContainer);
	}

	/**
	 * Returns true when this task is configured with schedule : either the
	 * task has schedules or a rule container is set.
	 */
	boolean isSchedules() {
		// The schedule set must be non-null. An empty set with a rule container still counts as
		// scheduled.
		return !schedules.isEmpty() || ruleContainer != null;
	}
}
