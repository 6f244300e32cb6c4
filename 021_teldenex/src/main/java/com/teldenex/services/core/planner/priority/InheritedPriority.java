/*
 * Returns the first positive value in the accessor's list for a node, or 0 when none is positive;
 * it keeps no state, so addNode does nothing.
 */
package com.teldenex.services.core.planner.priority;

import com.teldenex.services.core.tree.Node;

class InheritedPriority<E extends Node<E>> implements UserPriority<E>
{
    /*************************************************************************
     **                 UserPriority Interface
     ************************************************************************/
    public void addNode(E node, PriorityAccessor<E> pa)
    {
    }

    public int getPriority(E node, PriorityAccessor<E> pa)
    {
        for (int p : pa.getPriorities(node))
        {
            // For [0, -2, 3, 5] the loop skips 0 and -2 and returns 3.
            if (p > 0)
                return p;
        }
        return 0;
    }
}
