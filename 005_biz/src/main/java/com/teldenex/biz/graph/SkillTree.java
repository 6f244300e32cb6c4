/*
 * Presents skills as a TreeModel by forwarding name, parent and children to each node through one
 * stateless shared instance.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.skill.ModelAbstractSkill;
import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class SkillTree implements TreeModel<ModelAbstractSkill> {

	/** The singleton tree */
	public static SkillTree INSTANCE = new SkillTree();

	/**
	 * Private constructor
	 */
	private SkillTree() {

	}

	/** {@inheritDoc} */
	@Override
	public String getName(final ModelAbstractSkill node) {
		return node.getName();
	}

	/** {@inheritDoc} */
	@Override
	public ModelAbstractSkill getParent(final ModelAbstractSkill node) {
		return node.getModelParent();
	}

	/** {@inheritDoc} */
	@Override
	public List<ModelAbstractSkill> getChildren(final ModelAbstractSkill node) {
		// The children are copied, so Tree.getChildIndex can search a snapshot and callers cannot
		// change the skill's children through the result.
		return new ArrayList<ModelAbstractSkill>(node.getModelChildren());
	}

	/** {@inheritDoc} */
	@Override
	public int getFixedSize() {
		return 1;
	}

}
