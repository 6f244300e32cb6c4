package com.teldenex.services.persistence.dao.condition;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.dao.skill.DAOSkill;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This class is a condition between a skill and a requirement.
 * 
 */
public interface DAOCondition extends DAOModelObject {

	/**
	 * Gets the skill
	 */
	DAOSkill getSkill();

	/**
	 * Sets the skill
	 */
	void setSkill(DAOSkill skill);

	/**
	 * Gets the resource
	 */
	DAOSimpleResource getResource();

	/**
	 * Sets the resource
	 */
	void setResource(DAOSimpleResource resource) throws PersistenceException;

	/**
	 * Gets the required profile
	 */
	DAOSkillRequiredProfile getRequiredProfile();

	/**
	 * Sets the required profile
	 */
	void setRequiredProfile(DAOSkillRequiredProfile requiredProfile) throws PersistenceException;

	/**
	 * Gets the efficiency
	 */
	double getEfficiency();

	/**
	 * Sets the efficiency
	 */
	void setEfficiency(double efficiency) throws PersistenceException;

	/**
	 * Gets the min Level
	 */
	DAOLevel getMinLevel();

	/**
	 * Sets the min level
	 */
	void setMinLevel(DAOLevel minLevel) throws PersistenceException;

	/**
	 * Gets the max Level
	 */
	DAOLevel getMaxLevel();

	/**
	 * Sets the max Level
	 */
	void setMaxLevel(DAOLevel maxLevel) throws PersistenceException;

	/**
	 * Tests if any level can be chosen
	 */
	boolean isAny();

	/**
	 * Sets the any
	 */
	void setAny(boolean any) throws PersistenceException;
}
