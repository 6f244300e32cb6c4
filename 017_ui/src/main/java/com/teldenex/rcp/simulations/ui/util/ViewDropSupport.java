/*
 * Handles drops in tree views by moving the dragged nodes under the drop target. Validation
 * refuses a drop onto one of the selected elements. Performing the drop passes the selection's
 * top-level nodes to the composite's moveNodes and then refreshes its UI. The DnDSource/DnDTarget
 * overloads unpack the event and delegate to the element-based overloads, which subclasses
 * inherit.
 */
package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;

public abstract class ViewDropSupport implements IDropSupport {

	/**
	 * gets the INodes to move from the selections of nodes
	 */
	private INode[] getNodesToMove(ITreeSelection selection) {

		// Because this is a HashSet, the returned array follows hash order, not selection order.
		Set<INode> result = new HashSet<INode>();

		INode previousParent = null;
		for (Iterator<?> it = selection.toList().iterator(); it.hasNext();) {
			Object object = it.next();

			if (object instanceof INode) {
				INode node = (INode) object;
				// skip a node that lies below a node already taken
				if (node.getParent().equals(previousParent) == false && !hasTakenAncestor(node, result)) {
					previousParent = node;
					result.add(node);
				}
			}
		}

		return result.toArray(new INode[] {});
	}

	private static boolean hasTakenAncestor(INode node, Set<INode> taken) {
		// Walks up the parents until one is not an INode, which includes null, and stops there.
		Object ancestor = node.getParent();
		while (ancestor instanceof INode) {
			if (taken.contains(ancestor))
				return true;
			ancestor = ((INode) ancestor).getParent();
		}
		return false;
	}

	public ViewDropSupport(TreeViewerComposite viewer) {
		this.treeViewerComposite = viewer;
	}

	// //////////////////////////////////////////////////////////////////////////
	// IDropSupport
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean validate(DnDSource source, DnDTarget target) {
		// The target region is passed as null.
		return validate(target.getTarget(), null, source.getSelection(), target.getLocation());
	}

	@Override
	public void perform(DnDSource source, DnDTarget target) {
		perform(target.getTarget(), source.getSelection(), target.getLocation());
	}

	public boolean validate(Object targetElement, String targetRegion, ISelection selection,
			DnDLocation location) {
		// Selections that are not tree selections are accepted without any check.
		if (!(selection instanceof ITreeSelection))
			return true;

		// never drag the target element to itself
		return !((ITreeSelection) selection).toList().contains(targetElement);
	}

	public void perform(Object targetElement, ISelection selection, DnDLocation location) {
		if (!(selection instanceof ITreeSelection))
			return;
		ITreeSelection treeSelection = (ITreeSelection) selection;
		// operation move
		INode targetNode = (INode) targetElement;

		INode[] nodesToMove = getNodesToMove(treeSelection);

		treeViewerComposite.moveNodes(nodesToMove, targetNode);

		// Refreshes after the move so the tree shows the new structure.
		treeViewerComposite.refreshUI();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Attributes
	// //////////////////////////////////////////////////////////////////////////
	private TreeViewerComposite treeViewerComposite;
}
