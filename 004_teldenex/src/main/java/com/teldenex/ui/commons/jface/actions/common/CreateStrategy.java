/*
 * Template for inserting a new node next to the selection. Subclasses choose the parent and build
 * the node at a given child index.
 */
package com.teldenex.ui.commons.jface.actions.common;

import com.teldenex.rcp.simulations.model.services.entity.INode;

public abstract class CreateStrategy
{
	protected abstract INode getParent(INode selectedNode);

	protected abstract INode createNode(int index, INode parent);

	public INode createNode(INode selectedNode)
	{
		INode parent = getParent(selectedNode);

		if (parent != null)
		{
			// If the selection is the parent itself, the node is appended at the end. Otherwise it
			// goes right after the selection, so a selected child at index 2 gives index 3.
			if (parent.equals(selectedNode))
			{
				int index = parent.getChildren().size();
				return createNode(index, parent);
			}
			int index = parent.indexOfChild(selectedNode);
			if (index < 0)
				return null;
			return createNode(index + 1, parent);
		} else
			return null;
	}
}
