/*
 * Supplies a task column whose text comes from an ItemLabelProvider built for Task with the name
 * "name". The header and the width (default 150 when not positive) are fixed at construction.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.util.ItemLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class TaskNameManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;

	private int width = 150;

	public TaskNameManager(String header, Class kpiType, int width) {
		super();
		this.header = header;
		this.kpiType = kpiType;
		if (width > 0) {
			this.width = width;
		}
	}

	@Override
	public ColumnLabelProvider createLabelProvider() {
		// If building the provider throws SecurityException or NoSuchMethodException, the stack
		// trace is printed and null is returned in place of a provider.
		try {
			return new ItemLabelProvider(Task.class, "name");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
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
