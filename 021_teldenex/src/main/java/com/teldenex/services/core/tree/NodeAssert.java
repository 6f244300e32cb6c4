/*
 * Checks that a child may be attached to a parent, throwing IllegalArgumentException if not: the
 * child must be non-null, its class must be allowed by the parent's annotation, it must not be the
 * parent or one of its ancestors, and it must not already be a child.
 */
package com.teldenex.services.core.tree;

import com.teldenex.commons.check.Assert;

public abstract class NodeAssert {
	public static <E extends Node<E>> void assertChildIsAllowed(E parent, E child) {
		Assert.notNull(child, "Child");
		if (!NodeUtils.isChildClassAllowed(parent.getClass(),
				child.getClass())) {
			throw new IllegalArgumentException(
					"Child's class is not allowed (see annotations)");
		}
		if (NodeUtils.isAncestorOf(child, parent)) {
			throw new IllegalArgumentException(
					"Child is a ancestor of the parent. Cycles are not allowed");
		}
		if (parent.getChildren().contains(child)) {
			throw new IllegalArgumentException(
					"Duplicates are not allowed in children");
		}
	}

}
