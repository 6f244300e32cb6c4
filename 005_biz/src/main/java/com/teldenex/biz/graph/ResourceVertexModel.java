/*
 * Presents resources as a VertexModel so Tree.getPath can climb from a resource to its root
 * through resource parents.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.resource.IAbstractResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceVertexModel implements VertexModel<IAbstractResource> {

	/** The singleton model */
	public static ResourceVertexModel INSTANCE = new ResourceVertexModel();

	/**
	 * Private constructor
	 */
	private ResourceVertexModel() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public String getName(final IAbstractResource node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public List<IAbstractResource> getPredecessorVertices(
			final IAbstractResource node) {
		// Never empty: a root gives a list containing null, which Tree.getParent passes on as null
		// to stop the path.
		return Arrays.asList(node.getResourceParent());
	}

	/** {@inheritDoc} */
	@Override
	public List<IAbstractResource> getSuccessorVertices(
			final IAbstractResource node) {
		// The children are copied, so the successor list is independent of the resource.
		return new ArrayList<IAbstractResource>(node.getResourceChildren());
	}

}
