/*
 * Wraps a DAOPriority as a model object that carries a priority type and an ascending flag.
 * Getters read the DAO directly. Each setter makes its DAO write in an anonymous StoreTransaction,
 * passes it to Store.process with this object, and rethrows a PersistenceException as a
 * CoreException. Equality, hashing and the label all derive from the DAO id.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.planner.DAOPriority;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="Prior")
public class Priority implements ModelObject {

	private final DAOPriority priority;
	
	public Priority(DAOPriority dao) {
		this.priority = dao;
	}

	@Override
	public boolean equals(Object o)
	{
		// Only the ids are compared; the type and the ascending flag play no part, which keeps
		// this consistent with hashCode.
		if(!(o instanceof Priority)) {
			return false;
		}
		return ((Priority)o).getId().equals(getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public DAOPriority getDataObject() {
		return priority;
	}

	@Override
	public String getId() {
		return priority.getId();
	}

	@Override
	public String getLabel() {
		// The label is the bracketed id from toString, so an id of 7 gives "[7]".
		return toString();
	}

	public PriorityType getPriorityType(){
		return priority.getPriorityType();
	}
	
	public void setPriorityType(final PriorityType type) throws CoreException{
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
					priority.setPriorityType(type);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public boolean isAscending(){
		return priority.isAscending();
	}
	
	public void setAscending(final boolean asc) throws CoreException{
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
					priority.setAscending(asc);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public String toString() {
		return new StringBuilder("[").append(getId()).append("]").toString();
	}
	
}
