/*
 * Keeps one precedence link between a source task and a destination task, storing the type,
 * required progress and lag in a DAO, and writing every change through Store.process. The update
 * methods run the checks first: the rules engine where they call it, then a graph cycle check.
 * Only after those do they move the link from the old task's link list to the new one and store
 * the new end. updateEnds sets both ends of a link that has neither. The Biz getters present the
 * same data as a ModelLink for scheduling, and isSupported rejects some precedence types when an
 * end is a TaskContainer.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.util.GraphUtils;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOTaskConstraintLink;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Duration;

@MDClass(abbreviation = "TskCtrLk")
public class TaskConstraintLink implements ModelObject, IMetaDictionary, ReferencableComponent, ModelLink {

    /**
     * Holds all persisted state; each getter reads from it and each setter writes to it inside a
     * Store transaction.
     */
    private final DAOTaskConstraintLink dao;

    public TaskConstraintLink(DAOTaskConstraintLink dao) {
        this.dao = dao;
    }

    /**
     * hashCode and equals both use only the DAO id, so two wrappers around the same stored link
     * are equal and hash alike.
     */
    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    /**
     * Writes the type with no rule validation, which updatePrecedenceType adds; a
     * PersistenceException from the store is rethrown as CoreException.
     */
    public void setPrecedenceType(final TaskLink value)
            throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    dao.setPrecedenceType(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public void updatePrecedenceType(TaskLink value) throws CoreException,
            ValidationException {
        // Validation runs first, so a type the rules engine rejects throws ValidationException and
        // the stored type stays as it was.
        RulesEngine.getInstance().validate(
                new FieldEvent(this,
                        BOField.TASKCONSTRAINTLINK_PRECEDENCETYPE,
                        FieldAction.SET, value));
        setPrecedenceType(value);
    }

    public TaskLink getPrecedenceType() {
        return (dao.getPrecedenceType());
    }

    /**
     * Required progress of the source before the link is met; isProgressRate and getRate both read
     * this value.
     */
    public void setProgress(final double value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setProgress(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public double getProgress() {
        return getDataObject().getProgress();
    }

    @Override
    public String getId() {
        return (dao.getId());
    }

    @Override
    public DAOTaskConstraintLink getDataObject() {
        return dao;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @RelationModifier(relation = "sourceTask", operation = RelationOperation.GETTER)
    public Task getSourceTask() {
        // The DAO end is turned back into its Task business object through the persistence
        // wrapper.
        return (Task) PersistenceWrapper.getWrapper().wrap(dao.getSourceTask());
    }

    @RelationModifier(relation = "sourceTask", operation = RelationOperation.SETTER)
    public void setSourceTask(final Task ts)
            throws IllegalArgumentException,
            CoreException {
        try {
        	// The new task is passed to Store.process along with this link; a null task clears the
        	// source end.
        	Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setSourceTask(ts == null ? null : ts.getDataObject());
				}
        	}, this, ts);
        } catch (PersistenceException e) {
        	throw new CoreException(e);
        }
    }

    public void updateSourceTask(Task ts) throws ValidationException,
            CoreException {
        // Re-setting the current source is a no-op, so no rule event fires and no link list is
        // touched.
        if (ts.equals(getSourceTask())) {
            return; // nothing to do
        }

        // The rule check and the cycle check both come before any change, so if either throws, the
        // link and both tasks' link lists stay as they were.
        RulesEngine.getInstance().validate(
                new RelationEvent(BORelation.TASKCONSTRAINTLINK_SOURCE,
                        RelationOperation.SETTER, this, ts));

        // check that the new relation does not create a cycle
        GraphUtils.assertNotCycle(ts, this.getDestTask());

        // Detaching from the old source before the new one is stored keeps the link in only one
        // source task's list.
        Task ot = getSourceTask();
        if (ot != null) {
            ot.removeSourceLink(this);
        }
        setSourceTask(ts);
        ts.addSourceLink(this);
    }

    public void updateDestTask(Task ts) throws CoreException {
        if (ts.equals(getDestTask())) {
            return; // nothing to do
        }

        // Unlike updateSourceTask, this path runs only the cycle check before changing the
        // destination.
        GraphUtils.assertNotCycle(this.getSourceTask(), ts);

        Task ot = getDestTask();
        if (ot != null) {
            ot.removeDestLink(this);
        }
        setDestTask(ts);
        ts.addDestLink(this);
    }
    
    public void updateEnds (Task source, Task dest) throws ValidationException, CoreException {
    	// Allowed only on a link with no ends yet; if either end is already set it throws
    	// IllegalStateException and changes nothing.
    	if (getSourceTask() == null && getDestTask() == null) {
	    	// Only the source relation event goes to the rules engine; the cycle check then covers
	    	// the pair as a whole.
	    	RulesEngine.getInstance().validate(
	                new RelationEvent(BORelation.TASKCONSTRAINTLINK_SOURCE,
	                        RelationOperation.SETTER, this, source));
	
	        GraphUtils.assertNotCycle(source, dest);
	    	
	    	// The destination is stored and registered first, then the source, each end added to
	    	// its task's link list.
	    	this.setDestTask(dest);
	    	dest.addDestLink(this);
	    	
	    	this.setSourceTask(source);
	    	source.addSourceLink(this);
    	} else {
    		throw new IllegalStateException("Callable method only if both ends are not set");
    	}
    }

    @RelationModifier(relation = "destTask", operation = RelationOperation.GETTER)
    public Task getDestTask() {
        return (Task) PersistenceWrapper.getWrapper().wrap(dao.getDestTask());
    }

    @RelationModifier(relation = "destTask", operation = RelationOperation.SETTER)
    public void setDestTask(final Task ts)
            throws IllegalArgumentException,
            CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
				// A null task clears the destination end.
				dao.setDestTask(ts == null ? null : ts.getDataObject());
		        }}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof TaskConstraintLink)) {
            return false;
        }
        // Two links are equal only when their DAO ids match, so a link is never equal to a
        // different object type.
        return ((TaskConstraintLink) o).getId().equals(this.getId());
    }

    @Override
    public String toString() {
        try {
            return ("Link " + this.getPrecedenceType() + " from '" + this.getSourceTask().getName() + "' to '" + this.getDestTask().getName() + "'");
        } catch (Exception ex) {
            // an end may not be set yet
            return ("Link " + this.getPrecedenceType() + " from '" + this.getSourceTask() + "' to '" + this.getDestTask() + "'");
        }
    }

    public boolean isProgressRate() {
        // Example: progress 0.0 gives false, 0.25 gives true, and a negative value also gives
        // false.
        if (this.getProgress() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The lag is stored as a Joda Duration on the DAO inside a Store transaction.
     */
    public void setLag(final org.joda.time.Duration value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setLag(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public org.joda.time.Duration getLag() {
        return getDataObject().getLag();
    }

    /**
     * Biz view of the link for the scheduling model: both ends are wrapped in their Biz task
     * decorators, the rate is the required progress and the type the precedence type.
     */
    public ModelTask getSource() {
        // Each end is wrapped in a fresh Biz task on every call.
        return BizFactory.TASK.create(getSourceTask());
    }

    public ModelTask getDestination() {
        return BizFactory.TASK.create(getDestTask());
    }

    public double getRate() {
        return getProgress();
    }

    public TaskLink getType() {
        return getPrecedenceType();
    }

    /**
     * Checks whether the link's precedence type is supported by its ends.
     */
    public boolean isSupported() {
        return isSupported(getSourceTask(), getPrecedenceType(), getDestTask());
    }

    public static boolean isSupported(Task source, TaskLink precedence, Task dest) {
        // START_TO_START fails when the source is a container, END_TO_END when the destination is,
        // and START_TO_END when either is. Any other type returns true. Example: START_TO_END from
        // a UniqueTask to a TaskGroup returns false.
        switch (precedence) {
            case START_TO_START:
                return !(source instanceof TaskContainer);
            case START_TO_END:
                boolean res = !(source instanceof TaskContainer);
                if (!res) {
                    return false;
                }
                return !(dest instanceof TaskContainer);
            case END_TO_END:
                return !(dest instanceof TaskContainer);
        }
        return true;
    }

    @Override
    public Referencable getReferencable() {
        // References made through this link resolve to its source task.
        return getSourceTask();
    }
}
