/*
 * Groups schedule rules, links them to a schedule and applies them to quantity curves. It wraps a
 * DAOScheduleRuleContainer whose rule set holds DAO records. getRules wraps those records into
 * ScheduleRule objects on each call, while additions and removals change the record set inside a
 * Store transaction. addRules checks every given rule against the existing ones before adding any.
 * applyTo runs each rule over a clone of the input curve. Identity comes from the record id, while
 * isEquivalentTo compares rule content.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.util.Equivalent;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRule;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Interval;
import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.schedule.IScheduleRule;
import com.teldenex.biz.model.schedule.IScheduleRuleContainer;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.dao.factory.ScheduleFactory;
import com.teldenex.services.core.exception.CoreRuntimeException;
import java.util.HashSet;

@MDClass(abbreviation = "SchedRulCtnr")
public class ScheduleRuleContainer implements ModelObject, Equivalent<ScheduleRuleContainer>, ReferencableComponent, IScheduleRuleContainer
{
  /**
   * Persisted record holding the rule set and the schedule link; this wrapper reads all its state
   * from it and writes all changes to it.
   */
  private final DAOScheduleRuleContainer container;

  final public static Logger logger = Logger.getLogger(ScheduleRuleContainer.class);

  public ScheduleRuleContainer(DAOScheduleRuleContainer dao)
  {
    this.container = dao;
  }

  public DAOScheduleRuleContainer getDataObject()
  {
    return this.container;
  }

  public String getId()
  {
    return this.container.getId();
  }

  public String getLabel()
  {
    return this.toString();
  }

  /**
   * The record's own DAO set; addRule and removeRule change this set directly, whereas getRules
   * hands out wrapped ScheduleRule objects.
   */
  private Set<DAOScheduleRule> getDAORules()
  {
    return getDataObject().getRules();
  }

  @RelationModifier(relation = "rules", operation = RelationOperation.GETTER)
  public Set<ScheduleRule> getRules()
  {
    return Wrapper.SCHEDULE_RULE.wrap(getDAORules());
  }

  /**
   * Adds the rule's record to the set with no overlap check and without setting the rule's own
   * container link; addRules does both. The transaction is given both this container and the rule,
   * and any failure is wrapped in a CoreException.
   */
  @RelationModifier(relation = "rules", operation = RelationOperation.ADD)
  public void addRule(final ScheduleRule rule)
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          getDAORules().add(Wrapper.SCHEDULE_RULE.unwrap(rule));
        }
      }, this, rule);
    } catch (Exception e)
    {
      throw new CoreException(e);
    }
  }

  /**
   * Removes the rule's record from the set in a transaction over both the container and the rule;
   * the rule's own container link is left as it is.
   */
  @RelationModifier(relation = "rules", operation = RelationOperation.REMOVE)
  public void removeRule(final ScheduleRule rule) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          getDAORules().remove(Wrapper.SCHEDULE_RULE.unwrap(rule));
        }
      }, this, rule);
    } catch (Exception e)
    {
      throw new CoreException(e);
    }

  }

  /**
   * Add rules to the container, rejecting the whole set if any of them
   * overlaps an existing rule.
   */
  public void addRules(ScheduleRule... rules) throws CoreException
  {
    /*
     * Reject the set if a rule overlaps an existing one
     */
    for (ScheduleRule rule : rules)
    {
      if (isOverlap(rule))
      {
        throw new CoreException("Rule " + rule
            + " not allowed --> overlaping an existing rule in " + this);
      }
    }

    /*
     * The whole set is ok, add all the rules
     */
    for (ScheduleRule rule : rules)
    {
      // Both sides of the relation are set: the record joins this container's set, then the rule
      // points back to this container.
      addRule(rule);
      rule.setContainer(this);
    }
  }

  /**
   * Return true if the rule's interval overlaps at least one of our rules'
   * intervals
   */
  private boolean isOverlap(ScheduleRule rule)
  {
    Interval itv = rule.getInterval();
    for (ScheduleRule r : getRules())
    {
      // Joda's overlap test is used, so two rules that only touch, one ending where the next
      // starts, do not count as overlapping.
      if (r.getInterval().overlaps(itv))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * The rules write to the clone, not to qc, one after another in the set's iteration order, so
   * each later rule sees the values left by earlier ones.
   */
  public QuantityCurve applyTo(QuantityCurve qc)
  {
    QuantityCurve clone = qc.clone();
    for (ScheduleRule r : getRules())
    {
      r.applyTo(clone);
    }

    return clone;
  }
  
  /**
   * Does the same as the applyTo above, for the smart curve type.
   */
  public com.teldenex.commons.curve.smart.QuantityCurve applyTo(
      com.teldenex.commons.curve.smart.QuantityCurve qc)
  {
    com.teldenex.commons.curve.smart.QuantityCurve clone = qc.clone();
    for (ScheduleRule r : getRules())
    {
      r.applyTo(clone);
    }

    return clone;
  }

  public String toString()
  {
    // Each rule is printed through its own toString, on a new tab-indented line.
    StringBuilder sb = new StringBuilder("Rules set : ");
    for (ScheduleRule rule : getRules())
    {
      sb.append("\n\t [").append(rule).append("]");
    }
    return sb.toString();
  }

  @Override
  public int hashCode()
  {
    // Hash and equality use only the record id, so two wrappers of the same record are equal and
    // hash alike.
    return getId().hashCode();
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof ScheduleRuleContainer))
    {
      return false;
    }

    return ((ScheduleRuleContainer) o).getId().equals(this.getId());
  }

  /**
   * Compares content, ignoring ids and descriptions. Both sets must be the same size, and each
   * rule here must find a rule in the other container with an equal interval, an equal type and an
   * exactly equal capacity. A null other container counts as equivalent only when this one has no
   * rules.
   */
  @Override
  public boolean isEquivalentTo(ScheduleRuleContainer otherContainer)
  {
    Set<ScheduleRule> rules = getRules();

    if (otherContainer == null)
    {
      return rules.isEmpty();
    }

    Set<ScheduleRule> otherRules = otherContainer.getRules();
    if (rules.size() != otherRules.size())
    {
      return false;
    }

    // Here we can compare rules
    for (ScheduleRule rule : rules)
    {
      boolean found = false;
      for (ScheduleRule orule : otherRules)
      {
        if (rule.getInterval().equals(orule.getInterval()))
        {
          if (rule.getRuleType().equals(orule.getRuleType()))
          {
            if (rule.getCapacity() == orule.getCapacity())
            {
              found = true;
            }
          }
        }
      }
      if (!found)
      {
        return false;
      }
    }

    return true;

  }

  @RelationModifier(relation = "schedule", operation = RelationOperation.GETTER)
  public StandardWeeklySchedule getSchedule()
  {
    // Wraps the stored schedule record; the cast expects it to map to a StandardWeeklySchedule.
    return (StandardWeeklySchedule) PersistenceWrapper.getWrapper().wrap(
        this.container.getSchedule());
  }

  @RelationModifier(relation = "schedule", operation = RelationOperation.SETTER)
  public void setSchedule(final StandardWeeklySchedule schedule) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction("Setting ScheduleRuleContainer.schedule")
      {
        public void run() throws PersistenceException
        {
          // A null schedule clears the link; otherwise the schedule's record is stored.
          container.setSchedule(schedule == null ? null : schedule.getDataObject());
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException("Unable to set rule's container", e);
    }
  }

  @Override
  public Referencable getReferencable()
  {
    // The container's referencable is its linked schedule.
    return getSchedule();
  }

  public Set<IScheduleRule> getIRules()
  {
    // Copies the wrapped rules into a new HashSet typed to the interface.
    return new HashSet<IScheduleRule>(getRules());
  }

  /**
   * A storage failure is rethrown unchecked.
   */
  public void removeScheduleRules(Set<IScheduleRule> rules)
  {
    try
    {
      for (IScheduleRule rule : rules)
      {
        // Each element is cast to ScheduleRule, so any other IScheduleRule implementation throws
        // ClassCastException. The loop stops at the first failure.
        removeRule((ScheduleRule) rule);
      }
    }
    catch (CoreException e)
    {
      throw new CoreRuntimeException(e);
    }
  }

  /**
   * Adds a rule over the days of the interval, named by its description. A rule overlapping an
   * existing one is refused.
   */
  public IScheduleRule addRule(Interval i, ScheduleRuleType scheduleRuleType, double capacity, String name)
      throws ApplicationException
  {
    try
    {
      // toDateMidnight truncates each end of the interval to midnight of its day. An interval from
      // 10:00 on one day to 15:00 two days later becomes a rule from the first day's midnight to
      // the third day's midnight, and that end is exclusive.
      ScheduleRule rule = ScheduleFactory.createRule(this, scheduleRuleType, i.getStart().toDateMidnight(),
          i.getEnd().toDateMidnight(), capacity);
      // The description is set in a second step, after the factory has created the rule.
      rule.setDescription(name);
      return rule;
    }
    catch (CoreException e)
    {
      throw new ApplicationException(e);
    }
  }
}
