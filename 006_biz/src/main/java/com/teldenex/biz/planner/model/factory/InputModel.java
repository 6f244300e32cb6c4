/*
 * Raw scheduling input that UsableInputModel reads once: skills, resources and tasks with optional
 * per-item settings, the scheduling interval, progress, stability groups, the timeline flag and
 * the driver.
 */
package com.teldenex.biz.planner.model.factory;

import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.planner.driver.SchedulerDriver;
import com.teldenex.biz.planner.stability.StabilityGroups;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.enums.SchedulingDirection;

import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

public interface InputModel {

	public interface InputTask {
		public int getPriority();

		public SchedulingDirection getSchedulingDirection();
	}

	public interface InputResource {
		public int getPriority();
	}

	public List<ModelSkill> getSkills();

	public List<ISimpleResource> getResources();

	public Map<ISimpleResource, InputResource> getResourcesConfig();

	public List<ITask> getTasks();

	/**
	 * Tasks missing from this map get the default priority and the forward direction in
	 * UsableInputModel.
	 */
	public Map<ITask, InputTask> getTasksConfig();

	public Interval getSchedulingInterval();

	/**
	 * May return null, in which case UsableInputModel substitutes a new PlanProgress.
	 */
	public PlanProgress getProgress();

	public StabilityGroups getStabilityGroups();

	public boolean isTimeLine();

	public SchedulerDriver getDriver();
}
