/*
 * Presents resources as a TreeModel by forwarding name, resource parent and resource children to
 * each node through one stateless shared instance.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class ResourceTree implements TreeModel<IAbstractResource> {

	/** The singleton tree */
	public static ResourceTree INSTANCE = new ResourceTree();

	/**
	 * Private constructor
	 */
	private ResourceTree() {

	}

	/** {@inheritDoc} */
	@Override
	public String getName(final IAbstractResource node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public IAbstractResource getParent(final IAbstractResource node) {
		return node.getResourceParent();
	}

	/** {@inheritDoc} */
	@Override
	public List<IAbstractResource> getChildren(final IAbstractResource node) {
		// A new copy of the children, so index lookups in Tree.getChildIndex use a snapshot that
		// callers may modify freely.
		return new ArrayList<IAbstractResource>(node.getResourceChildren());
	}

	/** {@inheritDoc} */
	@Override
	public int getFixedSize() {
		return 1;
	}

}
