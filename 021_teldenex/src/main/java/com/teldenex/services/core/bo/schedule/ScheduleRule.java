/*
 * Wraps a persisted schedule rule record and lets it reshape quantity curves over the rule's date
 * range. Reads go straight to the wrapped DAOScheduleRule. Every setter runs its change inside a
 * StoreTransaction passed to Store.process with this rule, and turns a PersistenceException into a
 * CoreException. A rule covers the span from its start date to its end date, open-ended where
 * either is null. applyTo rewrites each overlapping curve entry to a duration-weighted mix of its
 * old value and the value the rule type gives: zero for ABSENCE, the capacity for PRESENCE, and a
 * toggle for SWAP.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.SpecialFieldValues;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRule;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import com.teldenex.biz.model.schedule.IScheduleRule;

/**
 * A Schedule rule as part of a {@link ScheduleRuleContainer}.
 * 
 */
@MDClass(abbreviation = "SchedRul")
public class ScheduleRule implements ModelObject, ReferencableComponent, IScheduleRule
{
  /**
   * The persisted record behind this rule; getters read from it and setters change it, so the
   * wrapper keeps no rule data of its own.
   */
  private final DAOScheduleRule rule;

  public ScheduleRule(DAOScheduleRule dao)
  {
    this.rule = dao;
  }

  public DAOScheduleRule getDataObject()
  {
    return this.rule;
  }

  public String getId()
  {
    return this.rule.getId();
  }

  /**
   * Rules have no separate label; the description serves as one, so a null description gives a
   * null label.
   */
  public String getLabel()
  {
    return getDescription();
  }

  public String getDescription()
  {
    return this.rule.getDescription();
  }

