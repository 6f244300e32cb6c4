/*
 * Facade over a core skill level: getters read through to the wrapped level, and setters forward
 * to it, turning CoreException into service exceptions. breakCoreReferences() drops the reference,
 * after which the delegating methods can no longer be used. A static helper turns facade levels
 * back into core levels for calls into the core layer.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class represents a facade level
 * <p>
 */
class FacadeLevel implements TrackedFacadeObject, Level {

    /**
     * Inner level
     */
    private com.teldenex.services.core.bo.skill.Level level;

    /**
     * Creates a new facade level
     * 
     * @param level
     *            Inner level
     */
    private FacadeLevel(com.teldenex.services.core.bo.skill.Level level) {
	this.level = level;
    }

    @Override
    public String getId() {
	return level.getId();
    }

    @Override
    public com.teldenex.services.core.bo.skill.Level getInnerObject() {
	return level;
    }

    @Override
    public String getDescription() {
	return level.getDescription();
    }

    @Override
    public String getName() {
	return level.getName();
    }

    @Override
    public void setDescription(String desc) throws ServiceException {
	// A failed write of the name or description surfaces as a DATABASE_WRITE technical error with
	// the core exception attached.
	try {
	    level.setDescription(desc);
	} catch (CoreException e) {
	    throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
	}
    }

    @Override
    public void setName(String name) throws ServiceException {
	try {
	    level.setName(name);
	} catch (CoreException e) {
	    throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
	}
    }

    /**
     * Creates a list of inner levels from a list of facade levels
     * 
     * @param list
     *            List of facade levels
     * @return List of inner levels
     */
    static List<com.teldenex.services.core.bo.skill.Level> createLevels(
	    List<Level> list) {
	// The result is presized to the input and keeps its order. Each element must be a FacadeLevel,
	// or the cast throws ClassCastException, and an empty list gives an empty list. Example:
	// facade levels [A, B] give [A.getInnerObject(), B.getInnerObject()].
	List<com.teldenex.services.core.bo.skill.Level> res = new ArrayList<com.teldenex.services.core.bo.skill.Level>(
		list.size());
	for (Level l : list) {
	    res.add(((FacadeLevel) l).getInnerObject());
	}
	return res;
    }

    @Override
    public Set<String> delete() throws ServiceException {
	return FacadeUtils.delete(level);
    }

    @Override
    public boolean isDeletable() {
	// Deletable exactly when the core level reports it is not in use.
	return !level.isUsed();
    }

    @Override
    public double getEfficiency() {
	return level.getEfficiency();
    }

    @Override
    public void setEfficiency(double value) throws ServiceException {
	// Unlike the name and description setters, a failure here is wrapped in a plain
	// ServiceException.
	try {
	    level.setEfficiency(value);
	} catch (CoreException e) {
	    throw new ServiceException(e);
	}
    }

    @Override
    public void breakCoreReferences() {
	level = null;
    }

    @Override
    public SkillLevelSet getLevelSet() {
	// Builds a facade for the level's skill level set through the shared FACTORY on each call.
	return FACTORY.createFacadeSkillLevelSet(level.getSkillLevelSet());
    }
}
