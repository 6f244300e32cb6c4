/*
 * Uses the first priority in the node's list as it is. Since it keeps no state, adding nodes does
 * nothing.
 */
package com.teldenex.biz.planner.priority;

import com.teldenex.biz.tree.Node;

class AbsolutePriority<E extends Node<E>> implements UserPriority<E> {

	@Override
	public void addNode(E node, PriorityAccessor<E> pa) {
		// nothing
	}

	@Override
	public int getPriority(E node, PriorityAccessor<E> pa) {
		return pa.getPriorities(node).get(0);
	}

}
