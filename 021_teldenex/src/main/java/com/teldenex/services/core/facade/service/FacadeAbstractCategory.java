/*
 * Wraps a core category so that it can be exposed through the facade category interface. Getters
 * delegate to the wrapped object, and related objects are wrapped through FACTORY. Moves in the
 * tree (addChild, removeChild, setParent) run as one Store transaction that names every object
 * touched. A PersistenceException becomes a ServiceTechnicalException with DATABASE_WRITE, and any
 * other failure becomes a CoreRuntimeException. Equality and hashing use the core id. After
 * breakCoreReferences, any method that reads the wrapped category fails with a
 * NullPointerException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.AbstractCategory;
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

// TODO GERER LE CAS OU LE CONTEXTE EST SYNCHRONIZED
public abstract class FacadeAbstractCategory implements AbstractCategory, TrackedFacadeObject {
	/**
	 * This is the wrapped core category, set to null by breakCoreReferences.
	 */
	private com.teldenex.services.core.bo.category.AbstractCategory category;

	/**
	 * Unlike the context wrapper, this constructor accepts a null category without checking.
	 */
	FacadeAbstractCategory(com.teldenex.services.core.bo.category.AbstractCategory abstractCategory) {
		this.category = abstractCategory;
	}

	/**
	 * @return l'objet coeur correspondant
	 */
	protected com.teldenex.services.core.bo.category.AbstractCategory getInnerCategory() {
		return category;
	}

	@Override
	public String getId() {
		return category.getId();
	}

	public String getName() {
		return category.getName();
	}

	public void setName(String name) throws ServiceException {
		try {
			category.setName(name);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * The result does not depend on this instance. Both arguments must be facade categories, or
	 * the casts throw ClassCastException.
	 */
	public boolean isChildAllowed(AbstractCategory parent, AbstractCategory child) {
		Assert.notNull(parent);
		Assert.notNull(child);

		return (NodeUtils.isChildAllowed(((FacadeAbstractCategory) parent).getInnerCategory(),
				((FacadeAbstractCategory) child).getInnerCategory()));
	}

	public void addChild(AbstractCategory childCategory) throws ServiceException {
		if (childCategory == null) {
			throw new IllegalArgumentException("Child skill is null");
		}
		// The inner object is taken before the transaction, so a wrong argument type fails before
		// anything is written.
		final com.teldenex.services.core.bo.category.AbstractCategory child = ((FacadeAbstractCategory) childCategory)
				.getInnerCategory();
		try {
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					// The child is first detached from its current parent so that it is never
					// listed under two parents. Re-adding it to the same parent moves it to
					// wherever addChild places new children.
					com.teldenex.services.core.bo.category.AbstractCategory parent = child.getParent();
					if (parent != null) {
						parent.removeChild(child);
						child.setParent(null);
					}
					category.addChild(child);
					child.setParent(category);
				}

			}, this.category, child);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		} catch (Exception e) {
			// CoreException and ValidationException thrown by run also end up here, as an
			// unchecked CoreRuntimeException.
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public int hashCode() {
		// The hash is taken from the id so that it stays consistent with equals, which compares
		// ids.
		return this.getId().hashCode();
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof FacadeAbstractCategory)) {
			return false;
		}
		// Both wrappers must still hold their core objects. Two distinct wrappers around objects
		// with the same id are equal.
		return ((FacadeAbstractCategory) object).getInnerObject().getId().equals(this.category.getId());
	}

	public List<AbstractCategory> getChildren() {
		// The wrapped children are copied into a new list that belongs to the caller.
		return new ArrayList<AbstractCategory>(FACTORY.createFacadeCategoriesList(category.getChildren()));
	}

	public AbstractCategory getParent() {
		return FACTORY.createFacadeAbstractCategory(category.getParent());
	}

	public void removeChild(AbstractCategory childCategory) throws ServiceException {
		// A null argument is reported as a ServiceLogicalException here, whereas addChild throws
		// IllegalArgumentException.
		if (childCategory == null) {
			throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
		}
		final com.teldenex.services.core.bo.category.AbstractCategory child = ((FacadeAbstractCategory) childCategory)
				.getInnerCategory();
		try {
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					// Removing the child and clearing its parent link happen in one transaction,
					// so neither side is left pointing at the other.
					category.removeChild(child);
					child.setParent(null);
				}

			}, this.category, child);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Detaching and attaching are committed in one store transaction over this category and the
	 * new parent, as in addChild.
	 */
	public void setParent(AbstractCategory parentCategory) throws ServiceException {
		// A null parentCategory throws NullPointerException here, before the transaction starts.
		final com.teldenex.services.core.bo.category.AbstractCategory parent = ((FacadeAbstractCategory) parentCategory)
				.getInnerCategory();

		try {
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					// The parent link is cleared before the old parent drops this category, and
					// only then is the new parent attached.
					com.teldenex.services.core.bo.category.AbstractCategory pa = category.getParent();
					if (pa != null) {
						category.setParent(null);
						pa.removeChild(category);
					}
					category.setParent(parent);
					parent.addChild(category);
				}

			}, this.category, parent);
		} catch (PersistenceException de) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	public Set<String> delete() throws ServiceException {

		return FacadeUtils.delete(this.category);
	}

	public boolean isAncestorOf(AbstractCategory potentialChild) {
		// The other category's field is read directly, so it must be a FacadeAbstractCategory that
		// still holds its core object.
		return NodeUtils.isAncestorOf(this.category, ((FacadeAbstractCategory) potentialChild).category);
	}

	@Override
	public com.teldenex.services.core.bo.category.AbstractCategory getInnerObject() {
		return category;
	}

	/**
	 * Unlike addChild, the insertion runs outside a Store transaction and leaves the child's
	 * previous parent untouched. A CoreException becomes DATABASE_WRITE.
	 */
	public void insertChildAt(AbstractCategory child, int childIndex) throws ServiceException {
		try {
			category.insertChildAt(((FacadeAbstractCategory) child).getInnerObject(), childIndex);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}
	}

	public boolean isUsed() {
		return category.isUsed();
	}

	@Override
	public void breakCoreReferences() {
		// After this call, getId, equals and hashCode throw NullPointerException.
		category = null;
	}

	public Context getContext() {
		return FACTORY.createFacadeContext(this.category.getContext());
	}

}
