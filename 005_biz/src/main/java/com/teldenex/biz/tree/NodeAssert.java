package com.teldenex.biz.tree;

import com.teldenex.commons.check.Assert;

public abstract class NodeAssert {

	/**
	 * Throws IllegalArgumentException for a null child, or a child class not listed in the
	 * parent's NodeDescriptor. It also throws when the child is the parent or one of its
	 * ancestors, or is already in the list.
	 */
	public static <E extends Node<E>> void assertChildIsAllowed(E parent,
			E child) {
		Assert.notNull(child, "Child");
		// The type must be allowed by the parent
		if (!NodeUtils.isChildClassAllowed(parent.getClass(), child.getClass()))
			throw new IllegalArgumentException(
					"Child's class is not allowed (see annotations)");
		// The child must not be an ancestor
		if (NodeUtils.isAncestorOf(child, parent))
			throw new IllegalArgumentException(
					"Child is a ancestor of the parent. Cycles are not allowed");
		// Not a duplicate
		if (parent.getChildren().contains(child))
			throw new IllegalArgumentException(
					"Duplicates are not allowed in children");
	}
}
