/*
 * Returns the first positive value in the node's priority list. It returns 0 when no value is
 * positive or the list is empty.
 */
package com.teldenex.biz.planner.priority;

import com.teldenex.biz.tree.Node;

class InheritedPriority<E extends Node<E>> implements UserPriority<E> {

	@Override
	public void addNode(E node, PriorityAccessor<E> pa) {
		// nothing
	}

	@Override
	public int getPriority(E node, PriorityAccessor<E> pa) {
		for (int p : pa.getPriorities(node)) {
			if (p > 0) {
				return p;
			}
		}
		return 0;
	}

}
