/*
 * Permission subtype that keeps a reference string on its DAOReferencePermission, changed only
 * through a StoreTransaction passed to Store.process, with a PersistenceException rethrown as
 * CoreException.
 */
package com.teldenex.services.core.bo.user;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAOReferencePermission;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "RefPrmss")
public class ReferencePermission extends Permission {

	/**
	 * The same DAO is given to Permission and also kept here with its narrower type, so
	 * getDataObject and the reference accessors can use DAOReferencePermission methods.
	 */
	private final DAOReferencePermission dao;

	public ReferencePermission(DAOReferencePermission dao) {
		super(dao);
		this.dao = dao;
	}

	@Override
	public DAOReferencePermission getDataObject() {
		return dao;
	}

	@Override
	public String getReference() {
		return dao.getReference();
	}
	
	public void setReference(final String ref) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting permission's reference") {
				@Override
				public void run() throws PersistenceException {
					dao.setReference(ref);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
}
