/*
 * Base for coefficients linked to a set of tasks, built on StaticCoefficient's stored curve and
 * SimpleCoefficient's dates. Adding or removing a task runs inside a Store transaction and then
 * fires a RelationEvent on the "tasks" relation. getCurve takes the subclass's raw curve and
 * forces the value 1 before the start date and from the end date to the profile end. The
 * coefficient counts as used while any task is linked.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.event.EventType;
import com.teldenex.services.core.event.RelationEvent;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.Interval;

@MDClass(abbreviation = "TskCoef")
public abstract class TaskCoefficient extends StaticCoefficient {
    
    /**
     * Narrow-typed copy of the DAO given to the superclass, so getDataObject needs no cast.
     */
    private final DAOTaskCoefficient dao;

    public TaskCoefficient (DAOTaskCoefficient tc) {
        super (tc);
        dao = tc;
    }

    @Override
    public DAOTaskCoefficient getDataObject () {
        return dao;
    }

    private Set<DAOTask> getDAOTasks () {
        return getDataObject ().getTasks ();
    }

    @RelationModifier(relation = "tasks", operation = RelationOperation.GETTER)
    public Set<Task> getTasks () {
        return Wrapper.TASK.wrap(getDAOTasks ());
    }

    @RelationModifier(relation = "tasks", operation = RelationOperation.ADD)
    public void addTask(final Task task) throws CoreException {
        // The event fires only if Store.process returns normally; any exception from either step
        // is rethrown as a CoreException.
        try {
            Store.process(new StoreTransaction() {
                
                @Override
                public void run () throws PersistenceException {
                    getDAOTasks().add(Wrapper.TASK.unwrap (task));
                }
                
            }, this, task);
            EventDispatcher.getInstance().dispatch(new RelationEvent<TaskCoefficient, Task>(this, "tasks", task, EventType.CREATION));
        } catch (Exception e) {
            throw new CoreException ("Unable to add a task");
        }
    }
    
    @RelationModifier(relation = "tasks", operation = RelationOperation.REMOVE)
    public void removeTask (final Task task) throws CoreException {
        try {
            // Mirrors addTask: the DAO removal runs in a transaction, then a DELETION event is
            // dispatched.
            Store.process(new StoreTransaction() {
                
                @Override
                public void run () throws PersistenceException {
                    getDAOTasks().remove (Wrapper.TASK.unwrap(task));
                }
                
            }, this, task);
            EventDispatcher.getInstance().dispatch(new RelationEvent<TaskCoefficient, Task>(this, "tasks", task, EventType.DELETION));
        } catch (Exception e) {
            throw new CoreException ("Unable to add a task");
        }
    }
    
    @Override
    public boolean isUsed () {
        if (!getTasks().isEmpty()) {
            return true;
        }
        return false;
    }

    protected abstract PercentageCurve getCoefficientCurve(CurveProfile profile);
    
    public PercentageCurve getCurve(CurveProfile profile) {
        PercentageCurve curve = getCoefficientCurve(profile);
        // Joda's contains is half-open, so a start date equal to the profile end leaves the curve
        // untouched, and the check keeps the override interval running forward. Example: profile
        // days 1 to 31 with start day 10 sets 1 over days 1 to 10.
        if (getStartDate () != null && profile.getInterval().contains(getStartDate())) {
            curve.override(new Interval(profile.getStartDate(), getStartDate()), new Percentage(1d));
        }
        // The span from the end date to the profile end is also set to 1, leaving subclass values
        // only between the two dates.
        if (getEndDate () != null && profile.getInterval().contains(getEndDate())) {
            curve.override(new Interval(getEndDate(), profile.getEndDate()), new Percentage(1d));
        }
        return curve;
    }

}
