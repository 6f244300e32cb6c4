package com.teldenex.processes.facade.scheduler;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.interval.IIntervalAssignmentPermanent;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends IScheduler with the inputs a scheduling run reads and the calls through which it reports
 * results. The read side supplies tasks, projects, available profiles, allocation intervals, the
 * scheme and the forward or backward direction. It also gives priority orders for tasks and
 * profiles, each with its IDirection, and the constraint flags. The write side takes results back:
 * taskProcessed is given a task, setAllocationIntervals stores intervals for one task and profile
 * pair, and setPermanentProfileAllocation stores a permanent assignment for a project.
 */
public interface ISchedulerProcess extends IScheduler{

	
	public List<ITaskProcess> getTaskList();
	public ITypeScheme getTypeScheme();
	public ITypeDirection getTypeDirectionScheduler();
	public List<PriorityTaskType> getPriorityTaskList();
	/**
	 * Takes one PriorityTaskType value, such as one listed by getPriorityTaskList, and returns the
	 * IDirection to use for it.
	 */
	public IDirection getPriorityTaskDirectionUse(PriorityTaskType priority);
	public IDirection getPriorityProfileDirectionUse(PriorityProfileType priority);
	public List<IProfile> getListAvailableProfile();
	public List<IInterval> getListIntervalAllocation();  
	public IProfile getFictitiousProfile();
	public Map<ITaskProcess, Long> getMovedTask();
	public List<ITaskProcess> getAdjustTask();
	public TimeUnit getGranularity();
	public boolean isPrintingResult();
	public void taskProcessed(ITaskProcess task);
	/**
	 * Accepts the intervals for a single task and a single profile, so a task with several
	 * profiles needs one call per profile.
	 */
	public void setAllocationIntervals(List<IIntervalAssignment> listAllocation, ITaskProcess task, IProfile profile);
	public void setNumberAllocationInterval(long number);
	public List<PriorityProfileType> getPriorityProfileList();
	public void setOneSolution(IConfigOneSolution config);
	public IProject getProjectFavour();
	/**
	 * Declared as a concrete ArrayList rather than a List, unlike the other list getters.
	 */
	public ArrayList<ICoefficientTask> getListCoefficientTask();
	public ArrayList<ICoefficientProfile> getListEffectivenessProfile();
	public long getAllocationLengthBeforeSortingProfile();
	public ISchedulerConstraint getSchedulerConstraint();
	public List<IProject> getListProject();
	public void setPermanentProfileAllocation(IIntervalAssignmentPermanent intervalAssignmentPermanent, IProject project);
}
