package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter used to build the resource viewer on the capacity view.
 * <p>
 * Removes task calendar folders.
 * 
 */
public class ResourceCapacityViewerFilter extends ViewerFilter {
	/**
	 * Checks if an element is selected or not.
	 * 
	 * @param viewer in which element should be displayed.
	 * @param parentElement element on the tree (folder or project).
	 * @param element to be evaluated.
	 * @return true/false depending if the element should be displayed or not.
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Only task calendar folders are hidden. Resource calendar folders and every non-folder
		// element stay visible.
		if (element instanceof CalendarFolder) {
			if (((CalendarFolder) element).isTaskFolder()) {
				return false;
			}
		}

		return true;
	}
}
