/*
 * Holds the settings for scheduling a chosen set of tasks. These are the granularity, the
 * scheduling interval, a timeline flag, a container-duration flag and the target tasks. The
 * constructor copies the targets and derives the task selection from what NodeUtils returns for
 * each target. Coefficient dates, period granularities and resource selection are always fresh
 * empty maps, and the multi-pass setting is always single. getNewConfig rebuilds an equivalent
 * config from the stored targets, so its selection is recomputed from the task tree as it stands
 * at that call.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.selection.Selection;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * Represents the required information to schedule a set of {@link Task}s.
 */
public class TaskSchedulingConfig implements ISchedulingConfig{

	private final TimeUnit granularity;
	private final Interval schedulingInterval;
	private final boolean containerDurationStored;
	/**
	 * Derived once in the constructor from the targets; it is never updated afterwards.
	 */
	private final Selection<Task> selection;
	/**
	 * A private copy, so later changes to the caller's set don't reach this config.
	 */
	private final Set<Task> target;
	private final boolean timeline;
	
	/**
	 * Constructor.
	 * @param unit  the scheduling granularity
	 * @param boundaries the scheduling Interval
	 * @param timeline 
	 * @param durations 
	 * 
	 */
	public TaskSchedulingConfig(TimeUnit unit, Interval boundaries, boolean timeline, boolean durations, Task... target){
		// Duplicate targets in the varargs collapse into one in the set. Note the boolean order:
		// timeline comes before durations in both constructors.
		this(unit, boundaries, timeline, durations, new HashSet<Task>(Arrays.asList(target)));
	}
	
	/**
	 * Constructor.
	 * @param unit
	 * @param boundaries
	 * @param timeline
	 * @param durations
	 * @param target
	 */
	public TaskSchedulingConfig(TimeUnit unit, Interval boundaries,boolean timeline, boolean durations, Set<Task> target){
		this.granularity = unit;
		schedulingInterval = boundaries;
		containerDurationStored = durations;
		this.timeline = timeline;
		// Copying lets the caller reuse or change its set after the call.
		this.target = new HashSet<Task>(target);
		Set<Task>selectedTask = new HashSet<Task>();
		// The selection is the union of the tasks found under each target, so overlapping targets
		// add no duplicates. An empty target set gives an empty selection.
		for (Task p : this.target){
			selectedTask.addAll(NodeUtils.getChildren(p, false, Task.class));
		}
		this.selection = new Selection<Task>(selectedTask);
	}
	
	
	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getCoefficientsApplicationDates()
	 */
	@Override
	public Map<Coefficient, DateMidnight> getCoefficientsApplicationDates() {
		// A new map each call, so anything a caller adds is not kept.
		return new HashMap<Coefficient,DateMidnight>();
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getGranularity()
	 */
	@Override
	public TimeUnit getGranularity() {
		return granularity;
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getPeriodGranularities()
	 */
	@Override
	public Map<Period, TimeUnit> getPeriodGranularities() {
		return new HashMap<Period, TimeUnit>();
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getResourceSelection()
	 */
	@Override
	public Map<SimpleResource, ResourceOption> getResourceSelection() {
		return new HashMap<SimpleResource, ResourceOption>();
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getSchedulingInterval()
	 */
	@Override
	public Interval getSchedulingInterval() {
		return schedulingInterval;
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getSlicer()
	 */
	@Override
	public Slicer getSlicer() {
		return null;
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getTaskSelection()
	 */
	@Override
	public Selection<Task> getTaskSelection() {
		return selection;
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#isContainersDurationStored()
	 */
	@Override
	public boolean isContainersDurationStored() {
		return containerDurationStored;
	}
	
	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#isTimeLine()
	 */
	@Override
	public boolean isTimeLine() {
		return timeline;
	}

	/**
	 * A task scheduling runs a single pass.
	 */
	@Override
	public MultiPassConfig getMultiPassConfig() {
		// Every call returns the same single-pass constant.
		return MultiPassConfig.SINGLE;
	}

	/**
	 * @see com.teldenex.services.core.bo.planner.ISchedulingConfig#getNewConfig()
	 */
	@Override
	public TaskSchedulingConfig getNewConfig() {
		// Passes the stored target set, which the constructor copies again. The new config
		// therefore shares no mutable set with this one.
		return new TaskSchedulingConfig(granularity,schedulingInterval,timeline,containerDurationStored,target);
	}

}
