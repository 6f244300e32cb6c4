package com.teldenex.commons.collection;

import java.util.TreeSet;

/**
 * Sorted set that tells the position of its elements in their natural order.
 */
public class IndexedSet<E extends Comparable<? super E>> extends TreeSet<E> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the number of smaller elements, or -1 if e is not in the set
	 */
	public int indexOf(E e) {
		return contains(e) ? headSet(e).size() : -1;
	}
}
