/*
 * Supplies a task column showing the slack, in DAY lengths, between a task's target end date and
 * its scheduled end. The result is positive when the schedule ends before the target and negative
 * when it overruns. The scheduled end comes from the planner's task allocation. When the planner
 * has no allocation, it comes from the task's own progress curve. Tasks with no target date, or
 * whose target falls outside the interval, get null.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class TaskGoalManager implements IKPIDetailManager {

	private final String header;
	private final Class rootClass;
	private final ResourcePlanner planner;
	private final Interval interval;

	private int width = 150;

	public TaskGoalManager(String header, Class rootClass, ResourcePlanner planner, Interval interval, int width) {
		super();
		this.header = header;
		this.rootClass = rootClass;
		this.planner = planner;
		// Unlike ResourceUnavailabilityManager, a null interval is kept here and means no date
		// filter.
		this.interval = interval;
		if (width > 0) {
			this.width = width;
		}
	}

	@Override
	public ColumnLabelProvider createLabelProvider() {
		return new AbstractLabelProvider() {
			public String getText(Object element) {
				if (element instanceof Task) {
					Task task = (Task) element;
					if (!task.isDeleted()) {
						DateMidnight goalDate = task.getTargetEndDate();
						// With an interval set, the target date's midnight instant must lie inside
						// it.
						if ((goalDate != null) && ((interval == null) || interval.contains(goalDate.toDateTime()))) {
							TaskAllocation allocation = planner.getTaskAllocation(task);
							if (allocation != null) {
								// For example, a target one and a half DAY lengths after the
								// allocation end gives 1.5, and a target half a DAY length before
								// it gives -0.5.
								long timeSlack = goalDate.toDateTime().getMillis() - allocation.getEndDate().getMillis();
								double dayDelta = (double)timeSlack / (double)TimeUnit.DAY.length();
								return LocaleHelper.formatDouble(Double.valueOf(dayDelta));
							} else {
								// This branch runs only when the planner returns no allocation. A
								// null or empty progress curve yields null.
								AllocationCurve progressCurve = task.getProgressCurve();
								if (progressCurve != null && !progressCurve.isEmpty()) {
									long timeSlack = goalDate.toDateTime().getMillis() - progressCurve.getEndDate().getMillis();
									double dayDelta = (double)timeSlack / (double)TimeUnit.DAY.length();
									return LocaleHelper.formatDouble(Double.valueOf(dayDelta));
								}
							}
						}
					}
				}
				return null;
			}
		};
	}

	@Override
	public String getHeaderText() {
		return header;
	}

	@Override
	public int getWidth() {
		return width;
	}

}
