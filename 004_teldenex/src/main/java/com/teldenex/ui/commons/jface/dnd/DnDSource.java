package com.teldenex.ui.commons.jface.dnd;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Modélisation d'une source du drag & drop
 * 
 */
public class DnDSource {

	private final String viewId;

	private final TreeViewer viewer;

	private ISelection selection;

	/**
	 * Crée une Source
	 * 
	 * @param viewId
	 * @param viewer
	 * @param selection
	 */
	public DnDSource(final String viewId, final TreeViewer viewer, final ISelection selection) {
		this.viewId = viewId;
		this.viewer = viewer;
		// View id, viewer and selection are stored as given and never checked. The selection is
		// null when suppressDescendents received a non-structured selection.
		this.selection = selection;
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
	 * @return la sélection de la source
	 */
	public ISelection getSelection() {
		return this.selection;
	}

}
