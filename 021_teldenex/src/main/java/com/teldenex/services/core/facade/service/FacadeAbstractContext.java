/*
 * Wraps a core context behind the facade context interface. Most operations first pass the wrapped
 * context to FacadeUtils.checkObject and only then delegate. Tree changes (addChild, removeChild)
 * run as one Store transaction over parent and child, with the same exception mapping as the
 * category wrapper. Child lists go through the current user's filter before they are wrapped by
 * FACTORY. Locks, rights and deletion jobs are obtained through CurrentUser and Deleter using the
 * wrapped object. Equality and hashing use the core id, and breakCoreReferences releases the
 * wrapped context.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.Lock;
import com.teldenex.services.facade.RecordedAction;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class FacadeAbstractContext implements AbstractContext, TrackedFacadeObject {

    /**
     * This is the wrapped core context. The constructor requires it to be non-null, and
     * breakCoreReferences later sets it to null.
     */
    private com.teldenex.services.core.bo.context.AbstractContext context;
    public final static Logger logger = Logger.getLogger(FacadeAbstractContext.class);

    /**
     * Create a FacadeAbstractContext wrapper around the given abstractContext object.
     * The abstractContext must not be null.
     * @param abstractContext A non-null abstractContext object to wrap
     */
    public FacadeAbstractContext(com.teldenex.services.core.bo.context.AbstractContext abstractContext) {
        Assert.notNull(abstractContext);
        this.context = abstractContext;
    }

    @Override
    public void breakCoreReferences() {
        this.context = null;
    }

    /**
     * Both the argument and the wrapped context are checked before any transaction starts. The
     * argument must be a FacadeAbstractContext because its field is read directly.
     */
    public void addChild(AbstractContext abstractContext) throws ServiceException, SynchronizationException {
        Assert.notNull(abstractContext);
        FacadeUtils.checkObject(this.context);
        final com.teldenex.services.core.bo.context.AbstractContext child = ((FacadeAbstractContext)abstractContext).context;
        try {
            Store.process(new ComplexStoreTransaction() {

                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // The child is detached from any previous parent first, so a move within the
                    // tree is never left half done.
                    com.teldenex.services.core.bo.context.AbstractContext parent = child.getParent();
                    if (parent != null) {
                        parent.removeChild(child);
                        child.setParent(null);
                    }
                    context.addChild(child);
                    child.setParent(context);
                }

            }, this.context, child);
        } catch (PersistenceException de) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            // Checked core and validation failures raised inside run are rethrown as an unchecked
            // CoreRuntimeException.
            throw new CoreRuntimeException(e);
        }
    }

    @Override
    public int hashCode() {
        // This goes through getId, so hashing runs the same checkObject guard as getId.
        return this.getId().hashCode();
    }

    public Set<String> delete() throws ServiceException, SynchronizationException {
        FacadeUtils.checkObject(this.context);
        // The same guard runs before the core object is deleted, and the returned set comes
        // straight from FacadeUtils.delete.
        return FacadeUtils.delete(this.context);
    }

    public List<AbstractContext> getChildren() throws LockException,
            SynchronizationException {
        FacadeUtils.checkObject(this.context);
        List<com.teldenex.services.core.bo.context.AbstractContext> contexts = context.getChildren();
        // Only the filtered list is wrapped, so callers see the children as returned by the
        // current user's filter, not the raw core list.
        contexts = CurrentUser.userFilter().filterContextList(contexts);
        return new ArrayList<AbstractContext>(FACTORY.createFacadeContexts(contexts));
    }

    @Override
    public String getId() {
        // This two-argument check names the object and declares no checked exception, which is why
        // getId, getName and getDescription do not declare SynchronizationException.
        FacadeUtils.checkObject(this.context, "abstractContext");
        return this.context.getId();
    }

    public String getName() {
        FacadeUtils.checkObject(this.context, "abstractContext");
        return this.context.getName();
    }

    public AbstractContext getParent() throws SynchronizationException {
        FacadeUtils.checkObject(this.context);
        return FACTORY.createFacadeContext(this.context.getParent());
    }

    public void removeChild(AbstractContext abstractContext) throws ServiceException, SynchronizationException {
        Assert.notNull(abstractContext);
        FacadeUtils.checkObject(this.context);
        final com.teldenex.services.core.bo.context.AbstractContext child = ((FacadeAbstractContext)abstractContext).context;
        try {
            Store.process(new ComplexStoreTransaction() {

                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // Removing the child and clearing its parent happen together in one
                    // transaction.
                    context.removeChild(child);
                    child.setParent(null);
                }

            }, this.context, child);
        } catch (PersistenceException de) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            throw new CoreRuntimeException(e);
        }
    }

    /**
     * Any exception from the core setter, not only CoreException, is reported as DATABASE_WRITE.
     * No checkObject guard runs first.
     */
    public void setName(String name) throws ServiceException {
        try {
            context.setName(name);
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public com.teldenex.services.core.bo.context.AbstractContext getInnerObject() {
        return context;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FacadeAbstractContext)) {
            return false;
        }
        // The other wrapper's inner object is compared by id, so both wrappers must still hold
        // their core objects.
        return ((FacadeAbstractContext) object).getInnerObject().getId().equals(this.context.getId());
    }

    public boolean isAncestorOf(AbstractContext potentialChild) throws SynchronizationException  {
        FacadeUtils.checkObject(this.context);
        return NodeUtils.isAncestorOf(this.context, ((FacadeAbstractContext)potentialChild).context);
    }

    /**
     * The insertion happens outside a Store transaction, and the argument must be a
     * FacadeAbstractContext or the cast fails.
     */
    public void insertChildAt(AbstractContext childContext, int childIndex) throws ServiceException, SynchronizationException {
        FacadeUtils.checkObject(this.context);
        try {
            context.insertChildAt(((FacadeAbstractContext) childContext).getInnerObject(), childIndex);
        } catch (CoreException ce) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, ce);
        }
    }

    public String getDescription() {
        FacadeUtils.checkObject(this.context, "abstractContext");
        return context.getDescription();
    }

    public void setDescription(String description) throws ServiceException{
        try {
            context.setDescription(description);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    /**
     * Unlike delete, this returns a job built by Deleter for the wrapped context instead of
     * deleting immediately.
     */
    public Job<Set<String>> getDeletionJob() throws SynchronizationException {
        FacadeUtils.checkObject(this.context);
        return Deleter.createJob(this.context);
    }

    /**
     * The model name is read and written directly, with no guard and no exception mapping.
     */
    public String getModel() {
        return context.getModel();
    }

    public void setModel(String modelName) {
        context.setModel(modelName);
    }

    public Lock getLock() throws SynchronizationException {
        FacadeUtils.checkObject(this.context);
        // The current user's lock control looks up the lock on the core context, and FACTORY wraps
        // the result for the facade.
        return FACTORY.createFacadeLock(CurrentUser.lockControl().getLock(this.context));
    }

    /**
     * A CoreException from the lock control becomes a generic ServiceException, while a
     * LockException propagates unchanged.
     */
    public void lock() throws ServiceException, LockException, SynchronizationException {
        FacadeUtils.checkObject(this.context);
        try {
            CurrentUser.lockControl().lock(this.context);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    /**
     * The unlock path mirrors lock: the wrapped context is checked first and CoreException is
     * wrapped the same way.
     */
    public void unlock() throws ServiceException, LockException, SynchronizationException {
        FacadeUtils.checkObject(this.context);
        try {
            CurrentUser.lockControl().unlock(this.context);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }


    public void refresh() throws SynchronizationException, StorageException {
    }

    public Rights getUserRights() {
        return CurrentUser.rightsManager().getRights(this.context, true);
    }

    public RecordedAction getLastRecordedAction(UserAction action) throws SynchronizationException {
        FacadeUtils.checkObject(this.context);
        return null;
    }

    public boolean isLastSibling() throws SynchronizationException {
        // The core context's position among its siblings is decided by NodeUtils after the usual
        // guard.
        FacadeUtils.checkObject(this.context);
        return NodeUtils.isLastSibling(this.context);
    }

}
