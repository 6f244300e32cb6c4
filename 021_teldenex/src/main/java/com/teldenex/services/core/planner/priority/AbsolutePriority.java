/*
 * Returns the first value of the accessor's list for a node as its priority; it keeps no state, so
 * addNode does nothing.
 */
package com.teldenex.services.core.planner.priority;

import com.teldenex.services.core.tree.Node;

class AbsolutePriority<E extends Node<E>> implements UserPriority<E>
{
    /*************************************************************************
     **                 UserPriority Interface
     ************************************************************************/
    public void addNode(E node, PriorityAccessor<E> pa)
    {
    }

    public int getPriority(E node, PriorityAccessor<E> pa)
    {
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        return pa.getPriorities(node).get(0);
    }
}
