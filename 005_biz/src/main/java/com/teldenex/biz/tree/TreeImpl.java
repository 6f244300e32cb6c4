/*
 * Answers structural questions about a tree using only the wrapped TreeModel's parent and child
 * lookups, with a null parent marking the root. getPathFromRoot and getParent walk upward through
 * parents, while getChildIndex finds the node in its parent's child list.
 */
package com.teldenex.biz.tree;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class TreeImpl<E> implements Tree<E>{

	private final TreeModel<E> model;

	TreeImpl(TreeModel<E> model){
		this.model = model;
	}


	@Override
	public List<E> getPathFromRoot(E node){
		List<E> list = new LinkedList<E>();
		E currentNode = node;
		// Collects the node and then each ancestor, so the list is built leaf-first up to the
		// root.
		while(currentNode != null){
			list.add(currentNode);
			currentNode = model.getParent(currentNode);
		}
		// Reversing gives root-first order; for root R, child C, node N the list becomes [R, C,
		// N].
		Collections.reverse(list);
		return list;
	}


	@Override
	public <F extends E> F getParent(Class<F> klass, E node){
		E parent = model.getParent(node);
		if(parent == null)
			return null;
		if(klass.isInstance(parent))
			return klass.cast(parent);
		// Skips ancestors of other types and recurses upward, returning null if no ancestor
		// matches klass.
		return getParent(klass, parent);
	}


	@Override
	public int getChildIndex(E node){
		if(isRoot(node))
			return -1;
		E parent = model.getParent(node);
		List<E> siblings = model.getChildren(parent);
		int index = siblings.indexOf(node);
		// A node missing from its parent's children means the model is inconsistent, so this
		// throws.
		if(index == -1)
			throw new IllegalStateException("Node not child of its own parent ?");
		return index;
	}


	@Override
	public boolean isRoot(E node){
		if(model.getParent(node) == null)
			return true;
		return false;
	}
}
