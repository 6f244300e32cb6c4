/*
 * Wraps a core coefficient behind the Coefficient facade and maintains its place in a coefficient
 * tree. Moves between parents (addChild, removeChild, setParent) run both sides of the link in one
 * ComplexStoreTransaction via Store.process, while other writes call the core coefficient
 * directly. Arguments are cast to FacadeCoefficient and their private core field is read, so only
 * facades of this class may be passed. Subclasses supply clone.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class FacadeCoefficient implements Coefficient, TrackedFacadeObject {


	/**
	 * The core coefficient every method forwards to; set by the package-private constructor and
	 * cleared only by breakCoreReferences.
	 */
	private com.teldenex.services.core.bo.coefficient.Coefficient coefficient;
	
	FacadeCoefficient(com.teldenex.services.core.bo.coefficient.Coefficient coeff){
		coefficient = coeff;
	}
	
	@Override
	public com.teldenex.services.core.bo.coefficient.Coefficient getInnerObject() {
		return coefficient;
	}
	
	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof FacadeCoefficient)) return false;
		// Equality goes by id through getId, so two facades over separate core objects with the
		// same id are equal; any non-FacadeCoefficient, null included, is unequal.
		return getId().equals(((FacadeCoefficient)obj).getId());
	}
	
	@Override
	public int hashCode(){
		return coefficient.hashCode();
	}

	@Override
	public void breakCoreReferences() {
		coefficient = null;
	}

	

	public void addChild(Coefficient subTask) throws ServiceException {
		// subTask has no null check: reading its field throws NullPointerException, and a
		// non-FacadeCoefficient throws ClassCastException, both before the transaction starts.
		final com.teldenex.services.core.bo.coefficient.Coefficient child = ((FacadeCoefficient)subTask).coefficient;
		try {
			Store.process(
					new ComplexStoreTransaction(){
						public void run() throws PersistenceException, CoreException, ValidationException {
							// Detaching from a current parent first makes this a move, so the
							// child is not left in its old parent's list.
							com.teldenex.services.core.bo.coefficient.Coefficient parent = child.getParent();
							if (parent != null) {
								parent.removeChild(child);
								child.setParent(null);
							}
							coefficient.addChild(child);
							child.setParent(coefficient);
						}
					},
					coefficient, child);
		} catch (PersistenceException de) {
			// Persistence failures become DATABASE_WRITE errors with the cause kept;
			// CoreException, ValidationException and runtime exceptions from the transaction leave
			// unchecked as CoreRuntimeException.
			throw new ServiceTechnicalException( TechnicalError.DATABASE_WRITE,de);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);

		}
	}

	public Set<String> delete() throws ServiceException {
		return FacadeUtils.delete(coefficient);
	}

	
	public List<Coefficient> getChildren() {
		return new ArrayList<Coefficient>( FACTORY.createFacadeCoefficientsList( coefficient.getChildren()));
	}

	
	public String getId() {
		return coefficient.getId();
	}

	public String getName() {
		return coefficient.getName();
	}

	
	public Coefficient getParent() {
		return FACTORY.createFacadeCoefficient(coefficient.getParent());
	}

	
	public void removeChild(Coefficient subTask) throws ServiceException {
		final com.teldenex.services.core.bo.coefficient.Coefficient child = ((FacadeCoefficient)subTask).coefficient;
		try {
			Store.process(
					new ComplexStoreTransaction(){
						public void run() throws PersistenceException, CoreException, ValidationException {
							// Both sides of the link are cleared inside one transaction: the entry
							// in this coefficient's list, then the child's parent pointer.
							coefficient.removeChild(child);
							child.setParent(null);
						}
					},
					coefficient, child);
		}catch (PersistenceException de) {
			throw new ServiceTechnicalException( TechnicalError.DATABASE_WRITE,de);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	
		
	}
	
	public void setName(String name) throws ServiceException {
		try {
			coefficient.setName(name);
		} catch (CoreException e) {
			// Core failures come back as a plain ServiceException here, not the DATABASE_WRITE
			// technical error the tree edits use.
			throw new ServiceException(e);
		}
	}
	
	public void setParent(Coefficient parentCoefficient) throws ServiceException{
		// parentCoefficient must be a non-null FacadeCoefficient. The move runs as one transaction: it
		// detaches from the old parent, then attaches to parentCoefficient.
		final com.teldenex.services.core.bo.coefficient.Coefficient parent = ((FacadeCoefficient)parentCoefficient).coefficient;
		try {
			Store.process(
					new ComplexStoreTransaction(){
						public void run() throws PersistenceException, CoreException, ValidationException {
							com.teldenex.services.core.bo.coefficient.Coefficient pa = coefficient.getParent();
							if (pa != null) {
								// The old link is cut on both sides, parent pointer first, before
								// the new parent is set and told to add this coefficient.
								coefficient.setParent(null);
								pa.removeChild(coefficient);
							}
							coefficient.setParent(parent);
							parent.addChild(coefficient);
						}
						
					},
					coefficient, parent);
		}catch (PersistenceException de) {
			throw new ServiceTechnicalException( TechnicalError.DATABASE_WRITE, de );
		} catch (Exception e) {
			throw new CoreRuntimeException(e);

		}
		
	}
	
	public boolean isAncestorOf(Coefficient potentialChild){
		// A null or non-facade argument fails on the cast or the field read; otherwise NodeUtils
		// decides from the two core coefficients.
		return NodeUtils.isAncestorOf(coefficient, ((FacadeCoefficient)potentialChild).coefficient);
	}

	@Override
	public abstract  Coefficient clone();

	public boolean isUsed() {
		return coefficient.isUsed();
	}
	
	public Context getContext(){
		return FACTORY.createFacadeContext(coefficient.getContext());
	}

	public void insertChildAt(Coefficient child, final int index) throws ServiceException{
		Assert.notNull(child);
		// Valid positions run from 0 to the current child count: with 3 children, 0 through 3 are
		// passed on, while -1 or 4 throws IndexOutOfBoundsException before the core coefficient is
		// touched.
		if ((index < 0 || (index> coefficient.getChildren().size()))){
			throw new IndexOutOfBoundsException("Failed insertion at index "+index+", the parent has "+coefficient.getChildren().size()+" children");
		}
		try {
			coefficient.insertChildAt(((FacadeCoefficient)child).getInnerObject(), index);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
}
