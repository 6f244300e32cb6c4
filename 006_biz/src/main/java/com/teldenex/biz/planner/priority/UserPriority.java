/*
 * Gives tree nodes an integer priority. ScopedPriority needs addNode to run for a node before
 * getPriority.
 */
package com.teldenex.biz.planner.priority;

import com.teldenex.biz.tree.Node;

public interface UserPriority<E extends Node<E>> {

	public void addNode(E node, PriorityAccessor<E> pa);

	public int getPriority(E node, PriorityAccessor<E> pa);

}
