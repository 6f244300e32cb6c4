/*
 * Wraps a DAORecordedAction as a model object that records a UserAction taken at a date. The
 * record is tied to a user and a context, and it points at a target through a reference string.
 * Reads go straight to the DAO. Every setter runs its DAO change inside a StoreTransaction handed
 * to Store.process together with this object, and rethrows a PersistenceException as a
 * CoreException. Relation getters pass the DAO's related object through PersistenceWrapper to get
 * model objects back, and the target is looked up from the stored reference within the stored
 * context.
 */
package com.teldenex.services.core.bo.user;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

@MDClass(abbreviation = "RcrdActn")
public class RecordedAction implements ModelObject {

	/**
	 * Backing persistent record; all state is read from and written to it, none is cached in this
	 * object.
	 */
	private final DAORecordedAction dao;
	
	public RecordedAction(DAORecordedAction dao) {
		this.dao = dao;
	}
	
	@Override
	public DAORecordedAction getDataObject() {
		return dao;
	}

	@Override
	public String getId() {
		return dao.getId();
	}

	@Override
	public String getLabel() {
		// The label is the bracketed id built by toString, not the action or the date.
		return toString();
	}
	
	public UserAction getAction() {
		return dao.getAction();
	}
	
	public void setAction(final UserAction action) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting RecordedAction.action") {
				@Override
				public void run() throws PersistenceException {
					dao.setAction(action);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	public DateTime getDate() {
		return dao.getDate();
	}
	
	public void setDate(final DateTime date) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting RecordedAction.date") {
				@Override
				public void run() throws PersistenceException {
					dao.setDate(date);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	public String getReference() {
		return dao.getReference();
	}
	
	public void setReference(final String reference) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting RecordedAction.reference") {
				@Override
				public void run() throws PersistenceException {
					dao.setReference(reference);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="context", operation=RelationOperation.GETTER)
	public Context getContext() {
		// The wrapper turns the DAO context into a model object; the cast throws
		// ClassCastException if what it returns is not a Context.
		return (Context) PersistenceWrapper.getWrapper().wrap(dao.getContext());
	}
	
	@RelationModifier(relation="context", operation=RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting RecordedAction.context") {
				@Override
				public void run() throws PersistenceException {
					// A null context is stored as null, which clears the relation; otherwise the
					// model object is unwrapped to its DAO before storing.
					dao.setContext(context == null ? null : context.getDataObject());
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="user", operation=RelationOperation.GETTER)
	public User getUser() {
		return (User) PersistenceWrapper.getWrapper().wrap(dao.getUser());
	}
	
	@RelationModifier(relation="user", operation=RelationOperation.SETTER)
	public void setUser(final User user) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting RecordedAction.context") {
				@Override
				public void run() throws PersistenceException {
					dao.setUser(user == null ? null : user.getDataObject());
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	public Referencable getTarget() {
		// Builds a reference object from the stored reference string and resolves it within this
		// action's context, so the result depends on both stored fields.
		return QueryCaller.getInstance().getByReference(getContext(), ReferenceFactory.createReference(getReference()));
	}
	
	@SuppressWarnings("unchecked")
	public <E extends Referencable> E getTarget(Class<E> klass) {
		Referencable ref = getTarget();
		if(ref==null)
			return null;
		// Returns the target only when it is an instance of klass; a target of another type yields
		// null, the same as finding no target at all.
		if(klass.isInstance(ref)) {
			return (E) ref;
		}
		return null;
	}
	
	@Override
	public String toString() {
		// An id of 42 gives "[42]".
		return new StringBuilder("[").append(getId()).append("]").toString();
	}
}
