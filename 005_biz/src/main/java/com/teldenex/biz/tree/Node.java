package com.teldenex.biz.tree;

import com.teldenex.commons.rules.ValidationException;

import java.util.List;

/**
 * A mutable node whose parent and children are of its own node type E. The parent link and the
 * parent's child list are set separately; NodeUtils.link and insertChildAt keep both sides in
 * step.
 */
public interface Node<E> extends ReadOnlyNode<E> {
	@Override public String getNodeName();

	/**
	 * Set the node name. Be sure to check that there is no duplicate among
	 * sisters
	 * 
	 * @param nodeName
	 * @throws TreeException
	 */
	public void setNodeName(String nodeName) throws TreeException;

	@Override public E getParent();

	/**
	 * Set the parent. Note that the parent's child is not modified. That means
	 * that the parent needs to be modified manually to add or remove a child
	 * 
	 * @param parent
	 * @throws TreeException
	 */
	public void setParent(E parent) throws TreeException;

	/**
	 * The order of this list is meaningful: index paths, sorting and getChildIndex all rely on
	 * each child's position in it.
	 */
	@Override public List<? extends E> getChildren();

	public void setChildren(List<? extends E> children) throws TreeException;

	/**
	 * Insert a child at the last position of the list. If the child is not
	 * acceptable, an exception is thrown. The list is not changed.
	 * 
	 * @param child
	 * @return
	 * @throws TreeException
	 */
    public boolean addChild(E child) throws TreeException, ValidationException;
	
    /**
     * Insert the child at the last position of the list.
     * @param children
     * @throws TreeException
     */
	public void addChildren(E... children )throws TreeException, ValidationException;
	/**
	 * Insert a child at the given position of the list. If the child is not
	 * acceptable, an exception is thrown. The list is not changed.
	 * 
	 * @param idx
	 * @param t
	 * @return
	 * @throws TreeException
	 */
	public boolean addChild(int idx, E t) throws TreeException, ValidationException ;

	/**
	 * Remove the child. If there is no child do nothing.
	 * 
	 * @param child
	 * @throws TreeException
	 */
	public void removeChild(E child) throws TreeException;

}
