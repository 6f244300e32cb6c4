/*
 * Supplies a task column showing a SingleTask's remaining load. It is converted to hours when the
 * time unit preference is HOUR and to days otherwise, and passed to formatDouble with a second
 * argument of 1. The preference is read each time a cell's text is requested, not once at
 * construction. Other task types, deleted tasks and a null remaining load yield null.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.Duration;

public class TaskVolumeManager implements IKPIDetailManager {

	private final String header;
	private final Class kpiType;
	private final ResourcePlanner planner;

	private int width = 150;

	public TaskVolumeManager(String header, Class kpiType, ResourcePlanner planner, int width) {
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
				if (element instanceof Task) {
					Task task = (Task) element;
					// Only SingleTask is cast to read a remaining load, so other Task subtypes
					// fall through to null.
					if (!task.isDeleted() && (task instanceof SingleTask)) {
						Duration load = ((SingleTask) task).getRemainingLoad();
						if (load != null) {
							// The hour branch converts the load's millisecond count. The day
							// branch passes the Duration object itself to convertToUnit.
							if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
								return LocaleHelper.formatDouble(DurationUnit.convertToUnit(load.getMillis(), DurationUnit.HOUR), 1);
							else
								return LocaleHelper.formatDouble(DurationUnit.convertToUnit(load, DurationUnit.DAY), 1);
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
