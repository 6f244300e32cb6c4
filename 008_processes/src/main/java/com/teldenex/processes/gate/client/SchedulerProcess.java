package com.teldenex.processes.gate.client;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.config.main.AbstractMultiConfig;
import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.interval.IIntervalAssignmentPermanent;
import com.teldenex.processes.facade.multi.UserSelectionConfig;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.toolkit.ToolKitDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Defines scheduler to the process planification.
 * 
 * It stores all informations you need to build schedulers:
 * 
 * The list of tasks to planify The list of profiles available The list of
 * profiles computed to help the planification The list of tasks adjusted
 * 
 * Most calls are delegated to the client scheduler; the configuration from
 * the config panel takes precedence when it is set.
 */
public class SchedulerProcess implements ISchedulerProcess {

	/**
	 * Defines the list of direction for planning (ASC/DESC).
	 */
	private ITypeDirection typeDirection = ITypeDirection.FORWARD;

	/**
	 * Client scheduler
	 */
	private ISchedulerProcess clientScheduler = null;

	/**
	 * The config from a panel
	 */
	private AbstractMultiConfig config = null;

	/**
	 * Instantiates a new scheduler usable by client part.
	 * 
	 * @param clientScheduler
	 */
	public SchedulerProcess(ISchedulerProcess clientScheduler) {
		// A null client fails on the next line, since the direction is read from it right away.
		this.clientScheduler = clientScheduler;
		// The direction is taken from the client once and never updated, not even by
		// modifyScheduler. getPriorityTaskDirectionUse combines with getTypeDirectionScheduler() instead.
		this.typeDirection = clientScheduler.getTypeDirectionScheduler();
	}

	/**
	 * Resets internal client representation with a new configuration from the
	 * config panel.
	 * 
	 * @param config
	 */
	public void modifyScheduler(AbstractMultiConfig config) {
		// While config is non-null it overrides granularity, priority lists and directions, the
		// favoured project and the scheduler direction. Passing null restores delegation to the
		// client for all of them.
		this.config = config;
	}

	/**
	 * Return a list of task.
	 * 
	 * @return List of task.
	 */
	@Override
	public List<ITaskProcess> getAdjustTask() {
		// Not affected by config. All methods without a config check delegate straight to the
		// client.
		return clientScheduler.getAdjustTask();
	}

	/**
	 * Give the length of the capacity curve.
	 * 
	 * @return the allocation length before sorting profile
	 */
	@Override
	public long getAllocationLengthBeforeSortingProfile() {
		return clientScheduler.getAllocationLengthBeforeSortingProfile();
	}

	/**
	 * Return a fictitious profile.
	 * 
	 * @return IProfile
	 */
	@Override
	public IProfile getFictitiousProfile() {
		return clientScheduler.getFictitiousProfile();
	}

	/**
	 * Get the granularity of the scheduler.
	 * 
	 * @return Granularity
	 */
	@Override
	public TimeUnit getGranularity() {
		// The config is the config when the config panel is used.
		// If not we use the planner configuration
		if (this.config != null) {
			// The config panel value takes precedence over the client's granularity.
			return config.getTypeAllocationGranularity();
		}

		return clientScheduler.getGranularity();
	}

	/**
	 * Retrieving list of every available profiles to use in planification.
	 * 
	 * @return List<IProfile>
	 */
	@Override
	public List<IProfile> getListAvailableProfile() {
		return clientScheduler.getListAvailableProfile();
	}

	/**
	 * Generate a list of coefficient task.
	 * 
	 * @return ArrayList<ICoefficientTask>
	 */
	@Override
	public ArrayList<ICoefficientTask> getListCoefficientTask() {
		return clientScheduler.getListCoefficientTask();
	}

	/**
	 * Generate a list of coefficient profile.
	 * 
	 * @return list of coefficient profile
	 */
	@Override
	public ArrayList<ICoefficientProfile> getListEffectivenessProfile() {
		return clientScheduler.getListEffectivenessProfile();
	}

	/**
	 * Generate a list of interval task
	 * 
	 * @return List interval
	 */
	@Override
	public List<IInterval> getListIntervalAllocation() {
		return clientScheduler.getListIntervalAllocation();
	}

	/**
	 * Retrieving the tasks which were moved.
	 * 
	 * @return Map<ITaskProcess, Long>
	 */
	@Override
	public Map<ITaskProcess, Long> getMovedTask() {
		return clientScheduler.getMovedTask();
	}

	/**
	 * Gets the priority profile direction use.
	 * 
	 * @param priority
	 *            the priority to get the current direction
	 * 
	 * @return the priority profile direction use
	 */
	@Override
	public IDirection getPriorityProfileDirectionUse(PriorityProfileType priority) {

		// The ASC default is always replaced by one of the two branches.
		IDirection result = IDirection.ASC;

		if (this.config != null) {
			// Unlike the task direction, the profile direction is returned without combining it
			// with the scheduler direction.
			result = config.getPriorityProfileDirection(priority);
		}
		else {
			result = ToolKitDirection.getDirectionProfile(priority);
		}

		return result;
	}

	/**
	 * Gets the priority task direction use.
	 * 
	 * @param priority
	 *            the priority to get the current direction
	 * 
	 * @return the priority task direction use
	 */
	@Override
	public IDirection getPriorityTaskDirectionUse(PriorityTaskType priority) {

		IDirection result = IDirection.ASC;

		if (this.config != null) {
			result = config.getPriorityTaskDirection(priority);
		}
		else {
			result = ToolKitDirection.getDirectionTask(priority);
		}

		// FWD and ASC is ok
		// BWD and DESC is OK
		// Change
		result = ToolKitDirection.getDirection(result, getTypeDirectionScheduler());

		// The result has already been combined with the current scheduler direction, taken
		// from the config when it is set.
		return result;
	}

