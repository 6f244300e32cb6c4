/*
 * Groups an ordered list of levels under an id, name, source, timestamp and context. It also
 * records which levels serve as the default resource level and as the default requirement minimum
 * and maximum. Skills point at a set through their levelSet field, and this class keeps the
 * inverse skills set, which is final and returned live. Levels belong to the set through the
 * skill_level_set column that Level maps. Relation setters cast to Context or Level, so other
 * implementations of the interfaces throw ClassCastException, while null is accepted.
 */
package com.teldenex.core.model.skill;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SkillLevelSet extends ModelObject implements DAOSkillLevelSet {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField
	private String source;

	@MDField
	private String name;

	@MDOneOneRelation(column = "context", opposite = "skillLevelSets")
	private Context context;

	/**
	 * Starts as a LinkedList but becomes an ArrayList after setLevels, so callers should rely only
	 * on the List interface.
	 */
	@MDOneManyRelation(elements = Level.class, refColumn = "skill_level_set", cascade = true, opposite = "skillLevelSet")
	private List<DAOLevel> levels = new LinkedList<DAOLevel>();

	/**
	 * None of the three default-level references names an opposite field, and nothing here checks
	 * that the chosen level is in this set's levels.
	 */
	@MDOneOneRelation(column = "resource_default_level")
	private Level resourceDefaultLevel;

	@MDOneOneRelation(column = "requirement_default_min_level")
	private Level requirementDefaultMinLevel;

	@MDOneOneRelation(column = "requirement_default_max_level")
	private Level requirementDefaultMaxLevel;

	@MDOneManyRelation(elements = AbstractSkill.class, cascade = false, opposite = "levelSet")
	private final Set<DAOAbstractSkill> skills = new HashSet<DAOAbstractSkill>();

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public List<DAOLevel> getLevels() {
		return this.levels;
	}

	@Override
	public DAOLevel getRequirementDefaultMaxLevel() {
		return this.requirementDefaultMaxLevel;
	}

	@Override
	public DAOLevel getRequirementDefaultMinLevel() {
		return this.requirementDefaultMinLevel;
	}

	@Override
	public DAOLevel getResourceDefaultLevel() {
		return this.resourceDefaultLevel;
	}

	/**
	 * Copies the argument: passing a list of three levels stores a new ArrayList of those three,
	 * so later changes to the caller's list do not reach this set. A null argument throws
	 * NullPointerException from the ArrayList constructor.
	 */
	@Override
	public void setLevels(List<DAOLevel> levels) {
		this.levels = new ArrayList<DAOLevel>(levels);
	}

	@Override
	public void setRequirementDefaultMaxLevel(DAOLevel level) {
		this.requirementDefaultMaxLevel = (Level) level;
	}

	@Override
	public void setRequirementDefaultMinLevel(DAOLevel level) {
		this.requirementDefaultMinLevel = (Level) level;
	}

	@Override
	public void setResourceDefaultLevel(DAOLevel level) {
		this.resourceDefaultLevel = (Level) level;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String value) {
		this.name = value;
	}

	@Override
	public DAOContext getContext() {
		return this.context;
	}

	@Override
	public void setContext(DAOContext context) {
		this.context = (Context) context;
	}

	@Override
	public Set<DAOAbstractSkill> getSkills() {
		return skills;
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public void setSource(String source) {
		this.source = source;
	}

	@MDField
	private long timestamp;

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void setTimestamp(long value) {
		this.timestamp = value;
	}
}
