/*
 * Presents skills as a VertexModel so Tree.getPath can climb from a skill up to its root through
 * parents.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.skill.ModelAbstractSkill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkillVertexModel implements VertexModel<ModelAbstractSkill> {

	/** The singleton model */
	public static SkillVertexModel INSTANCE = new SkillVertexModel();

	/**
	 * Private constructor
	 */
	private SkillVertexModel() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public String getName(final ModelAbstractSkill node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractSkill> getPredecessorVertices(
			final ModelAbstractSkill node) {
		// A root gives a list with one null element, not an empty one; Tree.getParent returns that
		// null and the walk stops.
		return Arrays.asList(node.getModelParent());
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractSkill> getSuccessorVertices(
			final ModelAbstractSkill node) {
		return new ArrayList<ModelAbstractSkill>(node.getModelChildren());
	}

}
