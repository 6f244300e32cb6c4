/*
 * Read access to a node's name, parent and ordered children.
 */
package com.teldenex.biz.tree;

import java.util.List;

public interface ReadOnlyNode<E > {

	public String getNodeName();

	public E getParent();

	public List<? extends E> getChildren();

}
