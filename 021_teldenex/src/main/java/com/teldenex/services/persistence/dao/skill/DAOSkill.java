package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.condition.DAOCondition;

import java.util.Set;

/**
 * DAO of a skill.
 * 
 */
public interface DAOSkill extends DAOAbstractSkill {

	/**
	 * Get the conditions of this qualification. If empty (but non null)
	 * qualification is empty and corresponds to a leaf Skill.
	 * 
	 * @return This qualification's conditions
	 */
	public Set<DAOCondition> getConditions();

	/**
	 * True if the skill is a level
	 * @return the level
	 */
	public boolean isLevel();


	/**
	 * Set the skill is a level
	 * @param level the 
	 * 		  level to set
	 */
	public void setLevel(boolean level);

	/**
	 * Get the priority
	 * @return the priority
	 */
	public int getPriority();


	/**
	 * Set the priority
	 * @param priority the priority to set
	 */
	public void setPriority(int priority);


	

	
}
