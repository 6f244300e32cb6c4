/*
 * Read access to a tree node's name, parent and children; NodeUtils treats a null parent as
 * marking a root.
 */
package com.teldenex.services.core.tree;

import com.teldenex.services.core.bo.ModelObject;

import java.util.List;

public interface ReadOnlyNode<E extends ModelObject> extends ModelObject {
	public String getNodeName();

	public E getParent();

	public List<? extends E> getChildren();

}
