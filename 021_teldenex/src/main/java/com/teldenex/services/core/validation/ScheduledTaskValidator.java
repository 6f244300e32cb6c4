package com.teldenex.services.core.validation;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.command.Command;
import com.teldenex.biz.load.LoadManager;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.factory.ValidationFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.planner.AllocationFactory;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * The Class ScheduledTaskValidator.
 *
 */
class ScheduledTaskValidator extends AbstractTaskValidator {

	/** The Constant logger. */
	public static final Logger logger = Logger.getLogger(ScheduledTaskValidator.class);
	
	/** The scheduler. */
	private final TaskScheduler scheduler;
	
	
	/**
	 * Instantiates a new scheduled task validator.
	 *
	 * @param scheduler the scheduler
	 */
	ScheduledTaskValidator(TaskScheduler scheduler) {
		super();
		this.scheduler = scheduler;
	}


	public int devalidate(Task task, Interval interval) throws ValidationException {
		if (!isDevalidationPossible(task, interval)) {
			throw new ValidationException(
					Messages.getString("ValidationManagerImpl.pmo_validation"));
		}

		// A CoreException is logged and 0 is returned. Callers cannot tell an error apart from
		// nothing to devalidate.
		try {
			return invalidate(task, interval);
		} catch (CoreException e) {
			logger.error("Exception", e);
		}
		return 0;
	}

	public double getValidationRate(Task task) {
		// A fresh PlanProgress is passed on every call, so no progress state is shared between
		// calls.
		return ValidationService.getValidationRate((ModelTask)BizFactory.TASK.create(task), new PlanProgress());
	}

	public boolean isCompletelyValidated(Task task) {
		if (getValidationRate(task) == 1.0)
			return true;

		return false;
	}

	public boolean isPartiallyValidated(Task task) {
		double rate = getValidationRate(task);
		if (rate > 0 && rate < 1.0)
			return true;

		return false;
	}

	public ValidationReport validate(Task task, Interval interval) 
	throws ValidationException {
					
			return validateTask(task, interval);
	}

	public Command createValidationCommand(Task task, Interval interval) {
		return new TaskValidationCommand(this, task, interval);
	}


	public boolean isDevalidationPossible(Task task) {
		return isDevalidationPossible(task, null);
	}

	public boolean isDevalidationPossible(Task task, Interval interval) {
		return true;
	}	
	
	/**
	 * Validate task.
	 *
	 * @param task the task
	 * @param interval the interval
	 * @return the validation report
	 * @throws ValidationException the validation exception
	 */
	public ValidationReport validateTask(Task task, Interval interval) 
	throws ValidationException {
		// Fails before anything is changed if the scheduler holds no results for the task.
		if (!scheduler.hasResults(task)) {
			throw new ValidationException(
					Messages.getString("ValidationManagerImpl.no_results"));
		} 

		ValidationReport report = new ValidationReport();
		// Each unique child is validated once for every interval that createIntervals returns. All
		// results go into the one shared report.
		for (UniqueTask st :  NodeUtils.getChildren(task, false, UniqueTask.class)) {		
			Set<Interval> intervals = createIntervals(interval, st);
			for (Interval itv : intervals) {
				validate(st, itv, report);	
			}
		}
		return report;
	}
	
	/**
	 * Creates the intervals.
	 *
	 * @param itv the itv
	 * @param st the st
	 * @return the sets the
	 */
	private Set<Interval> createIntervals(Interval itv, UniqueTask st) {
		Set<Interval> intervals = new HashSet<Interval>();
		List<Interval> occurrences = scheduler.getOccurrences(st);
		// With no interval, the whole scheduling interval is used.
		Interval interval = (itv == null) ? scheduler.getSchedulingInterval() : itv;
		// Occurrences that overlap are added whole, not clipped to the interval. With Joda,
		// intervals that only touch do not overlap. If occurrences exist but none overlap, the set
		// is empty and the child is skipped.
		if (!occurrences.isEmpty()) {
			for (Interval oi : occurrences) {
				if (oi.overlaps(interval)) {
					intervals.add(oi);
				}
			}
		} else {
			intervals.add(interval);
		}
		return intervals;
	}
	
	/**
	 * Gets the scheduler.
	 *
	 * @return the scheduler
	 */
	TaskScheduler getScheduler() {
		return scheduler;
	}
	
