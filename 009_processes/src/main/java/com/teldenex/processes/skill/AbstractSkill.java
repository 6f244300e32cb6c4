package com.teldenex.processes.skill;

import com.teldenex.processes.skill.level.LevelSkill;

/**
 * Data of a skill: identifier, name, level range and priority.
 */
public abstract class AbstractSkill {

	protected String uniqueID = null;

	protected String name = null;

	protected LevelSkill level = null;

	protected int priority = 0;

	public String getUniqueID() {
		return uniqueID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LevelSkill getLevel() {
		return level;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * @return the lower bound (from value) of the level.
	 */
	public int getFromValue() {
		return level.getLevelFrom();
	}

	/**
	 * The value of the skill, that an available profile holds: the from value of its level.
	 */
	public int getValue() {
		return level.getLevelFrom();
	}
}
