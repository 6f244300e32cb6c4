package com.teldenex.rcp.simulations.status.monitoring.details.controller;

import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the table the rows of a {@link MonitoringModel}: the users connected besides the current one.
 */
public class monitoringContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof MonitoringModel) {
			return ((MonitoringModel) inputElement).getOtherConnectedMonitoringUsers().toArray();
		}
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
