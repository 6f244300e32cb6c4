/*
 * Exposes a core skill level set to service callers. On reads, core levels and contexts are turned
 * into facade objects through the shared FACTORY. On writes, FacadeLevel arguments are unwrapped
 * back to core levels. Adding and removing a level updates both sides of the link: the set's own
 * level list and the level's owning-set field. Those two methods report refusal by returning false
 * rather than throwing. A CoreException from a write becomes ServiceException or
 * ServiceTechnicalException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FacadeSkillLevelSet implements FacadeObject, SkillLevelSet {

	/**
	 * Final, so this facade stays bound to one core set for its whole life.
	 */
	private final com.teldenex.services.core.bo.skill.SkillLevelSet set;

	FacadeSkillLevelSet(com.teldenex.services.core.bo.skill.SkillLevelSet set) {
		this.set = set;
	}

	@Override
	public String getId() {
		return set.getId();
	}

	@Override
	public com.teldenex.services.core.bo.skill.SkillLevelSet getInnerObject() {
		return set;
	}

	@Override
	public List<Level> getLevels() {
		// The converted levels are copied into a new ArrayList, so editing the returned list
		// leaves the set alone. Use addLevel, removeLevel or insertLevelAt to change its contents.
		return new ArrayList<Level>(FACTORY.createFacadeLevels(set.getLevels()));
	}

	@Override
	public String getName() {
		return set.getName();
	}

	@Override
	public Range<Level> getRequirementDefaultLevelRange() {
		// The stored minimum becomes the range's from and the stored maximum its to.
		// setRequirementDefaultLevelRange takes a range apart the same way.
		return new RangeFactory().createRange(FACTORY.createFacadeLevel(set.getRequirementDefaultMinLevel()), FACTORY.createFacadeLevel(set.getRequirementDefaultMaxLevel()));
	}

	@Override
	public Level getResourceDefaultLevel() {
		return FACTORY.createFacadeLevel(set.getResourceDefaultLevel());
	}

	@Override
	public void setName(String name) throws ServiceException {
		try {
			set.setName(name);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public void setRequirementDefaultLevelRange(Range<Level> range) throws ServiceException {
		try {
			// Both ends must be FacadeLevel instances or the cast throws ClassCastException. A
			// null end is accepted and stores null for that bound.
			FacadeLevel from = (FacadeLevel) range.from();
			FacadeLevel to = (FacadeLevel) range.to();
			set.setRequirementDefaultMinLevel(from == null ? null : from.getInnerObject());
			set.setRequirementDefaultMaxLevel(to == null ? null : to.getInnerObject());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public void setResourceDefaultLevel(Level level) throws ServiceException {
		try {
			// Unlike the range setter, a null level here throws NullPointerException on
			// getInnerObject, so a null default cannot be stored through this method.
			set.setResourceDefaultLevel(((FacadeLevel) level).getInnerObject());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public Set<String> delete() throws ServiceException {
		// A set that refuses deletion yields an empty result instead of an exception, so callers
		// must inspect the result or call isDeletable first.
		if (! set.isDeletable()) {
			return new HashSet<String>();
		}
		return FacadeUtils.delete(set);
	}

	
	@Override
	public boolean addLevel(Level level) throws ServiceException {
		Assert.notNull(level);
		com.teldenex.services.core.bo.skill.Level lvl = ((FacadeLevel)level).getInnerObject();
		
		// A level that already has an owning set is refused, including one owned by this set. For
		// example, adding the same level twice returns true and then false.
		if(lvl.getSkillLevelSet() != null)
			return false;
		
		try {
			// Both sides of the link are set: the set gains the level, and the level points back
			// at the set, which removeLevel later checks.
			set.addLevel(lvl);
			lvl.setSkillLevelSet(set);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
		return true;
	}
	
	@Override
	public boolean removeLevel(Level level) throws ServiceException {
		Assert.notNull(level);
		com.teldenex.services.core.bo.skill.Level lvl = ((FacadeLevel)level).getInnerObject();
		
		// Only a level owned by this set and used by nothing can be removed. A level with no owning
		// set also returns false.
		if(! set.equals(lvl.getSkillLevelSet()))
			return false;
		// A level still in use is kept even when this set owns it.
		if(lvl.isUsed())
			return false;
		
		try {
			set.removeLevel(lvl);
			// Clearing the back-reference lets the level be added to a set again, because addLevel
			// rejects any level that already has an owner.
			lvl.setSkillLevelSet(null);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
		return true;
	}
	
	@Override
	public void insertLevelAt(Level lvl, int index)	throws ServiceException {
		Assert.notNull(lvl);
		try {
			// Unlike addLevel, this does not check or set the level's owning set. The index is
			// passed unchanged to the core set.
			set.insertLevelAt(((FacadeLevel)lvl).getInnerObject(), index);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	
	@Override
	public boolean isDeletable() {
		return set.isDeletable();
	}

	@Override
	public Context getContext() {
		return FACTORY.createFacadeContext(set.getContext());
	}
}