	/**
	 * Retrieving priority list. Return a list which represents the present sort system.
	 * 
	 * @return List<PriorityProfileType>
	 */
	@Override
	public List<PriorityProfileType> getPriorityProfileList() {
		if (this.config != null) {
			// The config's list replaces the client's list entirely. The two are not merged.
			return config.getPriorityProfileType();
		}

		return clientScheduler.getPriorityProfileList();
	}

	/**
	 * Get task priority.
	 * 
	 * @return List of priority task
	 */
	@Override
	public List<PriorityTaskType> getPriorityTaskList() {
		if (this.config != null) {
			// The config's list replaces the client's list entirely.
			return config.getPriorityTaskType();
		}

		return clientScheduler.getPriorityTaskList();
	}

	/**
	 * Retrieving IProject selected to favour.
	 * 
	 * @return IProject
	 */
	@Override
	public IProject getProjectFavour() {
		// When config is set, its favoured project is returned even if it is null.
		if (this.config != null) {
			return config.getProjectFavour();
		}

		return clientScheduler.getProjectFavour();
	}

	/**
	 * Retrieving the scheduler constraint.
	 * 
	 * @return ISchedulerConstraint
	 */
	@Override
	public ISchedulerConstraint getSchedulerConstraint() {
		return clientScheduler.getSchedulerConstraint();
	}

	/**
	 * Retrieve the list of tasks to planify.
	 * 
	 * @return List<ITaskProcess>
	 */
	@Override
	public List<ITaskProcess> getTaskList() {
		return clientScheduler.getTaskList();
	}

	/**
	 * Retrieving planification type Reverse/Forward.
	 * 
	 * @return the type direction of the scheduler
	 */
	@Override
	public ITypeDirection getTypeDirectionScheduler() {

		// This can differ from typeDirection, which keeps the client's value from construction.
		if (this.config != null) {
			return config.getTypeDirectionScheduler();
		}

		return clientScheduler.getTypeDirectionScheduler();
	}

	/**
	 * Pick the typeScheme.
	 * 
	 * @return clientScheduler.getTypeScheme()
	 */
	@Override
	public ITypeScheme getTypeScheme() {
		return clientScheduler.getTypeScheme();
	}

	/**
	 * Retrieving swith ON/OFF result.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isPrintingResult() {
		return clientScheduler.isPrintingResult();
	}

	/**
	 * Set the allocated intervals to a task with a designate profile.
	 * 
	 * @param intervals
	 * @param task
	 * @param allocatedProfile
	 */
	@Override
	public void setAllocationIntervals(List<IIntervalAssignment> intervals, ITaskProcess task, IProfile allocatedProfile) {
		clientScheduler.setAllocationIntervals(intervals, task, allocatedProfile);
	}

	/**
	 * Set the number of allocation intervals.
	 * 
	 * @param numIntrvl
	 */
	@Override
	public void setNumberAllocationInterval(long numIntrvl) {
		clientScheduler.setNumberAllocationInterval(numIntrvl);
	}

	/**
	 * Copy the incoming config to the client scheduler.
	 * 
	 * @param config
	 */
	@Override
	public void setOneSolution(IConfigOneSolution config) {
		// Only the client is updated. A config set through modifyScheduler keeps taking precedence
		// in the getters above.
		clientScheduler.setOneSolution(config);
	}

	/**
	 * Update the list of task.
	 * 
	 * @param task
	 */
	@Override
	public void taskProcessed(ITaskProcess task) {
		clientScheduler.taskProcessed(task);
	}

	/**
	 * Return the end date of the current project.
	 * 
	 * @return end date
	 */
	@Override
	public long getEndDateProject() {
		return clientScheduler.getEndDateProject();
	}

	/**
	 * Return the start date of the current project.
	 * 
	 * @return start date
	 */
	@Override
	public long getStartDateProject() {
		return clientScheduler.getStartDateProject();
	}

	/**
	 * Give a name to the current task to be planified.
	 * 
	 * @param status
	 *            the current task status
	 */
	@Override
	public void setCurrentTaskProcess(String status) {
		clientScheduler.setCurrentTaskProcess(status);
	}

	/**
	 * Set the end date of the project.
	 * 
	 * @param date
	 *            the end of the project
	 */
	@Override
	public void setEndDateProject(long date) {
		clientScheduler.setEndDateProject(date);
	}

	/**
	 * Set the start date of the project.
	 * 
	 * @param date
	 *            the start date for the project
	 */
	@Override
	public void setStartDateProject(long date) {
		clientScheduler.setStartDateProject(date);
	}

	/**
	 * Retrieving list of project to planning.
	 * 
	 * @return List<IProject>
	 */
	@Override
	public List<IProject> getListProject() {
		return clientScheduler.getListProject();
	}

	/**
	 * Passes the permanent profile allocation of a project to the client
	 * scheduler.
	 * 
	 */
	@Override
	public void setPermanentProfileAllocation(IIntervalAssignmentPermanent interval, IProject project) {
		clientScheduler.setPermanentProfileAllocation(interval, project);
	}

	/**
	 * Fetch a UI multiconfig in the scheduler and give it.
	 * 
	 * @return clientscheduler.getConfig()
	 */
	@Override
	public UserSelectionConfig getConfig() {
		// Always the client's config, never the one set through modifyScheduler.
		return clientScheduler.getConfig();
	}
}
