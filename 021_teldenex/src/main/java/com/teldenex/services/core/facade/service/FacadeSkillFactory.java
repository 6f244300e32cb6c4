/*
 * Creates new core skill-domain objects through DomainFactory and returns facade wrappers around
 * them. Any CoreException raised while creating becomes a ServiceTechnicalException tagged
 * DATABASE_WRITE. Skills and roles are built from the same core Skill type. They differ in the
 * priority taken from the matching FacadeSkillType entry and in the factory method that wraps the
 * result. Lookup by id goes through QueryCaller rather than DomainFactory and declares no checked
 * exception.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.SkillFactory;

public class FacadeSkillFactory implements SkillFactory {

private static final Factory FACTORY 		= Factory.getInstance();
	
	@Override
	public Skill createSkill() throws ServiceException {
		try {
			com.teldenex.services.core.bo.skill.Skill skill = com.teldenex.services.core.dao.DomainFactory.createSkill();
			// The priority is set before wrapping. It is what separates this object from one made
			// by createRole, which builds the same core type with the ROLE priority.
			skill.setPriority(Factory.FacadeSkillType.SKILL.getPriority());
			return FACTORY.createFacadeSkill(skill);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public SkillFolder createSkillGroup() throws ServiceException {
		try {
			return FACTORY.createFacadeSkillFolder(com.teldenex.services.core.dao.DomainFactory.createSkillFolder());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public Level createLevel() throws ServiceException {
		try {
			return FACTORY.createFacadeLevel(com.teldenex.services.core.dao.DomainFactory.createLevel());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public SkillLevelSet createSkillLevelSet() throws ServiceException {
		try {
			// The level set is wrapped by calling the FacadeSkillLevelSet constructor directly
			// rather than through the shared factory used by the other creators.
			return new FacadeSkillLevelSet(com.teldenex.services.core.dao.DomainFactory.createSkillLevelSet());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	
	@Override
	public Role createRole() throws ServiceException {
		try {
			com.teldenex.services.core.bo.skill.Skill skill = com.teldenex.services.core.dao.DomainFactory.createSkill();
			skill.setPriority(Factory.FacadeSkillType.ROLE.getPriority());
			return FACTORY.createFacadeRole(skill);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	
	@Override
	public AbstractSkill retrieveSkillById(String skillId) {
		// Fetches the object as a core AbstractSkill by id and wraps it with createFacadeSkill.
		return Factory.getInstance().createFacadeSkill(QueryCaller.getInstance().getObject(com.teldenex.services.core.bo.skill.AbstractSkill.class, skillId));
	}
}
