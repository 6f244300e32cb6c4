/*
 * Wraps a persisted base context as one dated step in an Organization's ordered plan list, linked
 * to a Simulation through two relations, context and content. Reads go straight to the DAO, while
 * each write runs inside Store.process and turns a PersistenceException into a checked
 * CoreException. The end of a plan's period is the date of the next plan in its parent, so
 * getEndDate and getInterval depend on the parent's child order.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.dao.context.DAOBaseContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "BsCtxt")
@NodeDescriptor(children = {Simulation.class, SimulationFolder.class})
public class Plan extends SimulationFolder
{
    public static final Logger logger = Logger.getLogger(Plan.class);

    // Holds the same DAO given to the superclass, kept with its own type so getDataObject and the
    // accessors need no cast.
    private final DAOBaseContext base;

    public Plan(DAOBaseContext dao)
    {
        super(dao);
        this.base = dao;
    }

    @Override
    public DAOBaseContext getDataObject()
    {
        return base;
    }

    @RelationModifier(relation = "context", operation = RelationOperation.GETTER)
    public Simulation getContext()
    {
        return (Simulation) PersistenceWrapper.getWrapper().wrap(base.getContext());
    }

    @RelationModifier(relation = "context", operation = RelationOperation.SETTER)
    public void setContext(final Simulation context) throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    // A null simulation clears the relation; otherwise its data object is stored.
                    base.setContext(context == null ? null : context.getDataObject());
                }
            }, this, context);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "content", operation = RelationOperation.GETTER)
    public Simulation getContent()
    {
        return (Simulation) PersistenceWrapper.getWrapper().wrap(base.getContent());
    }

    @RelationModifier(relation = "content", operation = RelationOperation.SETTER)
    public void setContent(final Simulation context) throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    base.setContent(context == null ? null : context.getDataObject());
                }
            }, this, context);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
    }

    public void updateContext(Simulation context) throws CoreException
    {
        setContext(context);
    }

    public void updateContent(Simulation context) throws CoreException
    {
        // The old content is detached from this container before the new one is set and attached,
        // so a simulation replaced here no longer points at this plan. The new simulation must not
        // be null, since it is given this plan as its container.
        if (getContent() != null)
        {
            getContent().setContainer(null);
        }
        this.setContent(context);
        context.setContainer(this);
    }

    public DateTime getDate()
    {
        return base.getDate();
    }

    public void setDate(final DateTime date) throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    base.setDate(date);
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
    }

    public void updateDate(DateTime date) throws CoreException
    {
        setDate(date);
    }

    @Override
    public Organization getParent()
    {
        return (Organization) super.getParent();
    }

    public Plan getPreviousBase()
    {
        return this.getParent().getPreviousBase(this);
    }

    public Plan getNextBase()
    {
        return this.getParent().getNextBase(this);
    }

    public long getRealCost()
    {
        return base.getRealCost();
    }

    public void setRealCost(final long cost) throws CoreException
    {
        // Like the other setters, the new value reaches the DAO only inside the store transaction,
        // and only this plan is passed to Store.process.
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    base.setRealCost(cost);
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
    }

    public double getAchievement()
    {
        return base.getAchievement();
    }

    public void setAchievement(final double value) throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    base.setAchievement(value);
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
    }

    public DateTime getEndDate()
    {
        // With plans P1, P2, P3 in the parent, P1 ends at P2's date, while P3, having no next
        // plan, ends at null.
        Plan b = getNextBase();
        if (b == null)
        {
            return null;
        }
        else
        {
            return b.getDate();
        }
    }

    public Interval getInterval()
    {
        // Either missing bound gives null; otherwise the Joda Interval runs from this plan's date
        // to the next plan's date and throws IllegalArgumentException if that end lies before the
        // start.
        if (getDate() == null || getEndDate() == null)
        {
            return null;
        }
        else
        {
            return new Interval(getDate(), getEndDate());
        }
    }

    public Simulation getSelectedSimulation()
    {
        // The selected simulation is whatever the context relation points to.
        return getContext();
    }

    public Simulation getRandomSimulation()
    {
        // Takes the first Simulation child in the iteration order of the returned set, or null
        // when there is none; which child comes first depends on that set.
        Set<Simulation> children = NodeUtils.getChildren(this, false, Simulation.class);
        if (children.isEmpty())
        {
            return null;
        }
        return children.iterator().next();
    }

    /**
     * The organization holding this plan.
     */
    public Organization getOrganization()
    {
        return getParent();
    }
}
