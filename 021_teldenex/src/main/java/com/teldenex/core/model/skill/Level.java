/*
 * Stores one named level of a skill level set: an id, a name, a description, an efficiency value
 * and the set it belongs to. It also holds the conditions that point at it as their minimum or
 * maximum level. Its skill_level_set column is the one that SkillLevelSet.levels uses as
 * refColumn, so each level carries the link to its set. The two condition sets are final, have no
 * setters and are handed out live, so callers change them in place.
 */
package com.teldenex.core.model.skill;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.condition.Condition;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;

import java.util.HashSet;
import java.util.Set;

public class Level extends ModelObject implements DAOLevel {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField(column = "name", size = 50)
	private String name;

	@MDField(column = "description", size = 250)
	private String description;
	
	/**
	 * A primitive double, so a level whose efficiency was never set reads 0.0 rather than null.
	 */
	@MDField(column = "efficiency")
	private double efficiency;

	@MDOneOneRelation(column = "skill_level_set", opposite = "levels")
	private SkillLevelSet skillLevelSet;

	/**
	 * Conditions whose minLevel column refers to this level; maxConditions below mirrors it
	 * through maxLevel.
	 */
	@MDOneManyRelation(elements = Condition.class, refColumn = "minLevel", opposite = "minLevel")
	private final Set<DAOCondition> minConditions = new HashSet<DAOCondition>();

	@MDOneManyRelation(elements = Condition.class, refColumn = "maxLevel", opposite = "maxLevel")
	private final Set<DAOCondition> maxConditions = new HashSet<DAOCondition>();

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setDescription(String value) {
		this.description = value;
	}

	@Override
	public void setName(String value) {
		this.name = value;
	}

	@Override
	public DAOSkillLevelSet getSkillLevelSet() {
		return this.skillLevelSet;
	}

	/**
	 * Casts to SkillLevelSet and assigns only this side; the set's levels list is not updated
	 * here.
	 */
	@Override
	public void setSkillLevelSet(DAOSkillLevelSet set) {
		this.skillLevelSet = (SkillLevelSet) set;
	}

	@Override
	public Set<DAOCondition> getMaxConditions() {
		return maxConditions;
	}

	@Override
	public Set<DAOCondition> getMinConditions() {
		return minConditions;
	}

	@Override
	public double getEfficiency() {
		return efficiency;
	}

	@Override
	public void setEfficiency(double value) {
		this.efficiency = value;
	}

}
