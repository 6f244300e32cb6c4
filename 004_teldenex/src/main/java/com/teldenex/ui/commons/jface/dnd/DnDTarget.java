package com.teldenex.ui.commons.jface.dnd;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Modélisation d'une cible pour le drag & drop
 * 
 */
public class DnDTarget {

	private final Object target;
	private final TreeViewer viewer;
	private final String viewId;

	private final DnDLocation location;

	/**
	 * Crée une cible pour un d&d
	 * 
	 * @param viewId
	 * @param viewer
	 * @param target
	 * @param location
	 */
	public DnDTarget(final String viewId, final TreeViewer viewer, final Object target, final DnDLocation location) {
		// Describes the drop point: the receiving view and viewer, the element under the cursor
		// and the position relative to it. The target is whatever ViewerDropAdapter reports and
		// may be null.
		this.viewId = viewId;
		this.viewer = viewer;
		this.target = target;
		this.location = location;
	}

	// *******************************************************************************************
	// *** Expose
	// *******************************************************************************************

	/**
	 * @return l'id de la vue
	 */
	public String getViewId() {
		return this.viewId;
	}

	/**
	 * @return le viewer
	 */
	public TreeViewer getViewer() {
		return this.viewer;
	}

	/**
	 * @return la location
	 */
	public DnDLocation getLocation() {
		return this.location;
	}

	/**
	 * @return la cible
	 */
	public Object getTarget() {
		return this.target;
	}

}
