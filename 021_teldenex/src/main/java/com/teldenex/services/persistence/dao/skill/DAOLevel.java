package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.condition.DAOCondition;

import java.util.Set;

/**
 * A level inside a skill level set. The min and max conditions have getters only, so this
 * interface gives no way to replace those sets. The efficiency is a plain double, and nothing here
 * limits its range.
 */
public interface DAOLevel extends DAOModelObject {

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
	 * Get the description
	 * @return the description
	 */
	public String getDescription();


	/**
	 * Set the description
	 * @param description the description to set
	 */
	public void setDescription(String description);


	/**
	 * Get the skill level set
	 * @return the skillLevelSet
	 */
	public DAOSkillLevelSet getSkillLevelSet();


	/**
	 * Set the skill level set
	 * @param skillLevelSet the skillLevelSet to set
	 */
	public void setSkillLevelSet(DAOSkillLevelSet skillLevelSet);


	/**
	 * Get the min conditions for a level. 
	 * @return the minConditions
	 */
	public Set<DAOCondition> getMinConditions();

	
	
	/**
	 * Get the max conditions for a level
	 * @return the maxConditions
	 */
	public Set<DAOCondition> getMaxConditions();


	
	
	/**
	 * Get the efficiency
	 * @return the efficiency
	 */
	public double getEfficiency();


	/**
	 * Set the efficiency
	 * @param efficiency the efficiency to set
	 */
	public void setEfficiency(double efficiency);

	
}
