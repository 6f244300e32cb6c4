package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter used to build the task viewer in the capacity view.
 * 
 */
public class TaskCapacityViewerFilter extends ViewerFilter {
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
		// This mirrors the resource filter. It hides resource calendar folders, so this viewer
		// shows only the task side of the calendar root that both models share.
		if (element instanceof CalendarFolder) {
			if (((CalendarFolder) element).isResourceFolder()) {
				return false;
			}
		}

		return true;
	}
}
