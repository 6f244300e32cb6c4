/*
 * Wraps another ISchedulerProcess so that part of its configuration can be replaced without
 * touching it. Once modifyScheduler stores a non-null AbstractMultiConfig, seven getters read from
 * that config: granularity, priority profile and task lists, their directions, the favoured
 * project and the scheduler direction type. Every other call is forwarded unchanged to the wrapped
 * scheduler, including all setters and allocation callbacks. The only state is the config
 * reference and the wrapped scheduler. modifyScheduler must therefore be called before the
 * scheduling run reads these getters if the override is to take effect.
 */
package com.teldenex.processes.gate.client;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.config.main.AbstractMultiConfig;
import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.interval.IIntervalAssignmentPermanent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Client Scheduler to modify the parameters of the scheduler.
 */
public class SchedulerProcess implements ISchedulerProcess {

	/** Instance of the configuration of the Scheduler. */
	private AbstractMultiConfig config = null;

	/** Instance of the wrapped client scheduler. */
	private ISchedulerProcess clientScheduler = null;

	/**
	 * Client's scheduler constructor.
	 */
	public SchedulerProcess(ISchedulerProcess curScheduler) {
		// The wrapped scheduler must be non-null, because most methods dereference it directly,
		// and the seven config-backed getters fall back to it whenever no config is set.
		clientScheduler = curScheduler;
	}

