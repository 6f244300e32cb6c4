/*
 * Concrete resource: adds a contract window, a capacity with a period unit, conditions,
 * categories, a cost, planner options, a schedule rule container, achievements, and the same
 * validation and result block sets that requirements expose.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateTime;

public interface DAOSimpleResource extends DAOResource {

	/**
	 * Contract bounds are Joda DateTime, carrying time of day, unlike the DateMidnight days used
	 * by progress records.
	 */
	public DateTime getContractStartDate();

	public void setContractStartDate(DateTime contractStartDate) throws PersistenceException;

	public DateTime getContractEndDate();

	public void setContractEndDate(DateTime contractEndDate) throws PersistenceException;

	public Set<DAOCondition> getConditions();

	public long getMaxCapacity();

	public void setMaxCapacity(long maxCapacity) throws PersistenceException;

	public TimeUnit getPeriodUnit();

	public void setPeriodUnit(TimeUnit periodUnit) throws PersistenceException;

	public Set<DAOCategory> getCategories();

	/**
	 * DAOResourceCost points back here through getResource and setResource.
	 */
	public DAOResourceCost getCost();

	public void setCost(DAOResourceCost cost) throws PersistenceException;

	public Set<DAOResourceOptions> getResourceOptions();

	/**
	 * The rule container has a setter, while the sets of conditions, categories, options and
	 * achievements have none.
	 */
	public DAOScheduleRuleContainer getRuleContainer();

	public void setRuleContainer(DAOScheduleRuleContainer ruleContainer) throws PersistenceException;

	public Set<DAOResourceAchievement> getResourceAchievements();

	public Set<DAOAllocationBlock> getValidationBlocks();

	public Set<DAOResultBlock> getResultBlocks();

}
