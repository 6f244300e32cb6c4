/*
 * Wraps a tree node so that reading its children passes them through an IFilter. Name, parent,
 * data object, id and label are read straight from the wrapped node.
 */
package com.teldenex.services.core.tree;

import com.teldenex.services.core.filter.IFilter;
import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.ArrayList;
import java.util.List;

public class FilteredNode<E extends ReadOnlyNode<E>> implements ReadOnlyNode<E> {

	private final E node;
	private final IFilter<E> filter;

	public FilteredNode(E node,IFilter<E> filter){
		this.node = node;
		this.filter = filter;
	}

	@Override
	public List<? extends E> getChildren() {
		List<? extends E> list = node.getChildren();
		List<E> children=new ArrayList<E>(list.size());
		for (E child : list) {
			if  (this.filter.filter(child)) {
				children.add(child);
			}
		}
		return children;
	}

	@Override
	public String getNodeName() {
		return this.node.getNodeName();
	}

	@Override
	public E getParent() {
		return this.node.getParent();
	}

	@Override
	public DAOModelObject getDataObject() {
		return this.node.getDataObject();
	}

	@Override
	public String getId() {
		return this.node.getId();
	}

	@Override
	public String getLabel() {
		return this.node.getLabel();
	}



}
