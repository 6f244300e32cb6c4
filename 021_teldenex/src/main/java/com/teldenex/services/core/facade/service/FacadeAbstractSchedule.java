/*
 * Wraps a core schedule behind the facade schedule interface, exposing its name, its context and
 * its place in a parent and child tree. Writes are forwarded to the core schedule. CoreException
 * and PersistenceException become ServiceTechnicalException, and other failures become the
 * unchecked CoreRuntimeException. The tree methods first check through FacadeUtils.checkObject
 * that breakCoreReferences has not cleared the wrapped schedule. Facade results are built by
 * FACTORY and passed through Stat.returned, and equality and hashing delegate to the core
 * schedule.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Facade class for Abstract Schedules.
 */
public abstract class FacadeAbstractSchedule
    implements TrackedFacadeObject, AbstractSchedule {

    /**
     * The inner core abstract schedule object.
     */
    private com.teldenex.services.core.bo.schedule.AbstractSchedule schedule;

    /**
     * Constructs a {@link FacadeAbstractSchedule} with the given
     * core abstract schedule object.
     * @param schedule the inner core abstract schedule object
     */
    FacadeAbstractSchedule(com.teldenex.services.core.bo.schedule.AbstractSchedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public String getId() {
        return this.schedule.getId();
    }

    @Override
    public String getName() {
        return this.schedule.getName();
    }

    @Override
    public void setName(String name) throws ServiceException {
        try {
            this.schedule.setName(name);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public com.teldenex.services.core.bo.schedule.AbstractSchedule getInnerObject() {
        return this.schedule;
    }

    @Override
    public Set<String> delete() throws ServiceException {
        return FacadeUtils.delete(this.schedule);
    }

    @Override
    public int hashCode() {
        // Delegates to the core schedule so that it agrees with equals; after breakCoreReferences
        // it throws NullPointerException.
        return this.schedule.hashCode();
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof FacadeAbstractSchedule)) {
            return false;
        }

        // Equal wrappers hold equal core schedules; null and non-facade objects fail the
        // instanceof test above.
        return this.schedule.equals(((FacadeAbstractSchedule) obj).schedule);
    }

    @Override
    public void breakCoreReferences() {
        this.schedule = null;
    }

    @Override
    public Context getContext() {
        return Stat.returned(FACTORY.createFacadeContext(this.schedule.getContext()));
    }

    @Override
    public List<AbstractSchedule> getChildren() {
        FacadeUtils.checkObject(this.schedule, "schedule");
        return Stat.returned(new ArrayList<AbstractSchedule>(FACTORY.createFacadeAbstractSchedulesList(this.schedule.getChildren())));
    }

    @Override
    public void addChild(AbstractSchedule sched) throws ServiceException, ValidationException {
        FacadeUtils.checkObject(this.schedule, "schedule");
        // The cast requires the child to be a FacadeAbstractSchedule; other implementations fail
        // with ClassCastException.
        final com.teldenex.services.core.bo.schedule.AbstractSchedule child = ((FacadeAbstractSchedule) sched).schedule;
        try {
            this.schedule.addNewChild(child);
        } catch (CoreException de) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            throw new CoreRuntimeException(e);
        }

    }

    @Override
    public AbstractSchedule getParent() {
        FacadeUtils.checkObject(this.schedule, "schedule");
        return Stat.returned(FACTORY.createFacadeAbstractSchedule(this.schedule.getParent()));
    }

    @Override
    public void removeChild(final AbstractSchedule subTask) throws ServiceException {
        FacadeUtils.checkObject(this.schedule, "schedule");
        final com.teldenex.services.core.bo.schedule.AbstractSchedule child = ((FacadeAbstractSchedule) subTask).schedule;
        try {

            // Both edits run as one ComplexStoreTransaction, handed to Store.process together with
            // the two schedules it changes.
            Store.process(new ComplexStoreTransaction() {

                @Override
                public void run()
                    throws PersistenceException, CoreException, ValidationException {
                    FacadeAbstractSchedule.this.schedule.removeChild(child);
                    // Clearing the child's parent keeps it from still pointing at the schedule it
                    // was just removed from.
                    child.setParent(null);
                }

            }, this.schedule, child);

        } catch (PersistenceException de) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            throw new CoreRuntimeException(e);
        }
    }

    @Override
    public void insertChildAt(AbstractSchedule child, int index) throws ServiceException, ValidationException {
        if (child == null) {
            throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
        }

        // The index may equal the child count, which appends. With 3 children, indexes 0 to 3 are
        // accepted and 4 throws. There is no checkObject call here, so a cleared schedule fails
        // with NullPointerException.
        if (index < 0 || index > this.schedule.getChildren().size()) {
            throw new IndexOutOfBoundsException("Failed insertion at index "
                + index + ", the parent has " + this.schedule.getChildren().size()
                + " children");
        }

        try {
            this.schedule.insertChildAt(((FacadeAbstractSchedule) child).getInnerObject(), index);

        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }

    }

    @Override
    public boolean isAncestorOf(AbstractSchedule potentialChild) {
        FacadeUtils.checkObject(this.schedule, "schedule");
        // Ancestry is decided by NodeUtils on the two core schedules; the argument must be a
        // FacadeAbstractSchedule.
        return NodeUtils.isAncestorOf(
            this.schedule,
            ((FacadeAbstractSchedule) potentialChild).schedule
        );
    }

    @Override
    public AbstractSchedule createClone() throws ServiceException {
        // CloneFactory.cloneDesc copies the core schedule, and the copy is wrapped in a new facade
        // schedule.
        return Stat.returned(FACTORY.createFacadeAbstractSchedule(CloneFactory.cloneDesc(this.schedule)));

    }

}
