/*
 * Abstract resource that adds contract dates, a capacity with a period unit, and several owned
 * links to AbstractResource: conditions, categories, one cost, resource options, one schedule rule
 * container, allocation blocks and achievements. It also keeps an unannotated set of result
 * blocks. Getters return fields and collections as they are. Setters store values unchecked, and
 * the cost and rule container setters downcast interface arguments to their concrete classes.
 */
package com.teldenex.core.model.resource;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.core.model.block.AllocationBlock;
import com.teldenex.core.model.block.ResourceAchievement;
import com.teldenex.core.model.category.Category;
import com.teldenex.core.model.condition.Condition;
import com.teldenex.core.model.planner.ResourceOptions;
import com.teldenex.core.model.schedule.ScheduleRuleContainer;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.resource.DAOResourceCost;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;

public abstract class SimpleResource extends AbstractResource implements DAOSimpleResource {

  /**
   * The two contract dates are independent; nothing requires start before end or either to be set.
   */
  @MDField(column = "contract_start_date")
  private DateTime contractStartDate;

  @MDField(column = "contract_end_date")
  private DateTime contractEndDate;

  /**
   * Conditions point back through the resource column; the relation is marked cascade.
   */
  @MDOneManyRelation(
          elements = Condition.class,
          refColumn = "resource",
          cascade = true,
          opposite = "resource")
  private final Set<DAOCondition> conditions = new HashSet<DAOCondition>();

  /**
   * maxCapacity defaults to 0 and periodUnit to null; both setters accept any value, including a
   * negative capacity.
   */
  @MDField(
          column = "max_capacity")
  private long maxCapacity = 0;

  @MDField(
          column = "period_unit")
  private TimeUnit periodUnit = null;

  /**
   * Uses the resource_category join table, with the category side named as opposite "resources".
   */
  @MDManyManyRelation(
          elementColumn = "category",
          elements = Category.class,
          referenceColumn = "resource",
          table = "resource_category",
          opposite = "resources")
  private final Set<DAOCategory> categories = new HashSet<DAOCategory>();

  /**
   * Null until set; pairs with ResourceCost.resource, whose opposite is named "cost".
   */
  @MDOneOneRelation(cascade = true,
          opposite = "resource")
  private ResourceCost cost = null;

  @MDOneManyRelation(elements = ResourceOptions.class,
          cascade = true,
          opposite = "resource")
  private final Set<DAOResourceOptions> resourceOptions = new HashSet<DAOResourceOptions>();

  /**
   * Unlike the other relations here, this one names no opposite field.
   */
  @MDOneOneRelation(cascade = true)
  private ScheduleRuleContainer ruleContainer;

  /**
   * Allocation blocks link back through their resource field; the getter returns this set itself.
   */
  @MDOneManyRelation(
          elements = AllocationBlock.class,
          cascade = true,
          opposite = "resource")
  private final Set<DAOAllocationBlock> validationBlocks = new HashSet<DAOAllocationBlock>();


  @Override
  public Set<DAOCondition> getConditions() {
    return conditions;
  }

  @Override
  public DateTime getContractEndDate() {
    return contractEndDate;
  }

  @Override
  public DateTime getContractStartDate() {
    return contractStartDate;
  }

  @Override
  public void setContractEndDate(DateTime endDate) {
    this.contractEndDate = endDate;
  }

  @Override
  public void setContractStartDate(DateTime startDate) {
    this.contractStartDate = startDate;
  }


  @Override
  public long getMaxCapacity() {
    return maxCapacity;
  }

  @Override
  public TimeUnit getPeriodUnit() {
    return periodUnit;
  }

  @Override
  public void setMaxCapacity(long maxCapacity) {
    this.maxCapacity = maxCapacity;
  }

  @Override
  public void setPeriodUnit(TimeUnit periodUnit) {
    this.periodUnit = periodUnit;
  }

  @Override
  public Set<DAOCategory> getCategories() {
    return categories;
  }

  @Override
  public DAOResourceCost getCost() {
    return cost;
  }

  /**
   * A DAOResourceCost that is not a ResourceCost throws ClassCastException; null clears the cost.
   */
  @Override
  public void setCost(DAOResourceCost cost) {
    this.cost = (ResourceCost) cost;
  }

  @Override
  public Set<DAOResourceOptions> getResourceOptions() {
    return resourceOptions;
  }

  @Override
  public DAOScheduleRuleContainer getRuleContainer() {
    return ruleContainer;
  }

  /**
   * A non-ScheduleRuleContainer argument throws ClassCastException; null clears the container.
   */
  @Override
  public void setRuleContainer(DAOScheduleRuleContainer ruleContainer) {
    this.ruleContainer = (ScheduleRuleContainer) ruleContainer;
  }

  @Override
  public Set<DAOAllocationBlock> getValidationBlocks() {
    return validationBlocks;
  }

  /**
   * Both sets are returned live; result blocks are only held.
   */
  @MDOneManyRelation(
          elements = ResourceAchievement.class,
          cascade = false,
          opposite = "resource")
  private final Set<DAOResourceAchievement> resourceAchievements = new HashSet<DAOResourceAchievement>();

  /**
   * Starts empty for each instance and has no setter, so getResultBlocks is the only way to add or
   * remove entries.
   */
  private final Set<DAOResultBlock> resultBlocks = new HashSet<DAOResultBlock>();

  @Override
  public Set<DAOResourceAchievement> getResourceAchievements() {
    return resourceAchievements;
  }

  @Override
  public Set<DAOResultBlock> getResultBlocks() {
    return resultBlocks;
  }
}
