/*
 * Builds root-first node paths by asking a TreeModel for each parent until it returns null.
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
	public List<E> getPathFromRoot(E node) {
		List<E> list = new LinkedList<E>();
		E currentNode = node;
		while( currentNode!=null) {
			list.add(currentNode);
			currentNode = model.getParent(currentNode);
		}
		// Climbing collects the nodes from node to root, and reversing puts the root first.
		Collections.reverse(list);
		return list;
	}
}
