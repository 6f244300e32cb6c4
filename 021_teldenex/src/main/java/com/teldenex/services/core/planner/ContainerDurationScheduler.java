/*
 * A task scheduler that stores container durations but creates no allocations, with KPI
 * computation switched off.
 */
package com.teldenex.services.core.planner;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;

public class ContainerDurationScheduler extends TaskScheduler {

	public ContainerDurationScheduler(final Context context, final ISchedulingConfig config,
			final ProgressSession session) {
		super(context, config, session);
		// Set after the super call, so it overrides the parent's value.
		computeKPIs = false;
	}

	@Override
	protected boolean isContainersDurationStored() {
		return true;
	}

	@Override
	protected boolean isAllocationCreated() {
		return false;
	}

}
