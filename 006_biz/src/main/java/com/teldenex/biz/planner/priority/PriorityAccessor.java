package com.teldenex.biz.planner.priority;

import com.teldenex.biz.tree.Node;

import java.util.List;

/**
 * Each strategy reads these lists by position, so the order of entries matters.
 */
public interface PriorityAccessor<E extends Node<E>> {

	/**
	 * Returns the priorities of a node
	 * @param node the node
	 */
	public List<Integer> getPriorities(E node);
}
