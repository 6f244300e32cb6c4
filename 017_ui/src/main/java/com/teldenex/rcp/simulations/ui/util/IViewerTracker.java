package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.Viewer;

/**
 * Tracks which registered viewer has focus, together with the view id and actions handler given
 * when that viewer was registered.
 */
public interface IViewerTracker {

	/**
	 * Registers a viewer to the tracker.
	 * 
	 * @param viewer
	 *            , the viewer to track.
	 * @param actionsHandler
	 */
	public void registerViewer(String viewId, Viewer viewer, IActionsHandler actionsHandler);

	/**
	 * Unregisters a viewer from the tracker.
	 * 
	 * @param viewer
	 *            , the viewer to untrack.
	 */
	public void unregisterViewer(Viewer viewer);

	/**
	 * Gets the focused viewer.
	 */
	public Viewer getFocusedViewer();

	/**
	 * Gets the view id of the viewer in focus.
	 */
	public String getViewId();

	/**
	 * Gets the associated action handler.
	 */
	public IActionsHandler getActionsHandler();

}
