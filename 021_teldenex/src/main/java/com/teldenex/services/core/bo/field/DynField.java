/*
 * Wraps a DAODynField as a model object that holds a field name and a string value. Getters read
 * straight from the DAO. Each setter makes its DAO write inside a StoreTransaction that it passes
 * to Store.process together with this object, and rethrows any PersistenceException as a
 * CoreException. Subclasses bind the field to its owner through getContainer, and identity depends
 * only on the DAO id.
 */
package com.teldenex.services.core.bo.field;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.field.DAODynField;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="DynFld")
public abstract class DynField implements ModelObject {
	
	private final DAODynField dao;

	public DynField(DAODynField dao) {
		this.dao = dao;
	}

	@Override
	public DAODynField getDataObject() {
		return dao;
	}

	@Override
	public String getId() {
		return dao.getId();
	}

	@Override
	public String getLabel() {
		return getField();
	}

	public String getField(){
		return dao.getField();
	}

	public abstract DynFieldContainer getContainer();

	public void setField(final String field) throws CoreException{
		try {
			// The DAO is changed only inside the transaction's run method, so a persistence
			// failure reaches the caller as a CoreException.
			Store.process(new StoreTransaction("Setting DynField.field") {

				@Override
				public void run() throws PersistenceException {
					dao.setField(field);
				}
				
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public String getValue(){
		return dao.getValue();
	}

	public void setValue(final String value) throws CoreException{
		try {
			Store.process(new StoreTransaction("Setting DynField.value") {
				
				@Override
				public void run() throws PersistenceException {
					dao.setValue(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Subclass instances also pass this check, so a ResourceDynField and a TaskDynField with
		// equal ids compare equal, whatever their field or value.
		if(!(o instanceof DynField)){
			return false;
		}
		return ((DynField)o).getId().equals(getId());
	}
}
