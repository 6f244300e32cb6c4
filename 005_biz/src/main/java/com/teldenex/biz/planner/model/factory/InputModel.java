package com.teldenex.biz.planner.model.factory;

import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.planner.driver.SchedulerDriver;
import com.teldenex.biz.planner.stability.StabilityGroups;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.SchedulingDirection;

import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

/**
 * <p>This interface represents an input model. 
 * Users must implement it to pass mandatory data to the scheduler.</p>
 */
public interface InputModel {
	
	/**
	 * @return skills involved in tasks' qualifications.
	 */
	List<ModelSkill> getSkills();

	/**
	 * @return resources allocated to tasks and referenced in tasks' requirements.
	 */
	List<ISimpleResource> getResources();

	/**
	 * Returns an <b>optional</b> configuration for the specified resources.
	 * It is used to define priorities, i.e. :
	 * <ol>
	 * <li>Resources without any configuration are considered having a priority equal to <code>1</code>
	 * <li>Resources associated with a {@link InputResource} will have a priority equal to {@link InputResource#getPriority()}
	 * </ol>
	 * 
	 * @return priority configuration
	 */
	Map<ISimpleResource, InputResource> getResourcesConfig();

	/**
	 * <p>Tasks to be allocated to resources.</p>
	 * 
	 * @return tasks to be considered
	 */
	List<ModelTask> getTasks();

	/**
	 * @return {@link Map} linking Tasks with a priority and a SchedulingDirection
	 */
	Map<ModelTask,InputTask> getTasksConfig();
	
	/**
	 * @return interval in which tasks can be allocated.
	 */
	Interval getSchedulingInterval();

	/**
	 * @return a progress associated to tasks.
	 */
	PlanProgress getProgress();

	/**
	 * @return {@link StabilityGroups} associated to tasks.
	 */
	StabilityGroups getStabilityGroups();

	/**
	 * @return boolean true if inputs reflect the Time Dimension (all activities as resources)
	 */
	boolean isTimeLine();

	/**
	 * @return a {@link SchedulerDriver}.
	 */
	SchedulerDriver getDriver();
	
	/**
	 * <p>Holds the priority of an {@link ISimpleResource}, if any.</p>
	 */
	public interface InputResource {
		/**
		 * Read by UsableInputModel only when the resource has an entry in getResourcesConfig(); a
		 * resource without an entry gets priority 1.
		 */
		int getPriority();
	}
	
	/**
	 * <p>Holds the priority of a {@link ModelTask} and a SchedulingDirection, if any.</p>
	 */
	public interface InputTask {
		/**
		 * Used only when the task has an entry in getTasksConfig(); a task without an entry gets
		 * priority 1.
		 */
		int getPriority();
		/**
		 * A config entry supplies priority and direction together; a task without an entry is
		 * scheduled FORWARD.
		 */
		SchedulingDirection getSchedulingDirection();
	}
}
