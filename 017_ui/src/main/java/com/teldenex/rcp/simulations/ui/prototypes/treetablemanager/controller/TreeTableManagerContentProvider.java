/*
 * Serves INode trees to a JFace tree viewer: the inherited array handling turns the input array of
 * roots into top-level elements, and each node supplies its own children and parent. A node marked
 * deleted reports no children and no parent, which hides everything below it; elements that are
 * not nodes get no children.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;

public class TreeTableManagerContentProvider extends ArrayContentProvider
		implements ITreeTableManagerContentProvider {

    private static final Logger logger = Logger
            .getLogger(TreeTableManagerContentProvider.class);

    public TreeTableManagerContentProvider() {
        logger.info("creates a TreeTableManagerContentProvider");
    }

	@Override
	public Object[] getChildren(Object parent) {
		if (parent != null) {
			if (parent instanceof INode<?>) {
				INode<?> node = (INode<?>) parent;
				// marked as deleted ?
				if (!node.isDeleted()) {
					// The children list is copied into a new array on each call.
					return node.getChildren().toArray();
				}
			}
		}
		return null;
	}

	@Override
	public Object getParent(Object child) {
		if (child != null && child instanceof INode<?>) {
		    INode<?> node = (INode<?>) child;
			return node.isDeleted() ? null : node.getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object parent) {
		if (parent != null && parent instanceof INode<?>) {
		    INode<?> node = (INode<?>) parent;
			if (!node.isDeleted()) {
				return (!node.getChildren().isEmpty());
			}
		}
		return false;
	}
}
