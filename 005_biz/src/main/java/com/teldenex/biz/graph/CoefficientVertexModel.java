/*
 * Presents coefficients as a VertexModel for Tree.getPath: the parent is the only predecessor and
 * the children are the successors.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoefficientVertexModel implements VertexModel<ModelAbstractCoefficient> {

	/** The singleton model */
	public static CoefficientVertexModel INSTANCE = new CoefficientVertexModel();

	/**
	 * Private constructor
	 */
	private CoefficientVertexModel() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public String getName(final ModelAbstractCoefficient node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractCoefficient> getPredecessorVertices(
			final ModelAbstractCoefficient node) {
		// For a root the list holds one null element rather than being empty; Tree.getParent takes
		// that null and ends the walk toward the root.
		return Arrays.asList(node.getModelParent());
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractCoefficient> getSuccessorVertices(
			final ModelAbstractCoefficient node) {
		return new ArrayList<ModelAbstractCoefficient>(node.getModelChildren());
	}

}
