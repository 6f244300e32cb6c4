package com.teldenex.ui.task.panel.details.container.resourcesmanager.controller;

import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.IRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.RMResourceSet;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content provider of the resources manager: the rows are the elements of an IRMModel input;
 * a resource set shows the children it holds (none so far).
 */
public class RMContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof IRMModel) {
			return ((IRMModel) inputElement).getElements();
		}
		return new Object[0];
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof RMResourceSet) {
			List<Object> children = ((RMResourceSet) parentElement).getChildren();
			if (children != null) {
				return children.toArray();
			}
		}
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (element instanceof RMResourceSet) {
			return ((RMResourceSet) element).getParent();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
