package com.teldenex.services.core.bo.user;

import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAOContextPermission;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This object represent the permission for the {@link User} to access to a
 * {@link AbstractContext} context.<br>
 */
@MDClass(abbreviation = "CtxtPrmss")
public class ContextPermission extends Permission {

	/** field storing the dao representation of the permission */
	private final DAOContextPermission dao;

	/**
	 * Creates a new {@link ContextPermission} encapsulating the given
	 * {@link DAOContextPermission}.
	 * 
	 * @param dao
	 *            the {@link DAOContextPermission}
	 */
	public ContextPermission(final DAOContextPermission dao) {
		super(dao);
		this.dao = dao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DAOContextPermission getDataObject() {
		return dao;
	}

	/**
	 * getter. Return the {@link AbstractContext} which can be accessed by the
	 * current permission.
	 * 
	 * @return the{@link AbstractContext} which can be accessed by the current
	 *         permission.
	 */
	@RelationModifier(relation = "abstractContext", operation = RelationOperation.GETTER)
	public AbstractContext getAbstractContext() {
		return (AbstractContext) PersistenceWrapper.getWrapper().wrap(dao.getAbstractContext());
	}

	/**
	 * setter. Set the {@link AbstractContext} which can be accessed by the
	 * current permission.
	 * 
	 * @param ctxt
	 *            the {@link AbstractContext} which can be accessed by the
	 *            current permission.
	 */
	@RelationModifier(relation = "abstractContext", operation = RelationOperation.SETTER)
	public void setAbstractContext(final AbstractContext ctxt) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting ContextPermission.AbstractContext") {
				@Override
				public void run() throws PersistenceException {
					dao.setAbstractContext(ctxt == null ? null : ctxt.getDataObject());
				}
			}, this, ctxt);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getReference() {
		return getAbstractContext().getId();
	}

}
