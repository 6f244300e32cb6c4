package com.teldenex.services.core.tree;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;

import java.util.List;

/**
 * NodeUtils.link and insertChildAt call both addChild and setParent, so the parent's list and the
 * child's parent link are set through separate calls.
 */
public interface Node<E extends ModelObject> extends ReadOnlyNode<E> {
	@Override
	public String getNodeName();

	public void setNodeName(String name) throws CoreException;

	@Override
	public E getParent();

	public void setParent(E parent) throws CoreException;

	@Override
	public List<? extends E> getChildren();

	public void setChildren(List<? extends E> children) throws CoreException;

	/**
	 * Add the new element at the end of the children list
	 *
	 * @param child
	 */
	public boolean addChild(E child) throws CoreException, ValidationException;

	/**
	 * Add any number of elements
	 *
	 * @param children
	 */
	public void addChildren(E... children) throws CoreException,
			ValidationException;

	/**
	 * Add the new element in the children list at a specific position
	 *
	 * @param pos
	 * @param child
	 */
	public boolean addChild(int pos, E child) throws CoreException,
			ValidationException;

	/**
	 * Delete the child element of this node
	 */
	public void removeChild(E child) throws CoreException;

}
