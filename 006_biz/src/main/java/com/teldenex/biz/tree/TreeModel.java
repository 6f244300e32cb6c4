/*
 * Supplies name, parent and children for nodes of an outside type.
 */
package com.teldenex.biz.tree;

import java.util.List;

public interface TreeModel<T> {
	String getName(T node);
	T getParent(T node);
	List<T> getChildren(T node);
}
