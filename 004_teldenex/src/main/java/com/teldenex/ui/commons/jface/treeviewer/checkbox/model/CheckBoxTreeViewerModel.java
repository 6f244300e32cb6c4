/*
 * Keeps the checked and grayed state of a tree of INode objects on top of the roots and providers
 * held by TreeViewerModel. Checking or unchecking a node spreads down through its descendants with
 * updateChildState, then up through its ancestors with updateParentState. A parent becomes checked
 * when all its children are checked, clear when none are checked or grayed, and grayed otherwise.
 * The two lists are the shared state: setCheckedElements rebuilds them, refresh drops deleted
 * nodes, and the getters hand out copies.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.model.TreeViewerModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;

public abstract class CheckBoxTreeViewerModel extends TreeViewerModel implements ICheckBoxTreeViewerModel {

	private static final Logger		logger			= Logger.getLogger(CheckBoxTreeViewerModel.class);

	private List<Object>			checkedElements;
	private List<Object>			grayedElements;

	/**
	 * Copies the parent's children into a fresh list, so a null parent or null child collection
	 * yields an empty list rather than null.
	 */
	protected List<INode> getChildren(INode parent) {
		List<INode> children = new LinkedList<INode>();
		if ((parent != null) && (parent.getChildren() != null)) children.addAll(parent.getChildren());
		return children;
	} 

	/**
	 * Walks down from the parent, forcing each child to the requested state and clearing its
	 * grayed mark. It descends into a child only if that child's state actually changed. When
	 * checking, it stops at a child that was already checked and not grayed. When unchecking, it
	 * stops at a child that was neither checked nor grayed.
	 */
	private void updateChildState(INode parent, boolean isChecked) {
		for (INode child : getChildren(parent)) {
			boolean isChildChecked = checkedElements.contains(child);
			boolean isChildGrayed = grayedElements.contains(child);
			if (isChecked) {
				if (!isChildChecked) checkedElements.add(child);
				if (isChildGrayed) grayedElements.remove(child);
				if (!isChildChecked || isChildGrayed) updateChildState(child, isChecked);
			}
			else {
				if (isChildChecked) checkedElements.remove(child);
				if (isChildGrayed) grayedElements.remove(child);
				if (isChildChecked || isChildGrayed) updateChildState(child, isChecked);
			}
		}
	}

	/**
	 * Recomputes the parent from its children's counts and then climbs to the root; isChecked is
	 * passed along but does not affect the decision. Example: with three children, two checked and
	 * none grayed, the parent ends up grayed and not checked. With all three checked, it ends up
	 * checked. With none checked but one grayed, it stays grayed.
	 */
	private void updateParentState(INode obj, boolean isChecked) {
		if (obj != null) {
			INode parent = obj.getParent();
			if (parent != null) {
				List<INode> children = getChildren(parent);
				if (children != null) {
					int childCount = children.size();
					int checkedCount = 0;
					int grayedCount = 0;
					for (INode child : children) {
						if (checkedElements.contains(child)) checkedCount++;
						if (grayedElements.contains(child)) grayedCount++;
					}
					if (checkedCount == childCount) {
						if (!checkedElements.contains(parent)) checkedElements.add(parent);
						if (grayedElements.contains(parent)) grayedElements.remove(parent);
					}
					else if ((checkedCount == 0) && (grayedCount == 0)) {
						if (checkedElements.contains(parent)) checkedElements.remove(parent);
						if (grayedElements.contains(parent)) grayedElements.remove(parent);
					}
					else {
						if (checkedElements.contains(parent)) checkedElements.remove(parent);
						if (!grayedElements.contains(parent)) grayedElements.add(parent);
					}
					// Climbs on even when the parent's state did not change, so every ancestor up
					// to the root is re-evaluated.
					updateParentState(parent, isChecked);
				}
			}
		}
	}

	/**
	 * Takes the roots and both providers from another model but starts with nothing checked.
	 */
	public CheckBoxTreeViewerModel(ITreeViewerModel treeViewerModel) {
		this(treeViewerModel.getRoots(), new HashSet<INode>(), treeViewerModel.getLabelProvider(), treeViewerModel.getContentProvider());
	}

	public CheckBoxTreeViewerModel(List<? extends INode> roots, Set<? extends INode> selectedElements, ColumnLabelProvider columnLabelProvider, IContentProvider contentProvider) {
		super(roots, columnLabelProvider, contentProvider);
		logger.info("creates a CheckBoxTreeViewerModel");
		// The selected set is copied into a list before propagation; HashSet iteration order is
		// unspecified.
		this.setCheckedElements(new ArrayList<INode>(selectedElements));
	}

	@Override
	public void clearCheckedElements() {
		// Empties and replaces each list that exists; a list that is still null stays null.
		if (checkedElements != null) {
			checkedElements.clear();
			checkedElements = new LinkedList<Object>();
		}
		if (grayedElements != null) {
			grayedElements.clear();
			grayedElements = new LinkedList<Object>();
		}
	}

	@Override
	public void setCheckedElements(List<? extends INode> selectedElements) {
		clearCheckedElements();
		if (selectedElements != null) {
			// Duplicates in the argument stay as duplicates in the checked list.
			checkedElements = new LinkedList<Object>(selectedElements);
			grayedElements = new LinkedList<Object>();
			// All downward passes run before any upward pass, so each parent's child counts see
			// fully propagated subtrees.
			for (INode selectedElement : selectedElements) {
				updateChildState(selectedElement, true);
			}
			for (INode selectedElement : selectedElements) {
				updateParentState(selectedElement, true);
			}
		}
		else {
			logger.error("selectedElements == null, replace by an empty list !");
			checkedElements = new LinkedList<Object>();
			grayedElements = new LinkedList<Object>();
		}
	}

	@Override
	public void refresh() {
		if (checkedElements != null) {
			List<Object> newCheckedElements = new LinkedList<Object>();
			for (Object checkedElement : checkedElements) {
				// The cast relies on every stored element being an INode, which holds for
				// everything this class inserts.
				if (!((INode) checkedElement).isDeleted()) {
					newCheckedElements.add(checkedElement);
				}
			}
			checkedElements = newCheckedElements;
		}
		if (grayedElements != null) {
			List<Object> newGrayedElements = new LinkedList<Object>();
			for (Object grayedElement : grayedElements) {
				if (!((INode) grayedElement).isDeleted()) {
					newGrayedElements.add(grayedElement);
				}
			}
			grayedElements = newGrayedElements;
		} 
	}

	@Override
	public void addCheckedElement(INode checkedElement) {
		if (checkedElement != null) {
			if (checkedElements != null) {
				if (!checkedElements.contains(checkedElement)) checkedElements.add(checkedElement);
				if (grayedElements.contains(checkedElement)) grayedElements.remove(checkedElement);
				updateChildState(checkedElement, true);
				updateParentState(checkedElement, true);
			}
		}
		else logger.error("node == null");
	}

	@Override
	public void removeCheckedElements(INode checkedElement) {
		if (checkedElement != null) {
			if (checkedElements != null) {
				if (checkedElements.contains(checkedElement)) checkedElements.remove(checkedElement);
				if (grayedElements.contains(checkedElement)) grayedElements.remove(checkedElement);
				updateChildState(checkedElement, false);
				updateParentState(checkedElement, false);
			}
		}
		else logger.error("node == null");
	}

	@Override
	public List<? extends INode> getCheckedElements() {
		// The raw cast lets the internal Object list be returned as INodes; the copy keeps callers
		// from altering the model's state.
		return (List) new LinkedList<Object>(checkedElements);
	}

	@Override
	public List<? extends INode> getGrayedElements() {
		return (List) new LinkedList<Object>(grayedElements);
	}

}
