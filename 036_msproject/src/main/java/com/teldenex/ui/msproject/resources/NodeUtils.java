/*
 * Static helpers over INode trees. They collect the nodes of a subtree filtered by leafness and
 * class, and they find depth by following parent links up to the root.
 */
package com.teldenex.ui.msproject.resources;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeUtils {
	@SuppressWarnings("unchecked")
	public static <F> List<F> getChildren(INode<?> ref, boolean leaf, Class<? extends F>... classes) {
		List<F> result = new ArrayList<F>();
		if ((leaf == false || NodeUtils.isLeaf(ref)) && isInstance(ref, classes)) {
			result.add((F) ref);
		}
		for (INode<?> elt : ref.getChildren()) {
			result.addAll(NodeUtils.<F>getChildren(elt, leaf, classes));
		}
		return result;
	}
	
	public static <E extends INode<E>> boolean isLeaf(INode<E> node) {
		if (node.getChildren().size() == 0) {
			return true;
		}
		return false;
	}
	
	public static <E extends INode<E>> int getDepth(E ref) {
		if (NodeUtils.isRoot(ref)) {
			return 0;
		}
		// Counts parent links up to the node whose parent is null, so a root has depth 0 and its
		// child depth 1.
		return 1 + getDepth(ref.getParent());
	}
	
	public static <E extends INode<E>> boolean isRoot(INode<E> node) {
		if (node.getParent() == null) {
			return true;
		}
		return false;
	}

	private static boolean isInstance(Object node, Class<?>... classes) {
		if(classes.length==0) return true;
		for (Class<?> cl : classes) {
			if (cl.isInstance(node)) {
				return true;			
				}
		}
		return false;
	}
}
