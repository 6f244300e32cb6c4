package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * This facet will collect all the data out of the model
 * 
 * 
 */
public interface IGPlanner {

	// ====================================================================== //
	// ================================= Method(s ) ========================= //
	// ====================================================================== //

	public abstract TaskPlanner reload(boolean force);

	/**
	 * This overload gives the overall scheduling status. getStatus(Task) gives the
	 * AllocationStatus of a single task.
	 */
	public abstract SchedulingStatus getStatus();

	public abstract DateTime getScheduleStart();

	public abstract DateTime getSchedulesEnd();

	/**
	 * This may differ from the span from getScheduleStart to getSchedulesEnd. Callers that need
	 * the results span should use this one.
	 */
	public abstract Interval getResultsInterval();

	public abstract boolean isSuccess();

	public abstract TaskAllocation getTaskAllocation(Task t);

	public abstract boolean isOVer(Task t);

	public abstract AllocationCurve getInputAllocationCurve(Task t);

	/**
	 * details selects which AllocationNature the detailed curve covers. Each entry pairs a
	 * ResourceSet allocation with a Quantity.
	 */
	public abstract CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputDetailedAllocationCurve(
			AllocationNature details, Task t);

	public abstract AllocationCurve getAllocationCurve(Task t);

	/**
	 * Restricts the task's allocation curve to the share of one resource.
	 */
	public abstract AllocationCurve getResourceTaskAllocationCurve(Task t,
			Resource r);
	
	/**
	 * Entries are keyed by Task here, while the task-side curves are keyed by ResourceSet.
	 */
	public abstract CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> getResourceAllocationCurve(
			Resource r);

	/**
	 * Takes only a SingleTask, not any Task.
	 */
	public abstract AllocationCurve getRestAllocationCurve(SingleTask st);

	public abstract AllocationStatus getStatus(Task t);

	public abstract double getTaskVelocity(Task t);

	public abstract boolean isCritical(Task t);

	public abstract SchedulingMode getMode();

	public abstract List<Category> getCategoriesList();

	/**
	 * Returns the filtered TaskPlanner. resourceFilter returns a ResourcePlanner instead, as do
	 * the resFilter overloads.
	 */
	public abstract TaskPlanner taskFilter(Category c);

	public abstract ResourcePlanner resourceFilter(Category c);

	public abstract Context getContext();

	/**
	 * Returns model tasks. getGChildren returns the Gantt facets for the same parent.
	 */
	public abstract List<Task> getChildren(Task task);

	public abstract List<IGTask> getGChildren(Task task);

	public abstract List<IGLink> getGLinks(Task task);

	public abstract List<ResourceSet> getAllocatedResources(Task task);

	public abstract List<SingleTask> getAllocatedTasks(Resource r);

	public abstract AllocationCurve getProgressCurve(Task t);

	/**
	 * The two flags choose independently whether the working profile and the scheduling interval
	 * shape the curve.
	 */
	public abstract CapacityCurve getCapacityCurve(Resource r,
			boolean useWorkingProfile, boolean useSchedulingInterval);

	// Pour les courbes d'allocation de rôles
	public abstract AllocationCurve getInputRoleAllocationCurve(Role role,
			Task t);

	/**
	 * Role counterpart of getOutputDetailedAllocationCurve, with the same ResourceSet/Quantity
	 * entry types.
	 */
	public abstract CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputRoleAllocationCurve(
			Role role, Task t);

	/**
	 * Returns the concrete GObjectsFactory type, not IGObjectsFactory.
	 */
	public abstract GObjectsFactory getFactory();

	public abstract void terminate();

	/**
	 * @return the calendar {@link QuantityCurve}
	 */
	public abstract QuantityCurve getCalendarCurve();

	/**
	 * @return the achieved rate of the {@link Task} (requirement/allocation)
	 */
	public abstract double getAchieveRate(Task t);

	/**
	 * @param r
	 *            the {@link Requirement} associate to the {@link SingleTask}
	 * @param t
	 *            the {@link SingleTask}
	 * @return the {@link DetailedAllocation}{@link Requirement} {@link CompositeUnitCurve}
	 */
	public abstract DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(
			ResourceSet r, SingleTask t);

	/**
	 * @param origin
	 *            the ResourceSet {@link project} in which we will find all the tasks using modelParentTask
	 * @return the list of projects which are using modelParentTask
	 */
	public abstract List<ProjectTask> getProjects(ResourceSet origin);

