/*
 * Supplies a column showing the planner's velocity for each SingleTask, formatted by LocaleHelper.
 * Rows that are not SingleTask, deleted tasks and a null planner yield null.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class TaskVelocityManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;
	private final ResourcePlanner planner;

	private int width = 150;

	public TaskVelocityManager(String header, Class kpiType, ResourcePlanner planner, int width) {
		super();
		this.header = header;
		this.kpiType = kpiType;
		this.planner = planner;
		if (width > 0) {
			this.width = width;
		}
	}

	@Override
	public ColumnLabelProvider createLabelProvider() {
		return new AbstractLabelProvider() {
			public String getText(Object element) {
				if (element instanceof SingleTask) {
					SingleTask task = (SingleTask) element;
					if (!task.isDeleted() && planner != null) {
						// The second argument is always true here. Velocities of zero or below
						// yield null, so a velocity of 0 gives no text rather than "0".
						double velocity = planner.getTaskVelocity(task, true);
						if(velocity > 0) {
							return LocaleHelper.formatDouble(velocity);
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
