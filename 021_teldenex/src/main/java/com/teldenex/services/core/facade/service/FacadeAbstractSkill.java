/*
 * Wraps a core skill object behind the service-level AbstractSkill interface, forwarding reads to
 * it and turning core and persistence failures into service exceptions. Tree edits (addChild,
 * removeChild, setParent) run their paired parent and child updates inside a
 * ComplexStoreTransaction handed to Store.process, while single-field writes call the core skill
 * directly. Core objects coming back are rewrapped through FACTORY, and skill arguments are cast
 * to this class so their inner skill can be taken out. After breakCoreReferences clears the
 * wrapped skill, methods that read it throw NullPointerException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Abstract facade skill. Concrete instantiation is in subclasses
 * 
 */
public abstract class FacadeAbstractSkill implements AbstractSkill,TrackedFacadeObject{
	
	
	/** Facade logger */
	public static final Logger logger = Logger.getLogger(FacadeAbstractSkill.class);
	
	/** The skill wrapped by the facade */
	private com.teldenex.services.core.bo.skill.AbstractSkill skill;
	
	/**
	 * Constructor.
	 * This constructor cannot be instantiated outside this package
	 * @param sk The wrapped skill
	 */
	FacadeAbstractSkill(com.teldenex.services.core.bo.skill.AbstractSkill sk){
		skill = sk;
	}

	/**
	 * Protected method to get the encapsulated core object  
	 * @return The encapsulated AbstractSkill
	 */
	protected com.teldenex.services.core.bo.skill.AbstractSkill getInnerSkill() {
		return skill;
	}

	public boolean isInner() {
		return false;
	}
	
	public String getId() {
		return skill.getId();
	}

	public String getName() {
		return skill.getName();
	}

