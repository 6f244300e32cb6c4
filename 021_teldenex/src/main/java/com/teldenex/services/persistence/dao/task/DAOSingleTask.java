package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;

import java.util.Set;

import org.joda.time.Duration;

/**
 * DAO for single task
 */
public interface DAOSingleTask extends DAOUniqueTask {


	/**
	 * Get Total amount of work to do
	 * @return the duration
	 */
	public Duration getDuration();

	/**
	 * Set the total amount of work to do
	 * @param duration the duration to set
	 */
	public void setDuration(Duration duration);

	/**
	 * Get the progress duration
	 * @return the progressDuration
	 */
	public Duration getProgressDuration();

	/**
	 * Set the progress duration
	 * @param progressDuration	The value
	 */
	public void setProgressDuration(Duration progressDuration);
	

	/**
	 * Get all requirements
	 * @return the requirements
	 */
	public Set<DAORequirement> getRequirements();

	/**
	 * Get the rule Container
	 * @return the ruleContainer
	 */
	public DAOScheduleRuleContainer getRuleContainer();


	/**
	 * Set the rule container
	 * @param ruleContainer the ruleContainer to set
	 */
	public void setRuleContainer(DAOScheduleRuleContainer ruleContainer);

	

	/**
	 * Get the manual rule container
	 * @return the manualRuleContainer
	 */
	public DAOScheduleRuleContainer getManualRuleContainer();

	/**
	 * Set the manual rule container
	 * @param manualRuleContainer the manualRuleContainer to set
	 */
	public void setManualRuleContainer(
			DAOScheduleRuleContainer manualRuleContainer);
	
	
}
