/*
 * A Planner bound to a Context through its DAO. The context is read by wrapping the DAO's context
 * and written inside a StoreTransaction. setSchedulable accepts only a Context and routes it to
 * setContext. createStoredScheduler builds a StoredScheduler from the linked context, that
 * context's scheduling config, the planner's driver and the given curve profile manager, so a
 * context has to be set before scheduling.
 */
package com.teldenex.services.core.bo.results;

import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.results.DAOContextPlanner;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Planner on a context
 */
@MDClass(abbreviation = "CtxtPlnr")
public class ContextPlanner extends Planner {

    /**
     * Same object given to super, kept with its concrete type so the context relation can be
     * reached.
     */
    private final DAOContextPlanner dao;

    /**
     * Constructor
     * @param dao : the DAOContextPlanner to store
     */
    public ContextPlanner(DAOContextPlanner dao) {
        super(dao);
        this.dao = dao;
    }

    /**
     * Get the DAO
     * @return the DAOContextPlanner
     */
    @Override
    public DAOContextPlanner getDataObject() {
        return this.dao;
    }

    /**
     * Get the context
     * @return the Context
     */
    @Override
    @RelationModifier(relation = "context", operation = RelationOperation.GETTER)
    public Context getContext() {
        // The wrapped object is cast, so the stored context must wrap to a Context.
        return (Context) PersistenceWrapper.getWrapper().wrap(this.dao.getContext());
    }

    /**
     * Set the context
     * @param ctxt
     * @throws CoreException
     */
    @RelationModifier(relation = "context", operation = RelationOperation.SETTER)
    public void setContext(final Context ctxt) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // A null argument clears the link; the new context is also passed to
                    // Store.process with this planner.
                    ContextPlanner.this.dao.setContext(ctxt == null ? null : ctxt.getDataObject());
                }

            }, this, ctxt);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }

    @Override
    protected StoredScheduler createStoredScheduler(CurveProfileManager cpm) {
        // getContext is called twice, each time wrapping the DAO's current context; the config
        // comes from the same linked context.
        return new StoredScheduler(this.getContext(), this.getContext().getSchedulingConfig(), this.getDriver(), cpm);
    }

    @Override
    public void setSchedulable(Schedulable schedulable) throws CoreException {
        // instanceof is false for null, so a null schedulable throws IllegalArgumentException
        // instead of clearing the context.
        if ( schedulable instanceof Context ) {
            this.setContext((Context)schedulable);
            return;
        } else {
            // The message is "Unexpected schedulable : " followed by the argument's toString, or
            // "null" for a null argument.
            throw new IllegalArgumentException(new StringBuilder("Unexpected schedulable : ").append(schedulable).toString());
        }
    }

}
