/*
 * Concrete resource kind that adds a contract window as DateTime start and end, and a maximum
 * capacity as a whole long with a TimeUnit period. It also holds a cost record, conditions,
 * categories, resource options, a schedule rule container and validation blocks.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;

import java.util.Set;

import org.joda.time.DateTime;

public interface DAOSimpleResource extends DAOResource {

    public DateTime getContractStartDate();

    public void setContractStartDate(DateTime contractStartDate);

    public DateTime getContractEndDate();

    public void setContractEndDate(DateTime contractEndDate);

    public Set<DAOCondition> getConditions();

    public long getMaxCapacity();

    public void setMaxCapacity(long capacity);

    public TimeUnit getPeriodUnit();

    public void setPeriodUnit(TimeUnit periodUnit);

    public Set<DAOCategory> getCategories();

    /**
     * DAOResourceCost points back to its resource through getResource, so both ends of this link
     * are set separately.
     */
    public DAOResourceCost getCost();
    public void setCost(DAOResourceCost cost);

    public Set<DAOResourceOptions> getResourceOptions();

    public DAOScheduleRuleContainer getRuleContainer();

    public void setRuleContainer(DAOScheduleRuleContainer ruleContainer);

    public Set<DAOAllocationBlock> getValidationBlocks();
}
