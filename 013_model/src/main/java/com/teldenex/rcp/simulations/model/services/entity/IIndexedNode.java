package com.teldenex.rcp.simulations.model.services.entity;

/**
 * Implemented by nodes that expose their own int position index.
 */
public interface IIndexedNode {
	/**
	 * Gives access to the {@link INode} node's index
	 * 
	 * @return The {@link INode} node's index
	 */
	public int getIndex();
}
