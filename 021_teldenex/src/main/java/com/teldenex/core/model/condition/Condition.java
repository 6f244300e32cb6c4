/*
 * Condition is a persisted model object that ties a skill, a simple resource and a skill-required
 * profile to an efficiency value, a minimum and a maximum level and an any flag. Its field
 * annotations give the column each value maps to and, for links, the field on the other object
 * that holds the reverse side. Callers work through the DAO interfaces, and each setter narrows
 * its DAO argument to the concrete class of this model.
 */
package com.teldenex.core.model.condition;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.requirement.SkillRequiredProfile;
import com.teldenex.core.model.resource.SimpleResource;
import com.teldenex.core.model.skill.Level;
import com.teldenex.core.model.skill.Skill;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.dao.skill.DAOSkill;

public class Condition extends ModelObject implements DAOCondition {
	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDOneOneRelation(column = "skill", opposite = "conditions")
	private Skill skill;

	@MDOneOneRelation(column = "resource", opposite = "conditions")
	private SimpleResource resource;

	/**
	 * No column is named here, unlike the skill and resource links.
	 */
	@MDOneOneRelation(opposite = "conditions")
	private SkillRequiredProfile requiredProfile;

	@MDField(column = "efficiency")
	private double efficiency;

	/**
	 * The two bounds point to the same Level type but pair with different reverse fields,
	 * minConditions and maxConditions, so they stay separate relations even when both name the
	 * same Level.
	 */
	@MDOneOneRelation(column = "minLevel", opposite = "minConditions")
	private Level minLevel;

	@MDOneOneRelation(column = "maxLevel", opposite = "maxConditions")
	private Level maxLevel;

	@MDField(column = "any")
	private boolean any;

	@Override
	public DAOSkillRequiredProfile getRequiredProfile() {
		return requiredProfile;
	}

	@Override
	public DAOSimpleResource getResource() {
		return resource;
	}

	@Override
	public DAOSkill getSkill() {
		return skill;
	}

	@Override
	public void setRequiredProfile(DAOSkillRequiredProfile requiredProfile) {
		// The cast lets null through but throws ClassCastException for any DAOSkillRequiredProfile
		// that is not a SkillRequiredProfile; the other DAO-typed setters behave the same way.
		this.requiredProfile = (SkillRequiredProfile)requiredProfile;
	}

	@Override
	public void setResource(DAOSimpleResource resource) {
		this.resource = (SimpleResource)resource;
	}

	@Override
	public void setSkill(DAOSkill skill) {
		this.skill = (Skill)skill;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public double getEfficiency() {
		return efficiency;
	}

	/**
	 * Returns the concrete Level while setMaxLevel takes a DAOLevel; an override may narrow its
	 * return type like this.
	 */
	@Override
	public Level getMaxLevel() {
		return maxLevel;
	}

	@Override
	public Level getMinLevel() {
		return minLevel;
	}

	/**
	 * No range is checked, so any double, including negative values or NaN, is stored.
	 */
	@Override
	public void setEfficiency(double efficiency) {
		this.efficiency = efficiency;
	}

	@Override
	public void setMaxLevel(DAOLevel daoLevel) {
		this.maxLevel = (Level)daoLevel;
	}

	@Override
	public void setMinLevel(DAOLevel daoLevel) {
		this.minLevel = (Level)daoLevel;
	}

	@Override
	public boolean isAny() {
		return any;
	}

	@Override
	public void setAny(boolean any) {
		this.any = any;
	}


}
