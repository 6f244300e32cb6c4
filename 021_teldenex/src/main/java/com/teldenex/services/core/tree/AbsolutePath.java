package com.teldenex.services.core.tree;

import java.util.List;

/**
 * Path of a node from the root of its tree: one element per node name, the root first.
 */
public class AbsolutePath extends Path {

	public AbsolutePath(List<Node<?>> nodes) {
		setPath(nodes);
	}
}
