/*
 * Tracks which registered viewer currently has focus, together with its view id and actions
 * handler. Registering attaches a focus listener to the viewer's control. Gaining focus stores all
 * three values and losing focus clears all three, so the getters return null while no registered
 * viewer holds focus. The shared instance comes from getInstance.
 */
package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Control;

public class ViewerTracker implements IViewerTracker {

	/**
	 * Creates a new ViewerTracker
	 */
	private ViewerTracker() {
	}

	/**
	 * Gets the ViewerTracker singleton.
	 */
	public static ViewerTracker getInstance() {
		if (singleton == null) {
			singleton = new ViewerTracker();
		}

		return singleton;
	}

	@Override
	public void registerViewer(final String viewId, final Viewer viewer,
			final IActionsHandler actionsHandler) {

		// Registering the same viewer again is ignored, so the first view id and handler are kept.
		if (!listeners.containsKey(viewer)) {

			FocusListener focusListener = new FocusListener() {

				@Override
				public void focusLost(FocusEvent evt) {
					// The three values are set and cleared together, so they always describe the
					// same viewer or none.
					ViewerTracker.this.viewId = null;
					ViewerTracker.this.viewerInFocus = null;
					ViewerTracker.this.actionsHandler = null;
				}

				@Override
				public void focusGained(FocusEvent evt) {
					ViewerTracker.this.viewId = viewId;
					ViewerTracker.this.viewerInFocus = viewer;
					ViewerTracker.this.actionsHandler = actionsHandler;
				}
			};

			Control control = viewer.getControl();
			// A missing or disposed control is not recorded, so a later unregister finds nothing
			// to remove for that viewer.
			if (control != null && !control.isDisposed()) {
				control.addFocusListener(focusListener);
				listeners.put(viewer, focusListener);
			}

		}
	}

	@Override
	public void unregisterViewer(Viewer viewer) {
		if (listeners.containsKey(viewer)) {
			// Removes the exact listener instance added at registration. The tracked focus values
			// are left as they are.
			viewer.getControl().removeFocusListener(listeners.get(viewer));
			listeners.remove(viewer);
		}
	}

	@Override
	public Viewer getFocusedViewer() {
		return viewerInFocus;
	}

	/**
	 * @return the viewId
	 */
	@Override
	public String getViewId() {
		return viewId;
	}

	@Override
	public IActionsHandler getActionsHandler() {
		return actionsHandler;
	}

	// //////////////////////////////////////////////////////////////////////////
	// Attributes
	// //////////////////////////////////////////////////////////////////////////

	// singleton
	private static ViewerTracker singleton;

	/**
	 * Set only by the focus listeners; it stays null until a registered viewer first gains focus.
	 */
	private Viewer viewerInFocus;

	private String viewId;
	private IActionsHandler actionsHandler;

	// Map for recording all registered viewers, associated with their FocusListener.
	private Map<Viewer, FocusListener> listeners = new HashMap<Viewer, FocusListener>();
}
