/*
 * Builds a new priority strategy, scoped, absolute or inherited, from a UserPriorityType.
 */
package com.teldenex.services.core.planner.priority;

import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.services.core.tree.Node;

public class UserPriorityFactory
{
    public <E extends Node<E>> UserPriority<E> createUserPriority(UserPriorityType type, Class<E> klass)
    {
        // A null type makes the switch throw NullPointerException before any case is tried.
        switch (type)
        {
            case SCOPED:
                return new ScopedPriority<E>();
            case ABSOLUTE:
                return new AbsolutePriority<E>();
            case INHERITED:
                return new InheritedPriority<E>();
            default:
                // Any constant other than the three handled ones ends here.
                throw new IllegalArgumentException();
        }
    }
}
