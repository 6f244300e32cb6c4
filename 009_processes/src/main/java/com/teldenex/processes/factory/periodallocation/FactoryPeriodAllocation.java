/*
 * Builds the allocator's period allocation from state the allocator already holds. Its project
 * time frame, its list of allocation intervals and its direction value are passed to the period
 * allocation's createListInterval, so all three must be set on the allocator before
 * createPeriodAllocation runs.
 */
package com.teldenex.processes.factory.periodallocation;

import com.teldenex.processes.allocator.interval.AbstractIntervalAllocation;
import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.interval.IntervalProcess;

import java.util.List;

public class FactoryPeriodAllocation {

	public FactoryPeriodAllocation() {

	}

	public void createPeriodAllocation(final AbstractAllocator allocator) {
		final TimeFrame datePlanning = allocator.getProjectFrame();
		final AbstractIntervalAllocation periodAllocation = allocator
				.getPeriodAllocation();
		final List<IntervalProcess> listIntervalAllocation = allocator
				.getListIntervalAllocation();
		periodAllocation.createListInterval(listIntervalAllocation,
				datePlanning.getStart(), datePlanning.getEnd(), allocator
						.getDirection().getDirection());
	}

}
