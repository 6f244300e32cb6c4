/*
 * Supplies a JFace viewer with the log lines of a ConflictsModel input, building a fresh array
 * from the model's list on each call; the provider keeps no state of its own.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.controller;

import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.ConflictsModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the table the rows of a {@link ConflictsModel}: the conflict log lines.
 */
public class ConflictsLogContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof ConflictsModel) {
			return ((ConflictsModel) inputElement).getLogLines().toArray();
		}
		// Null or any other input, as before setInput, gives an empty table rather than an error.
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
