/*
 * Specializes the dynamic field for fields owned by a resource. It keeps its own typed
 * DAOResourceDynField reference to the DAO handed to the superclass, so getDataObject can return
 * the narrower type. The resource relation is read through the persistence wrapper and written
 * through a transactional setter, and that resource also acts as the field's container.
 */
package com.teldenex.services.core.bo.field;

import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.field.DAOResourceDynField;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="RsrDynFld")
public class ResourceDynField extends DynField {

	private final DAOResourceDynField resourceDao;
	
	public ResourceDynField(DAOResourceDynField dao) {
		super(dao);
		this.resourceDao = dao;
	}

	@Override
	public DAOResourceDynField getDataObject() {
		return resourceDao;
	}

	@RelationModifier(relation="resource", operation = RelationOperation.GETTER)
	public AbstractResource getResource(){
		// The raw DAO resource goes through the shared persistence wrapper, so callers get an
		// AbstractResource model object.
		return PersistenceWrapper.getWrapper().wrap(resourceDao.getResource());
	}
	
	@RelationModifier(relation="resource", operation = RelationOperation.SETTER)
	public void setResource(final AbstractResource res) throws CoreException{
		try {
			Store.process(new StoreTransaction("Setting ResourceDynField.resource") {
				
				@Override
				public void run() throws PersistenceException {
					// A null resource stores null and clears the link. Otherwise the resource's
					// DAO is stored, and the resource itself is passed to Store.process beside
					// this field.
					resourceDao.setResource(res == null ? null : res.getDataObject());
				}
			}, this, res);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	

	@Override
	public DynFieldContainer getContainer() {
		return getResource();
	}
}