	/**
	 * Use to filter task
	 * 
	 * @param nameList
	 * @return the {@link TaskPlanner} where task are filtered
	 */
	public abstract TaskPlanner taskFilter(ArrayList<Filter> nameList);

	/**
	 * @param pt
	 *            the {@link ProjectTask} from which we must collect eligible Resources
	 * @return all the {@link ResourceSet} which are affected to pt
	 */
	public abstract List<ResourceSet> getResourceSets(ProjectTask pt);

	/**
	 * @param pt
	 *            the {@link ProjectTask} from which we must collect included {@link Role}
	 * @return the list of {@link Role}
	 */
	public abstract List<Role> getRoles(ProjectTask pt);

	/**
	 * @return the physical achieved rate
	 */
	public abstract double getProgressRate(Task t);

	/**
	 * @param resourceSet
	 * @return the {@link ResourceSet} {@link EfficiencyCurve}
	 */
	public abstract QuantityCurve getEfficiencyCurve(ResourceSet resourceSet);

	/**
	 * @return true if the {@link IGantt} inside IGPlanner is the
	 *         {@link IGResourceGantt}
	 */
	public abstract boolean isResourcePlanner();

	/**
	 * @return the TaskPlanner
	 */
	public abstract TaskPlanner getPlanner();

	/**
	 * @return the displayInterval
	 */
	public abstract Interval getDisplayInterval();

	/**
	 * @param st
	 * @return all the resourceSets related to st requirements
	 */
	public abstract List<ResourceSet> getAllocatedResources(
			PermanentRequirement st);

	/**
	 * @param c
	 * @return all the requirement task respecting the category
	 */
	public abstract ResourcePlanner resFilter(Category c);

	/**
	 * @return the list of resource category contained in the resourceTask
	 */
	public abstract List<Category> getResCategoriesList();

	/**
	 * @param weekDay
	 *            the week day of the simulation interval
	 * @return the working ratio of the respective week day
	 */
	public abstract double getWorkingRatio(int weekDay);

	/**
	 * @return the working ratio curve related to the working profiles
	 */
	public abstract QuantityCurve getWorkingRatioCurve();

	/**
	 * Filter the resource task on the values
	 * 
	 * @param nameList
	 * @return the resource task filtered
	 */
	public abstract ResourcePlanner resFilter(ArrayList<Filter> nameList);

	/**
	 * @param task
	 *            from which we want the achieved interval
	 * @return the interval in which the given task is achieved
	 */
	public abstract Interval getAchievedInterval(Task task);

	/**
	 * Filter the task planner on the given interval
	 * 
	 * @param currentInterval
	 */
	public abstract TaskPlanner taskFilter(Interval currentInterval);

	/**
	 * @param resourceSets
	 * @return the List crafted of ResourceSet
	 */
	public abstract List<ResourceSet> getCompatibleResourcesDependingOfConfig(
			List<ResourceSet> resourceSets);
		
	/**
	 * Add an unavailability interval for the resource associated to the given task on the given interval
	 * 
	 * @param s
	 * @param unavailabilityInterval
	 * @throws ValidationException
	 * @throws ModelException 
	 */
	void addUnavailability(SingleTask s, Interval unavailabilityInterval) throws ValidationException, ModelException;

	/**
	 * @param task
	 * @return a DetailedCapacityCurve giving the unavailabilities of the resource associated to the given task
	 */
	public abstract DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task);

	/**
	 * Remove the unavailability interval associated to a given task
	 * 
	 * @param singleTask
	 * @param interval
	 * @throws ValidationException
	 * @throws ModelException 
	 */
	void removeUnavailability(SingleTask singleTask, Interval interval) throws ValidationException, ModelException;

	/**
	 * @param selectedTask
	 * @param currentInterval to be achieved
	 */
	void validate(Task selectedTask, Interval currentInterval);

	/**
	 * @param igTask
	 * @param currentInterval
	 */
	void devalidate(Task igTask, Interval currentInterval);

	/**
	 * @param task
	 * @param d
	 * @throws ModelException 
	 * @throws ValidationException 
	 * @throws ServiceException 
	 */
	void modifyTaskDuration(SingleTask task, Duration d) throws ValidationException, ModelException, ServiceException;

	/**
	 * @param task where to add all allocation
	 */
	void validate(Task task);

	/**
	 * @param igTask
	 */
	void devalidate(Task igTask);

	/**
	 * Unlike addUnavailability, removeUnavailability and modifyTaskDuration, this declares no
	 * checked exception, so callers cannot catch a ValidationException or ModelException from it.
	 */
	void eraseAllocationsAfter(SingleTask task, DateTime date);
}
