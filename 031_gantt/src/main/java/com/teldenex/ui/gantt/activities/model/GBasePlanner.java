/*
 * Extends the task planner view to compare the current plan with a list of reference contexts. The
 * constructor reads each context's progress manager once and stores it in a map, adding the
 * planner's own context as well. getGShortTaskAllocationsList then walks the contexts in list
 * order and, for the task matching a given task in each one, builds a short allocation through the
 * shared factory from that context's last planner and stored progress data. The results window
 * starts at the first context's base date, and terminate empties both collections.
 */
package com.teldenex.ui.gantt.activities.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class GBasePlanner extends GPlanner {

	private static final Logger logger = Logger.getLogger(GBasePlanner.class);

	/**
	 * The list passed to the constructor is kept by reference, not copied, so terminate empties
	 * the caller's list too.
	 */
	private List<Context> contexts = new LinkedList<Context>();
	/**
	 * Filled at construction only; later changes to a context's progress manager are not seen
	 * here.
	 */
	private Map<Context, ProgressManager> contextsProgressManagerMap = new HashMap<Context, ProgressManager>();

	private Map<Context, ProgressManager> getProgressManagerForContexts(List<Context> contexts) {
		Map<Context, ProgressManager> resultMap = new HashMap<Context, ProgressManager>();
		// Throws NullPointerException if the list or any element in it is null, since
		// getProgressManagerForContext dereferences each element.
		for (Context context : contexts) {
			resultMap.put(context, getProgressManagerForContext(context));
		}
		return resultMap;
	}

	private ProgressManager getProgressManagerForContext(Context context) {
		return context.getProgressManager();
	}

	public GBasePlanner(TaskPlanner tp, List<Context> contexts, GObjectsFactory factory) {
		super(tp, factory);
		this.contexts = contexts;
		contextsProgressManagerMap = getProgressManagerForContexts(contexts);
		// The planner's own context is stored after the others, so if it also appears in the list
		// its entry is overwritten by this second lookup. It is not added to contexts, so
		// getGShortTaskAllocationsList never builds an entry for it.
		Context context = tp.getContext();
		ProgressManager progressManager = getProgressManagerForContext(context);
		contextsProgressManagerMap.put(context, progressManager);
	}

	/**
	 * Returns at most one allocation per context, in context order; a context is skipped, with an
	 * error logged, when it has no stored progress manager, no matching task, or no last planner.
	 */
	public List<IGShortTaskAllocation> getGShortTaskAllocationsList(Task baseTask) {
		List<IGShortTaskAllocation> res = new LinkedList<IGShortTaskAllocation>();

		for (Context context : contexts) {

			Task tempT = context.getMatchingTask(baseTask);
			ProgressManager currentPM = contextsProgressManagerMap.get(context);
			if (currentPM != null) {
				ResourcePlanner rp = context.getLastPlanner();
				if (tempT != null && rp != null) {
					// The allocation, progress curve, rate and over flag all come from this
					// context's own task and planner, not from baseTask.
					TaskAllocation tempTA = rp.getTaskAllocation(tempT);

					AllocationCurve quantityDone = currentPM.getCurve(tempT);
					double progressAccuracy = currentPM.getRate(tempT);

					IGShortTaskAllocation igTaskAllocation = factory.createGShortTaskAllocation(tempTA, quantityDone, progressAccuracy, rp.isOver(tempT), context);

					res.add(igTaskAllocation);
				}
				else {
					logger.error("tempTask == null OR taskPlanner == null");
				}
			}
			else {
				logger.error("currentProgressManager == null");
			}
		}

		return res;
	}

	@Override
	public Interval getResultsInterval() {

		// Only the first context sets the start; for example, with a base date of March 1 and a
		// parent end of June 30, the window runs from March 1 to June 30. Joda's Interval throws
		// IllegalArgumentException if the base date falls after the parent's end.
		if (contexts.size() > 0) {
			Context firstContext = contexts.get(0);
			if (firstContext != null) {
				DateMidnight startDateFirstBase = firstContext.getBaseDate();
				return new Interval(startDateFirstBase.getMillis(), super.getResultsInterval().getEndMillis());
			}
		}

		// Used when there are no contexts or the first one is null.
		return super.getResultsInterval();
	}

	@Override
	public SchedulingMode getMode() {
		return SchedulingMode.BASE;
	}

	public ProgressManager getStoredProgressManagerForContext(Context context) {
		return contextsProgressManagerMap.get(context);
	}

	@Override
	public void terminate() {
		// The parent is released first, then both collections are cleared and dropped, so any
		// later call to getGShortTaskAllocationsList or getResultsInterval throws
		// NullPointerException.
		super.terminate();
		if (this.contexts != null) {
			this.contexts.clear();
		}
		this.contexts = null;
		if (this.contextsProgressManagerMap != null) {
			this.contextsProgressManagerMap.clear();
		}
		this.contextsProgressManagerMap = null;
	}

}
