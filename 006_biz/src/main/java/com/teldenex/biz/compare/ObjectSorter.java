/*
 * Sorts copies of lists, sets or arrays with a private clone of the given comparator, so later
 * sub-comparator registrations on the original do not affect it; the inputs are left unchanged.
 */
package com.teldenex.biz.compare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ObjectSorter<E> {
	
	private final ObjectComparator<E> comparator;
	
	public ObjectSorter(final ObjectComparator<E> comparator) {
		this.comparator = comparator.clone();
	}
	
	public List<E> sort(final List<E> list) {
		final List<E> lst = new ArrayList<E>(list);
		Collections.sort(lst, comparator);
		return lst;
	}

	public List<E> sort(final Set<E> list) {
		final List<E> lst = new ArrayList<E>(list);
		Collections.sort(lst, comparator);
		return lst;
	}
	
	public List<E> sort(final E... array) {
		return sort(Arrays.asList(array));
	}

}
