/*
 * Strategy that registers nodes and then ranks them, reading values from a PriorityAccessor.
 */
package com.teldenex.services.core.planner.priority;

import com.teldenex.services.core.tree.Node;

public interface UserPriority<E extends Node<E>>
{
    void addNode(E node, PriorityAccessor<E> pa);

    int getPriority(E node, PriorityAccessor<E> pa);
}
