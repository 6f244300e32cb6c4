/*
 * Supplies a task column that shows the planner's allocation status as a KPI resource string. The
 * switch maps ACHIEVED, COMPLETE and INCOMPLETE to their own labels and merges four other statuses
 * into a single not-scheduled label. Deleted tasks, a null planner and a null status all yield
 * null.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class TaskStatusManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;
	private final ResourcePlanner planner;

	private int width = 150;

	public TaskStatusManager(String header, Class kpiType, ResourcePlanner planner, int width) {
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
					if (!task.isDeleted() && planner != null) {
						AllocationStatus status = planner.getStatus(task);
						if (status != null) {
							// Any status not named in a case falls to the default and shows the
							// enum's toString rather than a KpiResources label.
							switch (status) {
							case ACHIEVED:
								return KpiResources.PROJECT_COUNT_ACHIEVED;
							case COMPLETE:
								return KpiResources.PROJECT_COUNT_COMPLETE;
							case INCOMPLETE:
								return KpiResources.PROJECT_COUNT_INCOMPLETE;
							// BROKEN_LACK_RESOURCES, BROKEN_UNCOMPLETE_PREDECESSOR,
							// NO_REQUIREMENTS and ERROR fall through to the same label.
							case BROKEN_LACK_RESOURCES:
							case BROKEN_UNCOMPLETE_PREDECESSOR:
							case NO_REQUIREMENTS:
							case ERROR:
								return KpiResources.PROJECT_COUNT_NOT_SCHEDULED;
							default:
								return status.toString();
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
