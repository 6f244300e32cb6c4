/*
 * Ordered path of elements; append and popFirst return a path that callers use in place of the old
 * one.
 */
package com.teldenex.services.core.tree;

public interface TreePath<E> {
	public int size();

	public TreePath<E> append(E element);

	/**
	 * remove the first element
	 */
	public TreePath<E> popFirst();

	public E getFirst();

	public Object[] getElements();

	public boolean isEmpty();

}