  public void setDescription(final String d) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          ScheduleRule.this.rule.setDescription(d);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }

  public DateMidnight getStartDate()
  {
    return this.rule.getStartDate();
  }

  public void setStartDate(final DateMidnight date) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          ScheduleRule.this.rule.setStartDate(date);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }

  public DateMidnight getEndDate()
  {
    return this.rule.getEndDate();
  }

  public void setEndDate(final DateMidnight date) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          ScheduleRule.this.rule.setEndDate(date);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }

  public ScheduleRuleType getRuleType()
  {
    return this.rule.getRuleType();
  }

  public void setRuleType(final ScheduleRuleType type) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          ScheduleRule.this.rule.setRuleType(type);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }

  /**
   * Wraps the stored container record back into a ScheduleRuleContainer through the shared
   * PersistenceWrapper; the cast expects the record to map to that class.
   */
  @RelationModifier(relation = "container", operation = RelationOperation.GETTER)
  public ScheduleRuleContainer getContainer()
  {
    return (ScheduleRuleContainer) PersistenceWrapper.getWrapper().wrap(
        this.rule.getContainer());
  }

  @RelationModifier(relation = "container", operation = RelationOperation.SETTER)
  public void setContainer(final ScheduleRuleContainer container)
      throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          // A null container clears the link; otherwise the container's own record is stored, not
          // its wrapper.
          ScheduleRule.this.rule
              .setContainer(container == null ? null : container.getDataObject());
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException("Unable to set rule's container", e);
    }
  }

  /**
   * A null start falls back to SpecialFieldValues.MIN_DATE and a null end to
   * SpecialFieldValues.MAX_DATE, so a rule without dates covers the whole range. Joda intervals
   * include the start and exclude the end, so a rule ending on a date stops at that date's
   * midnight. Joda throws IllegalArgumentException when the end comes before the start.
   */
  public Interval getInterval()
  {
    return new Interval(getStartDate() == null ? SpecialFieldValues.MIN_DATE
        : getStartDate(), getEndDate() == null ? SpecialFieldValues.MAX_DATE
        : getEndDate());
  }

  public double getCapacity()
  {
    return this.rule.getCapacity();
  }

  public void setCapacity(final double capac) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          ScheduleRule.this.rule.setCapacity(capac);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }

  /**
   * Changes the given curve in place, one entry at a time, using only that entry's own overlap
   * with the rule; entries outside the rule's interval keep their values.
   */
  void applyTo(QuantityCurve qc)
  {
    Interval i = getInterval();
    for (StrictCurve.Entry<Double> entry : qc)
    {
      // the overlapping part of the entry takes the rule's value, the rest keeps its own
      if (i.overlaps(entry.getInterval()))
      {
        double newValue = 0.0;
        switch (getRuleType())
        {
          case ABSENCE :
            newValue = 0.0;
            newValue = mix(entry.getInterval(), entry.getValue(), entry.getInterval()
                .overlap(i), newValue);
            break;
          case PRESENCE :
            // A capacity of zero or below falls back to 1.0 as the present value.
            newValue = getCapacity() > 0 ? getCapacity() : 1.0;
            newValue = mix(entry.getInterval(), entry.getValue(), entry.getInterval()
                .overlap(i), newValue);
            break;
          case SWAP :
            // SWAP flips the entry: an entry at exactly 0.0 becomes the capacity (or 1.0 when the
            // capacity is not positive), and any other value becomes 0.0. The flipped value is
            // still weighted by the overlap.
            newValue = entry.getValue() == 0.0 ? (getCapacity() > 0 ? getCapacity()
                : 1.0) : 0.0;
            newValue = mix(entry.getInterval(), entry.getValue(), entry.getInterval()
                .overlap(i), newValue);
            break;
        }
        entry.setValue(newValue);
      }
    }
  }
  
  /**
   * Does the same rewrite as the other applyTo, for the smart curve whose entries hold Quantity
   * objects; values are read through getValue() and written back as new Quantity instances.
   */
  void applyTo(com.teldenex.commons.curve.smart.QuantityCurve qc)
  {
    Interval i = getInterval();
    for (Curve.Entry<Quantity> entry : qc)
    {
      // the overlapping part of the entry takes the rule's value, the rest keeps its own
      if (i.overlaps(entry.getInterval()))
      {
        double newValue = 0.0;
        switch (getRuleType())
        {
          case ABSENCE :
            newValue = 0.0;
            newValue = mix(entry.getInterval(), entry.getValue().getValue(), entry.getInterval()
                .overlap(i), newValue);
            break;
          case PRESENCE :
            newValue = getCapacity() > 0 ? getCapacity() : 1.0;
            newValue = mix(entry.getInterval(), entry.getValue().getValue(), entry.getInterval()
                .overlap(i), newValue);
            break;
          case SWAP :
            // Here the SWAP test is the Quantity's isNull() rather than a comparison of the number
            // with 0.0.
            newValue = entry.getValue().isNull() ? (getCapacity() > 0 ? getCapacity()
                : 1.0) : 0.0;
            newValue = mix(entry.getInterval(), entry.getValue().getValue(), entry.getInterval()
                .overlap(i), newValue);
            break;
        }
        entry.setValue(new Quantity(newValue));
      }
    }
  }

  /**
   * Duration-weighted average over the entry: the part outside the overlap keeps bqtt and the
   * overlapping part takes newQtt. Example: a 10-hour entry at 1.0 with a 4-hour overlap and
   * newQtt 0.0 gives (6h*1.0 + 4h*0.0)/10h = 0.6. A full overlap gives exactly newQtt.
   */
  private double mix(Interval big, double bqtt, Interval ovlp, double newQtt)
  {
    double value = (big.toDurationMillis() - ovlp.toDurationMillis()) * bqtt;
    value += ovlp.toDurationMillis() * newQtt;
    return value / big.toDurationMillis();
  }

  public String toString()
  {
    // Dates are read from the record, not from getInterval(), so a missing date prints as null
    // rather than as the MIN/MAX fallback.
    StringBuilder sb = new StringBuilder("Rule ").append(getId());
    sb.append(" (").append(this.rule.getStartDate()).append(" -> ").append(
        this.rule.getEndDate()).append(") : ").append(getRuleType()).append(" >> ")
        .append(this.rule.getDescription()).append("]");
    return sb.toString();
  }

  @Override
  public Referencable getReferencable()
  {
    // A rule without a container yields null; otherwise it borrows the container's referencable.
    if (getContainer() != null)
    {
      return getContainer().getReferencable();
    }
    
    return null;
  }

  /**
   * Gives the same value as getRuleType() under a second name.
   */
  public ScheduleRuleType getType()
  {
    return getRuleType();
  }
}
