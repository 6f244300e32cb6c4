package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.List;
import java.util.Set;

/**
 * A named, ordered list of levels that skills share. The three default levels are separate
 * references, and nothing here ties them to entries of getLevels, so keep them in step when
 * changing the list. The skills set has no setter; DAOAbstractSkill.setLevelSet is the shown way a
 * skill is attached to a level set.
 */
public interface DAOSkillLevelSet extends DAOModelObject, DAOSource {

	/**
	 * Get the name
	 * @return the name
	 */
	public String getName();

	
	/**
	 * Set the name
	 * @param name the name to set
	 */
	public void setName(String name);
	
	/**
	 * Get the levels
	 * @return the levels
	 */
	public List<DAOLevel> getLevels();


	/**
	 * Set the levels
	 * @param levels the levels to set
	 */
	public void setLevels(List<DAOLevel> levels);


	/**
	 * Get the default resource level
	 * @return the resourceDefaultLevel
	 */
	public DAOLevel getResourceDefaultLevel();


	/**
	 * Set the default resource level
	 * @param resourceDefaultLevel the resourceDefaultLevel to set
	 */
	public void setResourceDefaultLevel(DAOLevel resourceDefaultLevel);

	
	/**
	 * Get the default min level for task skill requirement
	 * @return the requirementDefaultMinLevel
	 */
	public DAOLevel getRequirementDefaultMinLevel();


	/**
	 * Set the default min level for task skill requirement
	 * @param requirementDefaultMinLevel the requirementDefaultMinLevel to set
	 */
	public void setRequirementDefaultMinLevel(
			DAOLevel requirementDefaultMinLevel);


	/**
	 * Get the default max level for task skill requirement
	 * @return the requirementDefaultMaxLevel
	 */
	public DAOLevel getRequirementDefaultMaxLevel();


	/**
	 * Set the default max level for task skill requirement
	 * @param requirementDefaultMaxLevel the requirementDefaultMaxLevel to set
	 */
	public void setRequirementDefaultMaxLevel(
			DAOLevel requirementDefaultMaxLevel);


	/**
	 * Get the context
	 * @return the context
	 */
	public DAOContext getContext();


	/**
	 * Set the context
	 * @param context the context to set
	 */
	public void setContext(DAOContext context);


	
	/**
	 * Get all skills using level set
	 * @return the skills
	 */
	public Set<DAOAbstractSkill> getSkills();
	
	
	
}
