package com.teldenex.biz.tree;

/**
 * Represent a path in a tree structure, built by a deque of elements.
 * 
 *
 * @param <E>
 */
public interface TreePath<E> {
	int size();
	/**
	 * In TreePathImpl, append and popFirst return a new path and leave this one unchanged.
	 */
	TreePath<E> append( E element);
	TreePath<E> popFirst();
	E getFirst();
	Object[] getElements();
	boolean isEmpty();
}
