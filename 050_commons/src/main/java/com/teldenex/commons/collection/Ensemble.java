package com.teldenex.commons.collection;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Collection helpers.
 */
public final class Ensemble {

	private Ensemble() {
	}

	/**
	 * @return the last element; IndexOutOfBoundsException on an empty list
	 */
	public static <E> E getLast(List<E> list) {
		return list.get(list.size() - 1);
	}

	/**
	 * @return a new set of the elements that are instances of klass
	 */
	@SuppressWarnings("unchecked")
	public static <E> Set<E> retainAll(Collection<?> collection, Class<E> klass) {
		Set<E> set = new HashSet<E>();
		for (Object o : collection) {
			if (klass.isInstance(o)) {
				set.add((E) o);
			}
		}
		return set;
	}

	/**
	 * Indexes where a run of equivalent elements starts: an element is kept when the comparator
	 * finds it different (non-zero) from the previous non-null element. Null elements are
	 * skipped. For p1 p2 p2 null p3 the result is {0=p1, 1=p2, 4=p3}.
	 */
	public static <E> SortedMap<Integer, E> getChangeLog(List<E> list, Comparator<? super E> comparator) {
		SortedMap<Integer, E> log = new TreeMap<Integer, E>();
		E previous = null;
		for (int i = 0; i < list.size(); i++) {
			E e = list.get(i);
			if (e != null) {
				if (previous == null || comparator.compare(previous, e) != 0) {
					log.put(i, e);
				}
				previous = e;
			}
		}
		return log;
	}
}
