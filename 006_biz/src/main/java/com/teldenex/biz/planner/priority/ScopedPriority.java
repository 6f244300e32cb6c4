/*
 * Ranks nodes by their whole list of priorities. addNode must run for a node before getPriority
 * can answer for it. addNode reverses the accessor's list, drops the zeros, and stores the result
 * both per node and in a shared indexed set. getPriority returns the 1-based index of that list in
 * the set.
 */
package com.teldenex.biz.planner.priority;

import com.teldenex.biz.tree.Node;
import com.teldenex.commons.collection.IndexedSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ScopedPriority<E extends Node<E>> implements UserPriority<E> {

	private final Map<E, Priorities> priorities = new HashMap<>();
	private final IndexedSet<Priorities> iset = new IndexedSet<>();

	private static class Priorities implements Comparable<Priorities> {

		private final List<Integer> list;

		private Priorities(List<Integer> list) {
			this.list = list;
		}

		/**
		 * Equality and hashing follow the list contents, so nodes with identical lists share one
		 * set entry and the same rank.
		 */
		@Override
		public int hashCode() {
			return list.hashCode();
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Priorities)) {
				return false;
			}
			return list.equals(((Priorities) o).list);
		}

		@Override
		public int compareTo(Priorities o) {
			// Compares the lists element by element. When one list is a prefix of the other, the
			// shorter one sorts first: [2] comes before [2,1], and [1,5] comes before [2].
			int size = Math.min(list.size(), o.list.size());
			for (int i = 0; i < size; i++) {
				int res = compare(list.get(i), o.list.get(i));
				if (res != 0) {
					return res;
				}
			}
			return compare(list.size(), o.list.size());
		}

		private int compare(int a, int b) {
			return a < b ? -1 : (a == b ? 0 : 1);
		}

	}

	ScopedPriority() {

	}

	@Override
	public void addNode(E node, PriorityAccessor<E> pa) {
		List<Integer> list = new ArrayList<>(pa.getPriorities(node));
		// Reversing before removing zeros turns [0,3,2] into [2,3,0], then into [2,3].
		Collections.reverse(list);
		for (ListIterator<Integer> li = list.listIterator(); li.hasNext();) {
			int p = li.next();
			if (p == 0) {
				li.remove();
			}
		}
		Priorities p = new Priorities(list);
		this.priorities.put(node, p);
		this.iset.add(p);
	}

	@Override
	public int getPriority(E node, PriorityAccessor<E> pa) {
		return this.iset.indexOf(this.priorities.get(node)) + 1;
	}

}