	/**
	 * Validate.
	 *
	 * @param task the task
	 * @param interval the interval
	 * @param report the report
	 */
	private void validate(UniqueTask task, Interval interval, ValidationReport report) {
		// A missing allocation or a null status is reported as unscheduled, the same as ACHIEVED,
		// broken and ERROR.
		TaskAllocation ta = scheduler.retrieveTaskAllocation(task);
		if (ta == null || ta.getStatus() == null) {			
			report.addUnscheduledTask(task);
		} else {
			switch (ta.getStatus()) {
			case ACHIEVED:
			case BROKEN_LACK_RESOURCES:
			case BROKEN_UNCOMPLETE_PREDECESSOR:
			case ERROR:
				report.addUnscheduledTask(task);
				break;
			case NO_REQUIREMENTS:
				report.addNoReqTask(task);
				break;
			// INCOMPLETE is validated only when an interval is given. It then falls through on
			// purpose into the COMPLETE handling.
			case INCOMPLETE :
				if (interval == null) {
					break;
				}
			case COMPLETE:
				if (!scheduler.isValidationAllowed(task)) {
					report.addForbiddenTask(task);
					break;
				}
				TaskValidation validation = task.getValidatedAllocation();
				if (validation == null) {
					// A validation is created only when the task has none yet.
					validation = ValidationFactory.createValidation(task);
				}
				validation.setStatus(ta.getStatus());
				LoadManager lm = getLoadManager(task);
				// With zero total load there is nothing to turn into blocks. Only the validation's
				// intervals are set to the allocation's start and end.
				if (lm.getTotalLoad().isNull()) {
					ValidationService.updateIntervals(validation, new Interval(ta.getStartDate(), ta.getEndDate()));
					break;
				}
				List<AllocationBlock> blocks = createAllocationBlocks(validation, ta, scheduler.getResultCurveProfile(), 
						!(scheduler instanceof ResourceScheduler), interval);
				// Cached scheduler data for the task is dropped only when blocks were actually
				// added.
				if (!blocks.isEmpty()) {
					scheduler.removeCacheData(task);
				}
				report.blocksValidated(blocks.size());
			}						             		                      			
		}
	}
	
	/**
	 * Invalidate.
	 *
	 * @param task the task
	 * @param interval the interval
	 * @return the int
	 * @throws CoreException the core exception
	 */
	private int invalidate(Task task, Interval interval) throws CoreException {
		int total = 0;
		for (UniqueTask st : NodeUtils.getChildren(task, false, UniqueTask.class)) {
			// A null interval removes the whole validation once per child. Otherwise removal runs
			// once for each overlapping occurrence, or for the interval itself when the child has
			// no occurrences.
			if (interval == null) {
				total += invalidate(st, null);
			} else {
				Set<Interval> intervals = createIntervals(interval, st);
				for (Interval itv : intervals) {
					total += invalidate(st, itv);
				}
			}
		}

		return total;
	}

	/**
	 * Gets the load manager.
	 * 
	 * @param task the task
	 * @return the load manager
	 */
	private LoadManager getLoadManager(UniqueTask task) {		
		return scheduler.getLoadManager(task);
	}

	/**
	 * Invalidate.
	 *
	 * @param task the task
	 * @param interval the interval
	 * @return the int
	 * @throws CoreException the core exception
	 */
	private int invalidate(UniqueTask task, Interval interval) throws CoreException {
		TaskAllocation ta = scheduler.retrieveTaskAllocation(task);
		// A task without a validated allocation counts as 0 deleted blocks, and its allocation is
		// left as it is.
		if (task.getValidatedAllocation() == null) {
			return 0;
		}

		int blocks = 0;
		try {
			blocks = ValidationService.deleteValidation((ModelTask)BizFactory.UNIQUE_TASK.create(task), interval);
		} catch (BusinessException e) {
			// Wrapped so that devalidate's CoreException handler logs it and returns 0.
			throw new CoreException(e);
		}

		// The allocation may be absent. In that case only the stored validation is changed, and no
		// cache is cleared.
		if (ta != null) {
			ta.setValidated(interval, false);
			scheduler.removeCacheData(task);	
		}

		// A validation left without blocks is deleted, as the task's own invalidation does; the
		// intervals of one that keeps some span them, as after a validation.
		if (task.getValidatedAllocation().getAllocations().isEmpty()) {
			task.invalidate();
		} else {
			ValidationService.updateIntervals(task.getValidatedAllocation(), ValidationService.getValidatedInterval(task.getValidatedAllocation()));
		}

		return blocks;
	}

	
	
	/**
	 * Creates the allocation blocks.
	 *
	 * @param validation the validation
	 * @param allocation the allocation
	 * @param profile the profile
	 * @param ideal the ideal
	 * @param interval the interval
	 * @return the list
	 */
	private List<AllocationBlock> createAllocationBlocks(TaskValidation validation,
			TaskAllocation allocation, CurveProfile profile, boolean ideal, Interval interval) {
		List<AllocationBlock> res = new LinkedList<AllocationBlock>();
		AllocationCluster vcluster = allocation.getTask().getContext().getValidValidationCluster();
		for (ProfileAllocation pa : allocation.getProfileAllocations()) {
			// A profile index of -1 is skipped, and so are profiles already validated. When an
			// interval is given, only profiles overlapping it are taken.
			if (pa.getProfileIndex() != -1 && !pa.isValidated()
					&& (interval == null || interval.overlaps(pa.getInterval()))) {
				try {
					AllocationBlock ab = AllocationFactory.createAllocationBlock(pa, profile
							, ideal); 
					validation.addAllocations(ab);						
					// Marking the profile validated makes a later call skip it, so a block is
					// never added twice.
					pa.setValidated(true);						
					// The cluster and the block are linked both ways.
					vcluster.addBlock(ab);
					ab.setCluster(vcluster);
					res.add(ab);
				} catch (CoreException e) {
					throw new RuntimeException(); 
				}
			}
		}
		// The status is updated even when no block was added.
		ValidationService.updateStatus(validation, PlanProgress.EMPTY);	
		// The intervals, which the status clears while the validation is partial, span the
		// validated blocks: the next run places the validated task there.
		ValidationService.updateIntervals(validation, ValidationService.getValidatedInterval(validation));
		return res;
	}
}
