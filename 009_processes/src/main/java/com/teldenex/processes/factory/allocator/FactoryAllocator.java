/*
 * Builds a perfect-mode allocator from an existing one: it copies the project frame and the
 * direction, allows allocation over the whole frame as a single interval, lets the
 * period-allocation factory configure the result, and installs the perfect priority rules.
 */
package com.teldenex.processes.factory.allocator;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.allocator.main.AllocatorFCChronoPerfect;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.factory.periodallocation.FactoryPeriodAllocation;
import com.teldenex.processes.factory.priority.FactoryPriorityTask;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.timeSplitter.RelativeTimeSplitter;

import java.util.ArrayList;
import java.util.List;

public class FactoryAllocator extends AbstractFactoryAllocator {

	public FactoryAllocator() {
		super();
	}

	public AbstractAllocator createAllocatorPerfect(
			AbstractAllocator clientAllocator,
			FactoryPoolObject clientPool,
			SchedulerConstraint clientSchedulerConstraint) {
		AbstractAllocator res = null;

		// clientAllocator must be non-null and have a project frame; that frame, the pool and the
		// constraint go straight into the new allocator.
		res = new AllocatorFCChronoPerfect(clientAllocator.getProjectFrame(), clientPool, clientSchedulerConstraint);
		res.setGranularity(new RelativeTimeSplitter(new TimeGranularity(null)));
		res.setDirection(clientAllocator.getDirection());

		List<IntervalProcess> listIntervalAllocation = null;
		listIntervalAllocation = new ArrayList<IntervalProcess>();
		// A single interval from frame start to frame end, so no part of the project frame is left
		// out of allocation.
		listIntervalAllocation.add(new IntervalProcess(clientAllocator.getProjectFrame().getStart(), clientAllocator.getProjectFrame().getEnd()));
		res.setListIntervalAllocation(listIntervalAllocation);

		FactoryPeriodAllocation clientFactoryPeriodAllocation = new FactoryPeriodAllocation();
		// Receives the allocator after its granularity, direction and intervals have already been
		// set.
		clientFactoryPeriodAllocation.createPeriodAllocation(res);

		FactoryPriorityTask clientFactoryPriorityTask = new FactoryPriorityTask();
		List<AbstractPriorityTask> listPriorityRules = null;
		listPriorityRules = clientFactoryPriorityTask.getListPriorityTaskPerfect();
		res.setListPriorityRules(listPriorityRules);

		return res;
	}
}
