/*
 * Base for coefficients linked to a set of resources, built on StaticCoefficient's stored curve
 * and SimpleCoefficient's start and end dates. Adding or removing a resource runs inside a Store
 * transaction and, once that returns, fires a RelationEvent on the "resources" relation. getCurve
 * asks the subclass for the raw curve, which may be shifted by an alternate start date, then
 * forces the value 1 before the start date and from the end date on. The coefficient counts as
 * used while at least one resource is linked.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.event.EventType;
import com.teldenex.services.core.event.RelationEvent;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "RsrCoef")
public abstract class ResourceCoefficient extends StaticCoefficient {
    
    /**
     * Kept with its narrow type so getDataObject returns DAOResourceCoefficient without a cast; it
     * is the same object handed to the superclass constructor.
     */
    private final DAOResourceCoefficient dao;

    public ResourceCoefficient (DAOResourceCoefficient tc) {
        super (tc);
        dao = tc;
    }

    @Override
    public DAOResourceCoefficient getDataObject () {
        return dao;
    }

    private Set<DAOResource> getDAOResources () {
        return getDataObject ().getResources ();
    }

    @RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
    public Set<AbstractResource> getResources () {
        return Wrapper.RESOURCE.wrap (getDAOResources ());
    }

    @RelationModifier(relation = "resources", operation = RelationOperation.ADD)
    public void addResource(final AbstractResource resource) throws CoreException {
        // The event is dispatched only after Store.process returns; any exception from either step
        // is rethrown as a CoreException that keeps the original as its cause.
        try {
            Store.process(new StoreTransaction() {
                
                @Override
                public void run () throws PersistenceException {
                    getDAOResources().add(Wrapper.RESOURCE.unwrap (resource));
                }
                
            }, this, resource);
            EventDispatcher.getInstance().dispatch(new RelationEvent<ResourceCoefficient, AbstractResource>(this, "resources", resource, EventType.CREATION));
        } catch (Exception e) {
            throw (CoreException) new CoreException ("Unable to add a task").initCause (e);
        }
    }
    
    @RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
    public void removeResource (final AbstractResource res) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                
                @Override
                public void run () throws PersistenceException {
                    getDAOResources().remove (Wrapper.RESOURCE.unwrap(res));
                }
                
            }, this, res);
            EventDispatcher.getInstance().dispatch(new RelationEvent<ResourceCoefficient, AbstractResource>(this, "resources", res, EventType.DELETION));
        } catch (Exception e) {
            throw new CoreException ("Unable to add a task");
        }
    }

    protected abstract PercentageCurve getCoefficientCurve(CurveProfile profile, DateTime alternateStartDate);  
    
    public PercentageCurve getCurve(CurveProfile profile, DateTime alternateStartDate) {
        PercentageCurve curve = getCoefficientCurve(profile, alternateStartDate);
        // Joda's contains is half-open, so a start date equal to the profile end is skipped, and
        // the check keeps the override interval's bounds in order. Example: profile days 1 to 31
        // with start day 10 sets 1 over days 1 to 10.
        if (getStartDate () != null && profile.getInterval().contains(getStartDate())) {
            curve.override(new Interval(profile.getStartDate(), getStartDate()), new Percentage(1d));
        }
        // The span from the end date to the profile end is also set to 1, so subclass values
        // survive only between the two dates.
        if (getEndDate () != null && profile.getInterval().contains(getEndDate())) {
            curve.override(new Interval(getEndDate(), profile.getEndDate()), new Percentage(1d));
        }
        return curve;
    }
    
    public PercentageCurve getCurve(CurveProfile profile) {
        // Passes null, which StockCoefficient treats as having no alternate start.
        return getCurve(profile, null);
    }
    
    @Override
    public boolean isUsed () {
        if (!getResources().isEmpty()) {
            return true;
        }
        return false;
    }

}
