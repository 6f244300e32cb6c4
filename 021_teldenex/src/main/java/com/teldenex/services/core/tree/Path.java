/*
 * Holds a path as an array of node names, where "." stays on the current node and ".." moves to
 * the parent. Subclasses fill the array, applyPath walks it from a starting node, and getPath and
 * toString render it.
 */
package com.teldenex.services.core.tree;

import java.util.List;

public abstract class Path {
	protected static final String PARENT = "..";
	protected static final String CURRENT = ".";

	/**
	 * Filled by subclasses; elements are names, "." or "..".
	 */
	protected String[] path;

	protected Path() {

	}


	/**
	 * Rejects any empty element, such as a doubled separator leaves after splitting.
	 */
	protected void check() {
		for (String pe : path) {
			if (pe.length() == 0) {
				throw new IllegalArgumentException(
						"Invalid path : path element empty");
			}

		}
	}

	protected void setPath(List<Node<?>> nodes) {

		path = new String[nodes.size()];
		for (int i = 0; i < path.length; i++) {
			path[i] = nodes.get(i).getNodeName();

		}

	}

	/**
	 * Walks from node, applying elements from startElement on. ".." from a root or a name from a
	 * leaf throws IllegalArgumentException, and a name is looked up with NodeUtils.getChild.
	 */
	protected <E extends Node<E>> E applyPath(E node, int startElement) {
		E element = node;
		for (int i = startElement; i < path.length; i++) {
			if (path[i].equals(CURRENT)) {
				// nothing to do
			} else if (path[i].equals(PARENT)) {
				if (NodeUtils.isRoot(element)) {
					throw new IllegalArgumentException(
							"Invalid path : can not go upper when ele\u00c3\u00b9ment is a root");
				} else {
					element = element.getParent();
				}
			} else {
				if (NodeUtils.isLeaf(element)) {
					throw new IllegalArgumentException(
							"Invalid path : can not go depper when ele\u00c3\u00b9ment is a leaf");
				}
				element = NodeUtils.getChild(element, path[i]);
			}

		}

		return element;
	}

	@Override
	public String toString() {
		String desc = "Path : '";
		for (String element : path) {
			desc = new StringBuilder(desc).append("', '").append(element)
					.toString();
		}
		desc = new StringBuilder(desc).append("'").toString();

		return desc;
	}

	/**
	 * Puts the separator before every element: ["a","b"] with "/" gives "/a/b", and an empty path
	 * gives "".
	 */
	public String getPath(String separator) {
		String p = "";
		for (String elem : path) {
			p = new StringBuilder(p).append(separator).append(elem).toString();
		}

		return p;

	}

	/**
	 * Equal only to a non-null array of the same length whose elements match in order.
	 */
	public boolean isSameAs(String[] s) {
		if (s == null || path == null) {
			return false;
		}
		if (s.length != path.length) {
			return false;
		}
		for (int i = 0; i < s.length; i++) {
			if (!path[i].equals(s[i]))
				return false;
		}
		return true;
	}

}
