package com.teldenex.ui.commons.jface.treeviewer.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * org.eclipse.jface.viewers TreeViewerColumn the content provider controls how
 * a TreeViewer shows the structure
 * 
 * 
 */
public class TreeViewContentProvider extends ArrayContentProvider implements ITreeContentProvider {

	private final static Logger logger = Logger.getLogger(TreeViewContentProvider.class);

	private boolean leafVisible;

	private int expandedLevel;

	/**
	 * Check if node is leaf
	 * 
	 * @param node
	 * @return true is node is a leaf
	 */
	private boolean isLeaf(INode<?> node) {
		// Null or deleted nodes, and nodes with a null child list, are never leaves, so they stay
		// visible when leaves are hidden.
		if (node != null && !node.isDeleted()) {
			List<?> children = node.getChildren();
			if (children != null) {
				return children.isEmpty();
			}
		}
		return false;
	}

	/**
	 * Get the depth of the node in the tree
	 * 
	 * @param node
	 * @return the depth
	 */
	@SuppressWarnings("rawtypes")
	private int getLevel(INode<?> node) {
		// Depth counts ancestors: a root is 0 and its child is 1. A deleted node reports 0.
		int result = 0;
		if (!node.isDeleted()) {
			INode parent = node.getParent();
			while (parent != null) {
				parent = parent.getParent();
				result++;
			}
		}
		return result;
	}

	/**
	 * Get the child of node, depending of leaf is visible property
	 * 
	 * @param node
	 * @return the children of node
	 */
	@SuppressWarnings("rawtypes")
	private Object[] getChildren(INode<?> node) {
		if (node != null && !node.isDeleted()) {
			List<?> children = node.getChildren();
			// When leaves are hidden, the set drops duplicate children and keeps their
			// order.
			Set<Object> result = new LinkedHashSet<Object>();
			if (leafVisible) {
				if (children != null) {
					return children.toArray();
				}
				return result.toArray();
			} else {
				if (children != null) {
					for (Object item : children) {
						if (item instanceof INode) {
							INode child = (INode) item;
							if (!isLeaf(child)) {
								result.add(child);
							}
						}
					}
					return result.toArray();
				}
			}
		}
		// Null is returned for null or deleted nodes, and for a null child list when leaves are
		// hidden.
		return null;
	}

	/**
	 * Creates this provider
	 * 
	 * @param expandLevel
	 *            the level open in the tree viewer
	 * @param leafVisible
	 *            is leaf visible
	 */
	public TreeViewContentProvider(int expandLevel, boolean leafVisible) {
		logger.info("creates a TreeViewContentProvider");
		this.expandedLevel = expandLevel;
		this.leafVisible = leafVisible;
	}

	public Object[] getChildren(Object element) {
		if (element != null && element instanceof INode) {
			INode<?> node = (INode<?>) element;
			return getChildren(node);
		}
		return null;
	}

	public Object getParent(Object element) {
		if (element != null && element instanceof INode) {
			INode<?> node = (INode<?>) element;
			return node.isDeleted() ? null : node.getParent();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		if (element != null && element instanceof INode) {
			INode<?> node = (INode<?>) element;
			if(!node.isDeleted()){
				List<?> children = node.getChildren();
				if (children != null) {
					// A negative level means no depth limit. Otherwise, with 2, roots (0) and
					// their children (1) can expand, but grandchildren never show an expander.
					if (expandedLevel < 0) {
						if (getChildren(node).length > 0) {
							return true;
						} else {
							return false;
						}
					} else {
						int level = getLevel(node);
						if (level < expandedLevel) {
							if (getChildren(node).length > 0) {
								return true;
							} else {
								return false;
							}
						} else {
							return false;
						}
					}
				}
			}
		}
		return false;
	}

}