	/**
	 * Modify the main parameters of the Scheduler.
	 *
	 * @param conf the conf
	 */
	public void modifyScheduler(AbstractMultiConfig conf) {
		// Replaces any earlier config rather than merging with it. Passing null switches the seven
		// config-backed getters back to the wrapped scheduler's values, so the override can be
		// turned off again.
		this.config = conf;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getAdjustTask()
	 */
	@Override
	public List<ITaskProcess> getAdjustTask() {
		// Pure delegation: the wrapper keeps no task state of its own, so the list returned here
		// is whatever the wrapped scheduler exposes.
		return clientScheduler.getAdjustTask();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getAllocationLengthBeforeSortingProfile()
	 */
	@Override
	public long getAllocationLengthBeforeSortingProfile() {
		return clientScheduler.getAllocationLengthBeforeSortingProfile();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getFictitiousProfile()
	 */
	@Override
	public IProfile getFictitiousProfile() {
		return clientScheduler.getFictitiousProfile();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getGranularity()
	 */
	@Override
	public TimeUnit getGranularity() {
		// A non-null config wins completely, so a configured allocation granularity hides the
		// wrapped scheduler's granularity even when the two differ.
		if (config != null) {
			return config.getTypeAllocationGranularity();
		} else {
			return clientScheduler.getGranularity();
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getListAvailableProfile()
	 */
	@Override
	public List<IProfile> getListAvailableProfile() {
		// Profiles are never taken from the config, so only ordering and direction settings can be
		// overridden, not the set of available profiles.
		return clientScheduler.getListAvailableProfile();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getListCoefficientTask()
	 */
	@Override
	public ArrayList<ICoefficientTask> getListCoefficientTask() {
		return clientScheduler.getListCoefficientTask();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getListEffectivenessProfile()
	 */
	@Override
	public ArrayList<ICoefficientProfile> getListEffectivenessProfile() {
		return clientScheduler.getListEffectivenessProfile();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getListIntervalAllocation()
	 */
	@Override
	public List<IInterval> getListIntervalAllocation() {
		return clientScheduler.getListIntervalAllocation();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getMovedTask()
	 */
	@Override
	public Map<ITaskProcess, Long> getMovedTask() {
		return clientScheduler.getMovedTask();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getPriorityProfileDirectionUse(com.teldenex.processes.facade.profile.PriorityProfileType)
	 */
	@Override
	public IDirection getPriorityProfileDirectionUse(PriorityProfileType priority) {
		// With a config set, the direction for every priority type comes from the config. Lookups
		// therefore never mix config directions with directions from the wrapped scheduler.
		if (config != null) {
			return config.getPriorityProfileDirection(priority);
		} else {
			return clientScheduler.getPriorityProfileDirectionUse(priority);
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getPriorityProfileList()
	 */
	@Override
	public List<PriorityProfileType> getPriorityProfileList() {
		// Kept consistent with getPriorityProfileDirectionUse: the list and its directions both
		// come from the config when one is set, or both from the wrapped scheduler when none is.
		if (config != null) {
			return config.getPriorityProfileType();
		} else {
			return clientScheduler.getPriorityProfileList();
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getPriorityTaskDirectionUse(com.teldenex.processes.facade.task.PriorityTaskType)
	 */
	@Override
	public IDirection getPriorityTaskDirectionUse(PriorityTaskType priority) {
		// Same source rule as the profile priorities: a non-null config supplies the direction for
		// each task priority type.
		if (config != null) {
			return config.getPriorityTaskDirection(priority);
		} else {
			return clientScheduler.getPriorityTaskDirectionUse(priority);
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getPriorityTaskList()
	 */
	@Override
	public List<PriorityTaskType> getPriorityTaskList() {
		// The task priority list and the directions from getPriorityTaskDirectionUse switch source
		// together, because both test the same config field.
		if (config != null) {
			return config.getPriorityTaskType();
		} else {
			return clientScheduler.getPriorityTaskList();
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getProjectFavour()
	 */
	@Override
	public IProject getProjectFavour() {
		// The favoured project can differ from anything in getListProject, since that list always
		// comes from the wrapped scheduler while this value may come from the config.
		if (config != null) {
			return config.getProjectFavour();
		} else {
			return clientScheduler.getProjectFavour();
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getSchedulerConstraint()
	 */
	@Override
	public ISchedulerConstraint getSchedulerConstraint() {
		// Constraints are always read from the wrapped scheduler and cannot be overridden by the
		// config.
		return clientScheduler.getSchedulerConstraint();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getTaskList()
	 */
	@Override
	public List<ITaskProcess> getTaskList() {
		return clientScheduler.getTaskList();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getTypeDirectionScheduler()
	 */
	@Override
	public ITypeDirection getTypeDirectionScheduler() {
		// The direction type is config-backed, but getTypeScheme just below is not. A config can
		// therefore change the scheduling direction while the scheme stays that of the wrapped
		// scheduler.
		if (config != null) {
			return config.getTypeDirectionScheduler();
		} else {
			return clientScheduler.getTypeDirectionScheduler();
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getTypeScheme()
	 */
	@Override
	public ITypeScheme getTypeScheme() {
		return clientScheduler.getTypeScheme();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#isPrintingResult()
	 */
	@Override
	public boolean isPrintingResult() {
		return clientScheduler.isPrintingResult();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setAllocationIntervals(java.util.List, com.teldenex.processes.facade.task.ITaskProcess, com.teldenex.processes.facade.profile.IProfile)
	 */
	@Override
	public void setAllocationIntervals(List<IIntervalAssignment> listInterval, ITaskProcess indexTask, IProfile allocatedProfile) {
		// Allocation results are recorded only on the wrapped scheduler. The wrapper stores none
		// of them, so callers must read results back through it or through the wrapped scheduler.
		clientScheduler.setAllocationIntervals(listInterval, indexTask, allocatedProfile);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setNumberAllocationInterval(long)
	 */
	@Override
	public void setNumberAllocationInterval(long lNumberAllocationInterval) {
		// Forwarded as given; the wrapper performs no counting or validation of the interval
		// number.
		clientScheduler.setNumberAllocationInterval(lNumberAllocationInterval);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setOneSolution(com.teldenex.processes.facade.config.IConfigOneSolution)
	 */
	@Override
	public void setOneSolution(IConfigOneSolution configOneSolution) {
		// The one-solution config goes to the wrapped scheduler and is separate from the
		// AbstractMultiConfig held here, so setting it does not change which getters are
		// overridden.
		clientScheduler.setOneSolution(configOneSolution);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#taskProcessed(com.teldenex.processes.facade.task.ITaskProcess)
	 */
	@Override
	public void taskProcessed(ITaskProcess indexTask) {
		// Progress notifications pass straight through, so the wrapped scheduler keeps track of
		// which tasks are processed.
		clientScheduler.taskProcessed(indexTask);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getEndDateProject()
	 */
	@Override
	public long getEndDateProject() {
		// Project dates are never taken from the config; they always reflect the wrapped
		// scheduler, including values written through setEndDateProject and setStartDateProject.
		return clientScheduler.getEndDateProject();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getStartDateProject()
	 */
	@Override
	public long getStartDateProject() {
		return clientScheduler.getStartDateProject();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setCurrentTaskProcess(java.lang.String)
	 */
	@Override
	public void setCurrentTaskProcess(String taskId) {
		// The current task id is held only by the wrapped scheduler; the wrapper keeps no copy of
		// it.
		clientScheduler.setCurrentTaskProcess(taskId);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setEndDateProject(long)
	 */
	@Override
	public void setEndDateProject(long endProcessDate) {
		clientScheduler.setEndDateProject(endProcessDate);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setStartDateProject(long)
	 */
	@Override
	public void setStartDateProject(long startProcessDate) {
		clientScheduler.setStartDateProject(startProcessDate);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#getListProject()
	 */
	@Override
	public List<IProject> getListProject() {
		return clientScheduler.getListProject();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.scheduler.ISchedulerProcess#setPermanentProfileAllocation(com.teldenex.processes.facade.interval.IIntervalAssignmentPermanent, com.teldenex.processes.facade.task.IProject)
	 */
	@Override
	public void setPermanentProfileAllocation(IIntervalAssignmentPermanent intervalAssignment, IProject project) {
		// A permanent profile assignment is recorded on the wrapped scheduler for the given
		// project, with no filtering by the favoured project from the config.
		clientScheduler.setPermanentProfileAllocation(intervalAssignment, project);
	}

}
