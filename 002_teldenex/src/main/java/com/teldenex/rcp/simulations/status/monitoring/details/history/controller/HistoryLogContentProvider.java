package com.teldenex.rcp.simulations.status.monitoring.details.history.controller;

import com.teldenex.rcp.simulations.status.monitoring.details.history.model.HistoryModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the table the rows of a {@link HistoryModel}: the log lines of the history.
 */
public class HistoryLogContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof HistoryModel) {
			return ((HistoryModel) inputElement).getLines().toArray();
		}
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
