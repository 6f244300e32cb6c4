/*
 * Checks NodeIndexer numbering over a small tree built from dynamic proxies of INode, where a
 * deleted child comes before a live sibling under one root.
 */
package com.teldenex.rcp.simulations.model.services.entity;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

public class NodeIndexerTest {

	@Test
	public void deletedChildDoesNotRenumberLaterSiblings() {
		INode<?> sibling = node(false);
		INode<?> root = node(false, node(true), sibling);

		// The sibling is the root's second child, with the deleted child before it, and the test
		// expects index 2 for it.
		assertEquals(2, NodeIndexer.getInstance(root).indexOf(sibling));
	}

	/**
	 * The proxy answers only isDeleted, getChildren and identity-based equals and hashCode, and
	 * returns null for any other method.
	 */
	private static INode<?> node(boolean deleted, INode<?>... children) {
		return (INode<?>) Proxy.newProxyInstance(INode.class.getClassLoader(), new Class<?>[] { INode.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "isDeleted":
						return deleted;
					case "getChildren":
						return Arrays.asList(children);
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				});
	}
}
