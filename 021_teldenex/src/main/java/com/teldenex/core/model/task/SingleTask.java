/*
 * Extends UniqueTask with a planned duration, a progress duration, a minimum allocation quantity,
 * the requirements it owns, two schedule rule containers and the resource achievements that point
 * at it. The collections are final sets with no setters and are handed out live, so callers add
 * and remove entries in place. Relation setters cast their interface argument to
 * ScheduleRuleContainer, so other implementations throw ClassCastException, while null is
 * accepted.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.block.ResourceAchievement;
import com.teldenex.core.model.requirement.Requirement;
import com.teldenex.core.model.schedule.ScheduleRuleContainer;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;

public class SingleTask extends UniqueTask implements DAOSingleTask {

	@MDField
	private Duration duration;

	/**
	 * Kept apart from duration; nothing here relates the two or caps progress at the planned
	 * duration.
	 */
	@MDField
	private Duration progressDuration;

	/**
	 * Requirements refer to the task through their task column, and this side is marked cascade.
	 */
	@MDOneManyRelation(elements = Requirement.class, refColumn = "task", opposite = "task", cascade = true)
	private final Set<DAORequirement> requirements = new HashSet<DAORequirement>();

	/**
	 * ruleContainer and manualRuleContainer are separate ScheduleRuleContainer references, both
	 * marked cascade and neither naming an opposite field.
	 */
	@MDOneOneRelation(cascade = true)
	private ScheduleRuleContainer ruleContainer;

	@MDOneOneRelation(cascade = true)
	private ScheduleRuleContainer manualRuleContainer;

	@Override
	public Duration getDuration() {
		return this.duration;
	}

	@Override
	public void setDuration(Duration value) {
		this.duration = value;
	}

	@Override
	public Set<DAORequirement> getRequirements() {
		return this.requirements;
	}

	@Override
	public DAOScheduleRuleContainer getRuleContainer() {
		return this.ruleContainer;
	}

	@Override
	public void setRuleContainer(DAOScheduleRuleContainer container) {
		this.ruleContainer = (ScheduleRuleContainer) container;
	}

	@Override
	public Duration getProgressDuration() {
		return this.progressDuration;
	}

	@Override
	public void setProgressDuration(Duration value) {
		this.progressDuration = value;
	}

	@Override
	public DAOScheduleRuleContainer getManualRuleContainer() {
		return this.manualRuleContainer;
	}

	@Override
	public void setManualRuleContainer(DAOScheduleRuleContainer container) {
		this.manualRuleContainer = (ScheduleRuleContainer) container;
	}

	/**
	 * The set is returned live.
	 */
	@MDOneManyRelation(elements = ResourceAchievement.class, opposite = "task", cascade = false)
	private final Set<DAOResourceAchievement> resourceAchievements = new HashSet<DAOResourceAchievement>();

	@Override
	public Set<DAOResourceAchievement> getResourceAchievements() {
		return resourceAchievements;
	}

	/**
	 * A primitive long, so a task whose quantity was never set reads 0.
	 */
	@MDField
	private long minAllocationQuantity;

	@Override
	public long getMinAllocationQuantity() {
		return minAllocationQuantity;
	}

	@Override
	public void setMinAllocationQuantity(long value) {
		this.minAllocationQuantity = value;
	}
}
