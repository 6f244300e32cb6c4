/*
 * Picks the priority strategy for a UserPriorityType: scoped, absolute or inherited. Any other
 * type throws. The class argument only fixes the generic type.
 */
package com.teldenex.biz.planner.priority;

import com.teldenex.biz.tree.Node;
import com.teldenex.commons.enums.UserPriorityType;

public class UserPriorityFactory {

	public <E extends Node<E>> UserPriority<E> createUserPriority(UserPriorityType type, Class<E> klass) {
		switch (type) {
			case SCOPED:
				return new ScopedPriority<E>();
			case ABSOLUTE:
				return new AbsolutePriority<E>();
			case INHERITED:
				return new InheritedPriority<E>();
			default:
				throw new IllegalArgumentException();
		}

	}
}
