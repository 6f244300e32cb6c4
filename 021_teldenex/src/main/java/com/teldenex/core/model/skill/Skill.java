/*
 * Adds a level flag, an integer priority and an owned set of conditions, whose skill column refers
 * to it, to the shared skill state.
 */
package com.teldenex.core.model.skill;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.core.model.condition.Condition;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.skill.DAOSkill;

import java.util.HashSet;
import java.util.Set;

public class Skill extends AbstractSkill implements DAOSkill {

	/**
	 * A new skill starts with this flag true and its priority at 0.
	 */
	@MDField(column = "level")
	private boolean level = true;

	@MDField(column = "priority")
	private int priority = 0;

	/**
	 * Final and returned live by getConditions, with no setter; the relation is marked cascade.
	 */
	@MDOneManyRelation(elements = Condition.class, refColumn = "skill", opposite = "skill", cascade = true)
	private final Set<DAOCondition> conditions = new HashSet<DAOCondition>();

	@Override
	public Set<DAOCondition> getConditions() {
		return this.conditions;
	}

	@Override
	public boolean isLevel() {
		return this.level;
	}

	@Override
	public void setLevel(boolean value) {
		this.level = value;
	}

	@Override
	public int getPriority() {
		return this.priority;
	}

	@Override
	public void setPriority(int value) {
		this.priority = value;
	}
}
