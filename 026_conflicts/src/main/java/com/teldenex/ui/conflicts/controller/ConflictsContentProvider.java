package com.teldenex.ui.conflicts.controller;

import com.teldenex.ui.conflicts.model.IDetailConflictsModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the conflicts table the rows of an {@link IDetailConflictsModel}: its conflict objects.
 */
public class ConflictsContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof IDetailConflictsModel) {
			return ((IDetailConflictsModel) inputElement).getElements();
		}
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
