/*
 * Persisted leaf task that extends DAOUniqueTask with a planned Duration, a progress Duration,
 * requirements, resource achievements and a minimum allocation quantity. Scheduling rules come
 * from two separate DAOScheduleRuleContainer references, a plain one and a manual one.
 * DAORecurrentTask builds on this type.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.Duration;

public interface DAOSingleTask extends DAOUniqueTask {

	Duration getDuration();

	void setDuration(final Duration duration) throws PersistenceException;

	/**
	 * Progress is stored as a Duration, the same type as getDuration, not as a ratio.
	 */
	Duration getProgressDuration();

	void setProgressDuration(final Duration progressDuration) throws PersistenceException;

	Set<DAORequirement> getRequirements();

	DAOScheduleRuleContainer getRuleContainer();

	void setRuleContainer(final DAOScheduleRuleContainer ruleContainer) throws PersistenceException;

	Set<DAOResourceAchievement> getResourceAchievements();

	/**
	 * The rule container set by hand, kept apart from the rule container above.
	 */
	DAOScheduleRuleContainer getManualRuleContainer();

	void setManualRuleContainer(final DAOScheduleRuleContainer manualRuleContainer) throws PersistenceException;

	/**
	 * Held as a long, and this interface fixes no unit or range for it.
	 */
	long getMinAllocationQuantity();

	void setMinAllocationQuantity(final long minAllocationQuantity) throws PersistenceException;
}
