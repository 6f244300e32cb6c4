package com.teldenex.rcp.simulations.model.services.entity;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import java.util.List;

/**
 * Basic structure for a server entity {@link INode}
 * 
 * @param <E>
 *           Represents the type of the tree node elements
 */
public interface INode<E extends INode<E>> extends INamedEntity {

	/**
	 * Add the specified node as a child node of the current node
	 * 
	 * @param node
	 *            The child node
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified node
	 */
	public void addChild(E node) throws ModelException;

	/**
	 * Add the specified node as a child node of the curent node at a specificed location
	 * 
	 * @param index
	 *            The index where to add the child node in the parent
	 * @param node
	 *            The child node
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified node
	 */
	public void addChild(int index, E node) throws ModelException;

	/**
	 * Adds the provided nodes as children of the current node
	 * 
	 * @param nodes
	 *            A list of nodes to add
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified nodes
	 */
	public void addChildren(List<E> nodes) throws ModelException;

	/**
	 * Adds the provided nodes in the current node
	 * 
	 * @param index
	 *            The index to start insertion in the current node
	 * @param nodes
	 *            A list of nodes to add
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified nodes
	 */
	public void addChildren(int index, List<E> nodes) throws ModelException;
	
	/**
	 * Returns the index of the child node provided 
	 * 
	 * @param node
	 *            the child node
	 * @return
	 *         index of the child node in the current node
	 */
	public int indexOfChild(E node);

	/**
	 * Get the list of children nodes for the current node
	 * 
	 * @return
	 *         The list of children nodes of the current node
	 */
	public List<E> getChildren();

	/**
	 * Get the parent of the current node
	 * 
	 * @return
	 *         The parent node of the current node or
	 *         <code>null</code>
	 *         if no parent node exists
	 */
	public E getParent();

	/**
	 * Verifies if the current node is an ancestor of the provided node
	 * 
	 * @param node
	 *            The node to verify
	 * @return
	 *         <code>true</code>
	 *         if and only if the current node is an ancestor of the provided node
	 */
	public boolean isAncestorOf(E node);

	/**
	 * Removes a node from the current node
	 * 
	 * @param node
	 * 		The node to remove
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified node
	 */
	public void removeChild(E node) throws ModelException;

	/**
	 * Sets the parent node of the current node
	 * 
	 * @param parent
	 *            The parent node of the current node
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified node
	 */
	public void setParent(E parent) throws ModelException;

	/**
	 * Copy properties of the current node into the provided node
	 * 
	 * @param target
	 *            The node to which the properties are to be copied
	 * @return
	 *         The target node
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified node
	 */
	public E copyTo(E target) throws ModelException;

	/**
	 * Deeply clones the current node. That means this method will clone the current node and all its children recursively,
	 * and add the retrieved node as a child of the same parent as the current node.
	 * 
	 * @return The cloned node
	 * @throws ModelException 
	 * 			Thrown if the current node was not allowed to access the specified nodes
	 */
	public E createClone() throws ModelException;
}
