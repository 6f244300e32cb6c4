/*
 * Presents categories as a VertexModel for Tree.getPath, with the parent as the single predecessor
 * and the children as the successors.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.category.ModelAbstractCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryVertexModel implements VertexModel<ModelAbstractCategory> {

	/** The singleton model */
	public static CategoryVertexModel INSTANCE = new CategoryVertexModel();

	/**
	 * Private constructor
	 */
	private CategoryVertexModel() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public String getName(final ModelAbstractCategory node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractCategory> getPredecessorVertices(
			final ModelAbstractCategory node) {
		// A root yields a one-element list holding null, not an empty list, so Tree.getParent
		// returns null and the path walk stops there.
		return Arrays.asList(node.getModelParent());
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractCategory> getSuccessorVertices(
			final ModelAbstractCategory node) {
		return new ArrayList<ModelAbstractCategory>(node.getModelChildren());
	}

}
