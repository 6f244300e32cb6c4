package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Model which contains the data of the project
 * 
 * 
 */
public interface IGModel extends IToolbarModel {

	/**
	 * @return the task roots list which is used in the view
	 */
	List<IGTask> getTaskRootsList();

	/**
	 * @return return the list containing links between the tasks
	 * <p>
	 *         !! in the list they are renumbered depending on the successors !!
	 */
	List<IGLink> getLinksList();

	/**
	 * @return the scheduling mode used for the simulation
	 */
	SchedulingMode getMode();

	/**
	 * @return the current interval of the simulation
	 */
	Interval getInterval();

	/**
	 * @param igt
	 *            from which we want the Task
	 * @return the Task from the given igt
	 */
	Task getTaskFromIGanttTask(IGTask igt);

	/**
	 * @return the granularity of the schedulable timeline
	 */
	TimeUnit getGranularity();

	/**
	 * @return the status of the {@link SchedulableTimeLine}
	 */
	SchedulingStatus getStatus();

	/**
	 * Refresh all (including reposition Tasks) -> works by setting the granularity
	 * 
	 * @param force
	 */
	TaskPlanner refresh(boolean force);

	/**
	 * Filter the data by the filter passed in parameter -> works by category
	 * 
	 * @param c
	 *            the category for which we issue the filter process
	 */
	TaskPlanner filter(Category c);

	/**
	 * @return the context of the project
	 */
	Context getContext();

	/**
	 * @return the list of all the contexts
	 */
	List<Context> getContexts();

	/**
	 * @return the max value of the quantity curves (predecessors + children ...)
	 */
	double getMaxQuantityValue();

	/**
	 * @return the scheduling end of the project
	 */
	DateTime getSchedulingEnd();

	/**
	 * Terminate.
	 */
	void terminate();

	/**
	 * @return the {@link QuantityCurve} of the calendar
	 */
	QuantityCurve getCalendarCurve();

	/**
	 * @param id
	 *            from which we want to get the {@link IGTask}
	 * @return the IGTask from the given id
	 */
	IGTask getIGTaskFromId(String id);

	/**
	 * @param rs
	 *            from which we want all projects were is affected it
	 * @return the list of projects which are using the {@link ResourceSet}
	 */
	List<ProjectTask> getProjects(ResourceSet rs);

	/**
	 * Filter the data on the given list of filters
	 * 
	 * @param filtersList
	 */
	TaskPlanner filter(ArrayList<Filter> filtersList);

	/**
	 * @param projectTask
	 *            from which we want the list of {@link ResourceSet}
	 * @return the list of {@link ResourceSet} in the projectTask
	 */
	List<ResourceSet> getResourceSets(ProjectTask projectTask);

	/**
	 * @param projectTask
	 *            from which we want the list of {@link Role}
	 * @return the list of {@link Role} in the projectTask
	 */
	List<Role> getRoles(ProjectTask projectTask);

	/**
	 * @return the displayInterval
	 */
	Interval getDisplayInterval();

	/**
	 * @return the factory associated to the current model
	 */
	GObjectsFactory getFactory();

	/**
	 * Filter the data on the given interval
	 * 
	 * @param currentInterval
	 */
	TaskPlanner filter(Interval currentInterval);

	/**
	 * @return -> true if results are empty (especially those of {@link #tasks}
	 */
	boolean isEmpty();

	/**
	 * @return true if there are children in #tasks
	 */
	boolean hasProjects();

	/**
	 * Add an unavailability interval for the resource associated to the given task on the given interval
	 * 
	 * @param task
	 * @param selection
	 * @throws ValidationException
	 */
	void addUnavailability(SingleTask task, Interval selection)
			throws ValidationException;

	/**
	 * Remove the planning associated a planned
	 * 
	 * @param singleTask
	 *            on which the removal should be made
	 * @param interval
	 *            planning to remove
	 * @throws ValidationException
	 */
	void removeUnavailability(SingleTask singleTask, Interval interval)
			throws ValidationException;

	/**
	 * Modification d'une tache colle à la modification de la duree... 
	 * 
	 * @param task
	 *            the task whose duration has to be modified
	 * @param d
	 *            the new duration to set
	 * @throws ValidationException
	 */
	void modifyTaskDuration(SingleTask task, Duration d)
			throws ValidationException;

	/**
	 * Unlike addUnavailability, removeUnavailability and modifyTaskDuration, this declares no
	 * checked exception. It also has no repercute flag, unlike the IGListener version. The two
	 * unavailability methods here take the task first and the interval second, the reverse of
	 * IGListener, so arguments must be swapped when forwarding. The three filter overloads
	 * (category, filter list, interval) each return a TaskPlanner.
	 */
	void eraseAllocationsAfter(SingleTask task, DateTime date);

}
