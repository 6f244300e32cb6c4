/*
 * Holds an allocation computed elsewhere instead of running one. setContent loads task allocations
 * into the scheduler's task set, output data vault and profile allocations, then marks the
 * allocation completed. Indicator data comes from a SavedSchedulerData unless setSchedulerData
 * replaces it. The scheduling interval is read from the output curve profile.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.biz.planner.curve.CurveProfileManager;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Interval;

/**
 * 
 * A Scheduler that is not supposed to process an allocation
 *
 */
public class StoredScheduler extends ResourceScheduler {


	private SchedulerData data = new SavedSchedulerData();
	

	public StoredScheduler(Context context, SchedulingConfig config, SchedulerDriver driver, CurveProfileManager cpm) {
		super(context, config, null, driver, cpm);
	}

	public StoredScheduler(Context context, SchedulingConfig config, ProgressSession session, SchedulerDriver driver, CurveProfileManager cpm) {
		super(context, config, session, driver, cpm);

	}

	/**
	 * Replaces the task set instead of adding to it; allocations with no task are skipped.
	 */
	public void setContent(Set<TaskAllocation> allocations) {
		tasks = new HashSet<UniqueTask>();
		for(TaskAllocation ta : allocations) {
			if(ta.getTask() != null) {
				
				
				// A task from another context is only logged with both context ids and is still
				// loaded.
				if(!ta.getTask().getContext().equals(getContext())) {
				logger.warn(new StringBuilder("What THE FUCK ?? ").append(getContext().getId()).append(" / ").append(ta.getTask().getContext().getId()).toString());
				} 
				// Only UniqueTask instances join the task set, but the allocation and its profile
				// allocations are recorded for any task.
				if(ta.getTask() instanceof UniqueTask){
					tasks.add((UniqueTask)ta.getTask());
				}
				getOutputDataVault().addTaskAllocation(ta.getTask(), ta);
				for (ProfileAllocation pa : ta.getProfileAllocations()) {
					addProfileAllocation(pa);
				}
			}
		}
		status = ProcessStatus.ALLOCATION_COMPLETED;
	}
	
	public void setSchedulerData(SchedulerData data) {
		this.data = data;
	}

	@Override
	public SchedulerData getIndicatorProcessor() {
		return data;
	}
	
	/**
	 * Computed from the curve profile manager's output profile on first call and cached in
	 * schedulingInterval after that.
	 */
	@Override
	public Interval getSchedulingInterval() {
		if (schedulingInterval == null) {
			schedulingInterval = getCurveProfileManager().getOutputCurveProfile().getInterval();
		}
		return schedulingInterval;
	}
}
