/*
 * Decides whether a drag may start from a tree view. Dragging is refused when no composite was
 * given, and also when the selection includes any root of the composite's model. Other selections,
 * including ones that are not tree selections, are allowed.
 */
package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;

import java.util.List;

import org.eclipse.jface.viewers.ITreeSelection;

public class ViewDragValidator implements IDragValidator {

	public ViewDragValidator(TreeViewerComposite treeViewerComposite) {
		this.treeViewerComposite = treeViewerComposite;
	}

	// //////////////////////////////////////////////////////////////////////////
	// IDragValidator
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean doIt(DnDSource dndSource) {
		boolean doIt = false;

		if (treeViewerComposite != null) {
			doIt = true;

			// A selection that is not an ITreeSelection skips the root check and stays draggable.
			if (dndSource.getSelection() instanceof ITreeSelection) {
				List<?> selectedNodes = ((ITreeSelection) dndSource.getSelection()).toList();

				// get the list displayed in the view; its roots cannot be dragged
				List<?> roots = treeViewerComposite.getModel().getRoots();
				if (roots != null) {
					for (Object node : roots) {
						// One selected root is enough to block the whole drag, for example when a
						// root is selected together with its child.
						if (selectedNodes.contains(node)) {
							doIt = false;
							break;
						}
					}
				}
			}
		}

		return doIt;
	}

	@Override
	public void dragFinished() {
	}

	// //////////////////////////////////////////////////////////////////////////
	// Attributes
	// //////////////////////////////////////////////////////////////////////////
	private final TreeViewerComposite treeViewerComposite;
}
