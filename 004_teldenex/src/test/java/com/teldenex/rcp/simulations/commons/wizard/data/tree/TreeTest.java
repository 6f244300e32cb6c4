/*
 * Builds a root holding node1 and node2, with node11 under node1, and checks the order of
 * Tree.toList and the nested form of Node.toString.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.tree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TreeTest {

	@Test
	public void nodesAreListedDepthFirstInInsertionOrder() {
		Tree<String> tree = new Tree<String>();
		Node<String> root = new Node<String>("root");
		tree.setRootElement(root);
		Node<String> node1 = new Node<String>("node1");
		root.addChild(node1);
		node1.addChild(new Node<String>("node11"));
		root.addChild(new Node<String>("node2"));

		List<String> names = new ArrayList<String>();
		for (Node<String> node : tree.toList()) {
			names.add(node.getData());
		}
		// Pre-order: node11 comes before node2 because node1's subtree is listed before the next
		// sibling.
		assertEquals("[root, node1, node11, node2]", names.toString());
		assertEquals("{node1,[{node11,[]}]}", node1.toString());
	}
}
