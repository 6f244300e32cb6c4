package com.teldenex.ui.commons.jface.dnd;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Transfer (création d'une sélection du type DnDTransfer)
 * 
 */
public class DnDTransfer extends LocalSelectionTransfer {

	/**
	 * These fields travel alongside the selection that LocalSelectionTransfer already holds.
	 */
	private String viewId;
	private TreeViewer treeViewer;
	/**
	 * The one shared instance carries the drag source between views and keeps the last stored view
	 * id and viewer until the next accepted drag overwrites them.
	 */
	private static DnDTransfer instance;

	private DnDTransfer() {
		// nothing
	}

	/**
	 * @return l'id de la vue
	 */
	public String getViewId() {
		return this.viewId;
	}

	/**
	 * Modifie l'id de la vue
	 * 
	 * @param viewId
	 */
	public void setViewId(final String viewId) {
		this.viewId = viewId;
	}

	/**
	 * Modifie le viewer
	 * 
	 * @param viewer
	 */
	public void setViewer(final TreeViewer viewer) {
		this.treeViewer = viewer;
	}

	/**
	 * @return le viewer
	 */
	public TreeViewer getViewer() {
		return this.treeViewer;
	}

	/**
	 * @return l'instance singleton du DnDTransfer
	 */
	public static DnDTransfer getInstance() {
		// TODO Make it thread safe
		if (instance == null) {
			instance = new DnDTransfer();
		}
		return instance;
	}

}
