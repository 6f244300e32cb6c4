/*
 * Supplies tree children for the project selector. Only a ProjectFolder yields children, which are
 * copied from its child list into an array.
 */
package com.teldenex.rcp.simulations.ui.selector.projects.controller;

import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.List;

public class ProjectSelectorContentProvider extends TreeViewContentProvider {

	public ProjectSelectorContentProvider() {
		super(-1, true);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// Stays null, not an empty array, for any element that is not a ProjectFolder or whose
		// child list is null.
		Object[] result = null;
		if (parentElement instanceof ProjectFolder) {
			List<?> nodes = ((ProjectFolder) parentElement).getChildren();
			if (nodes != null)
				result = nodes.toArray();
		}
		return result;
	}

	@Override
	public boolean hasChildren(Object element) {
		return super.hasChildren(element);
	}

}
