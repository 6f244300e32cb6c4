/*
 * Supplies the list of priority values that each UserPriority strategy reads for a node.
 */
package com.teldenex.services.core.planner.priority;

import com.teldenex.services.core.tree.Node;

import java.util.List;

public interface PriorityAccessor<E extends Node<E>>
{
    List<Integer> getPriorities(E node);
}
