/*
 * Creates the planner's scheduler instances from a context, a scheduling config and an optional
 * progress session. Plain task scheduling yields a TaskScheduler and resource handling yields a
 * RustineScheduler. The copy methods rebuild a scheduler from an existing one with a fresh config.
 * Some factories also register the new scheduler on the context: the resource ones only when no
 * session is given, the reset-capacity one every time.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;

public abstract class SchedulerFactory {

	public static TaskScheduler createScheduler(Context context, SchedulingConfig planner) {
		return createScheduler(context, planner, null);
	}

	public static TaskScheduler createScheduler(Context context, SchedulingConfig planner, ProgressSession session) {
		TaskScheduler scheduler;
		// Configs that don't handle resources get a plain TaskScheduler, which is not registered
		// on the context; the other branch builds a RustineScheduler.
		if (planner.isHandlingResources() == false) {
			scheduler = new TaskScheduler(context, planner, session);
		} else {
			ResourceScheduler rs = new RustineScheduler(context, planner, session);
			// only registered on the context when no progress session is given
			if (session == null) {
				context.setScheduler(rs);
			}
			scheduler = rs;
		}
		return scheduler;
	}

	public static TaskScheduler createTaskScheduler(Context context, ISchedulingConfig config, ProgressSession session) {
		return new TaskScheduler(context, config, session);
	}

	public static TaskScheduler createTaskScheduler(TaskScheduler scheduler) {
		// Keeps the source's context and session but takes getNewConfig() from its config in place
		// of the config itself; the copy is not registered on the context.
		return new TaskScheduler(scheduler.getContext(), scheduler.getConfig().getNewConfig(), scheduler.getSession());
	}

	public static ResourceScheduler createResourceScheduler(ResourceScheduler scheduler) {
		// Always rebuilds as a RustineScheduler, whatever ResourceScheduler subclass is passed in,
		// and leaves the context's scheduler as it was.
		return new RustineScheduler(scheduler.getContext(), scheduler.getConfig().getNewConfig(), scheduler.getSession());
	}

	public static ResourceScheduler createResourceScheduler(Context context, SchedulingConfig planner, ProgressSession session) {
		ResourceScheduler scheduler;
		scheduler = new RustineScheduler(context, planner, session);
		if (session == null) {
			context.setScheduler(scheduler);
		}
		return scheduler;
	}

	public static ResetCapacityScheduler createResetCapacityScheduler(Context context, SchedulingConfig planner) {
		ResetCapacityScheduler scheduler = new ResetCapacityScheduler(context, planner);
		// Registered every time, since this factory takes no session.
		context.setScheduler(scheduler);
		return scheduler;
	}

	public static MultiScheduler createMultiScheduler(Context context, SchedulingConfig planner, ProgressSession session, SolutionIndicator... indicators) {
		return new MultiScheduler(context, planner, session, indicators);

	}

	public static OmniScheduler createOmniScheduler(Context context, SchedulingConfig planner, ProgressSession session, int nbSolutions, SolutionIndicator... indicators) {
		return new OmniScheduler(context, planner, session, nbSolutions, indicators);

	}


	/**
	 * Create a scheduler for transient plan container duration computation.
	 */
	public static ContainerDurationScheduler createContainerDurationScheduler(Context context, ISchedulingConfig planner, ProgressSession session) {
		return new ContainerDurationScheduler(context, planner, session);

	}

}