	public void setName(final String name) throws ServiceException {
		try {
			skill.setName(name);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE,e);		
		} 
	}

	/**
	 * Uses only the two arguments, not this skill; both must be non-null FacadeAbstractSkill
	 * instances, since each is cast to reach its core skill before NodeUtils decides.
	 */
	public boolean isChildAllowed(AbstractSkill parent, AbstractSkill child) {
		Assert.notNull(parent);
		Assert.notNull(child);
		return NodeUtils.isChildAllowed(((FacadeAbstractSkill)parent).getInnerSkill(), ((FacadeAbstractSkill)child).getInnerSkill());
	}
	
	/**
	 * Null is rejected here with IllegalArgumentException, while removeChild reports null as a
	 * ServiceLogicalException; a non-facade argument fails the cast with ClassCastException.
	 */
	public void addChild(AbstractSkill subSkill) throws ServiceException{
		if (subSkill == null)
			throw new IllegalArgumentException("Child skill is null");
		final com.teldenex.services.core.bo.skill.AbstractSkill child = ((FacadeAbstractSkill)subSkill).getInnerSkill();
		try {
			Store.process(
					new ComplexStoreTransaction(){
						public void run() throws PersistenceException, CoreException, ValidationException {
							// The child is first detached from any current parent, so adding it
							// here moves it rather than leaving it in its old parent's list.
							com.teldenex.services.core.bo.skill.AbstractSkill parent = child.getParent();
							if (parent != null) {
								parent.removeChild(child);
								child.setParent(null);
							}
							skill.addChild(child);
							child.setParent(skill);
						}
					},
					skill, child);
		} catch (PersistenceException e) {
			// Persistence failures map to a DATABASE_WRITE technical error; every other exception
			// from the transaction, checked or not, is rethrown unchecked as CoreRuntimeException.
			throw new ServiceTechnicalException( TechnicalError.DATABASE_WRITE);
		} catch (Exception e) {
			throw new CoreRuntimeException( e);

		}
	}
	
	@Override
	public int hashCode() {
		// Built from the id, matching equals below, so facades over separate core instances with
		// the same id hash alike and compare equal.
		return getId().hashCode();
	}
	
	@Override
	public boolean equals(final Object o) {
		// Any object that is not a FacadeAbstractSkill, null included, is unequal.
		if (!( o instanceof FacadeAbstractSkill)) return false;
		return ((FacadeAbstractSkill)o).getInnerObject().getId().equals(skill.getId());
	}
	
	
	
	public List<AbstractSkill> getChildren() {
		// The factory's wrapped list is copied into a new ArrayList, so callers may change the
		// returned list without changing the core skill's children.
		return new ArrayList<AbstractSkill>(FACTORY.createFacadeSkillsList(skill.getChildren()));
	}


	public AbstractSkill getParent() {
		return FACTORY.createFacadeSkill(skill.getParent());
	}

	
	public void removeChild(AbstractSkill subSkill) throws ServiceException {
		if (subSkill == null)
			throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
		final com.teldenex.services.core.bo.skill.AbstractSkill child = ((FacadeAbstractSkill)subSkill).getInnerSkill();
		try {
			Store.process(
					new ComplexStoreTransaction(){
						public void run() throws PersistenceException, CoreException, ValidationException {
							// Both sides of the link are cleared in one transaction: the child
							// leaves this skill's list, then its parent pointer becomes null.
							skill.removeChild(child);
							child.setParent(null);
						}
					},
					skill, child);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);

		}
	}

	
	public void setParent(AbstractSkill parentSkill) throws ServiceException {
		// parentSkill must be a non-null facade skill. The move runs as one transaction: it detaches
		// from the old parent, then attaches to the new one.
		final com.teldenex.services.core.bo.skill.AbstractSkill parent = ((FacadeAbstractSkill)parentSkill).getInnerSkill();
		try {
			Store.process(
					new ComplexStoreTransaction(){
						public void run() throws PersistenceException, CoreException, ValidationException {
							com.teldenex.services.core.bo.skill.AbstractSkill pa = skill.getParent();
							if (pa != null) {
								// Here the skill's parent pointer is cleared before the old
								// parent's list is updated, the reverse of the order addChild uses
								// for its child.
								skill.setParent(null);
								pa.removeChild(skill);
							}
							skill.setParent(parent);
							parent.addChild(skill);
						}
						
					},
					skill, parent);
		}catch (PersistenceException de) {
			// Here the persistence exception is kept as the cause of the technical error.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de );
		} catch (Exception e) {
			throw new CoreRuntimeException(e);

		}
	}

	
	public Set<String> delete() throws ServiceException {
		// Deletion is handled entirely by FacadeUtils.delete, and the returned strings are
		// whatever it reports.
		return FacadeUtils.delete(skill);
	}

	
	public boolean isAncestorOf(AbstractSkill potentialChild) {
		// The argument's private field is read directly, so a null argument throws
		// NullPointerException and a non-facade one ClassCastException; a cleared wrapper on
		// either side yields false.
		final com.teldenex.services.core.bo.skill.AbstractSkill as = ((FacadeAbstractSkill)potentialChild).skill;
		if ((skill == null) || (as == null))
			return false;
		return NodeUtils.isAncestorOf(skill, as);
	}

	
	
	public com.teldenex.services.core.bo.skill.AbstractSkill getInnerObject() {
		return skill;
	}

	
	public void insertChildAt(AbstractSkill skl, final int index) throws ServiceException {
		try {
			// No index check is made here; the index goes straight to the core insertChildAt, and
			// a CoreException becomes a DATABASE_WRITE error.
			skill.insertChildAt(((FacadeAbstractSkill)skl).getInnerObject(), index);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}
	}

	
	public SkillLevelSet getLevelSet() {
		// Returns null when the core skill reports no level set; otherwise each call builds a new
		// FacadeSkillLevelSet wrapper.
		if (skill.getLevelSet() == null)
			return null;
		return new FacadeSkillLevelSet(skill.getLevelSet());
	}

	public void setLevelSet(SkillLevelSet set) throws ServiceException {
		try {
			// Passing null clears the core level set; otherwise set must be a FacadeSkillLevelSet.
			// CoreException and ValidationException both surface as DATABASE_WRITE errors with the
			// cause kept.
			if (set == null)
				skill.updateLevelSet(null);
			else
				skill.updateLevelSet(((FacadeSkillLevelSet)set).getInnerObject());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE,e);		
		} catch (ValidationException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE,e);		
		} 
	}

	public SkillLevelSet getInheritedLevelSet() {
		return new FacadeSkillLevelSet(skill.getInheritedLevelSet());
	}


	public boolean isUsed() {
		return skill.isUsed();
	}

	public void breakCoreReferences() {
		// Afterwards isAncestorOf returns false, while other readers of skill, hashCode and equals
		// included, throw NullPointerException.
		skill = null;
	}

	public Context getContext(){
		return FACTORY.createFacadeContext(skill.getContext());
	}
}
