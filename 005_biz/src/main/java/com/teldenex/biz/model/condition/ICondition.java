package com.teldenex.biz.model.condition;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.skill.ModelLevel;
import com.teldenex.biz.model.skill.ModelSkill;

/**
 * Condition needed for executing some task.
 * 
 */
public interface ICondition extends IBizObject {

	/**
	 * Get resource skill object.
	 * 
	 * @return resource skill object
	 */
	public ModelSkill getSkill();

	/**
	 * Get efficiency.
	 * 
	 * @return efficiency.
	 */
	public double getEfficiency();

	/**
	 * Get minimal acceptable resource level.
	 * 
	 * @return minimal acceptable resource level
	 */
	public ModelLevel getMinLevel();
	
	/**
	 * Get maximal acceptable resource level.
	 * 
	 * @return maximal acceptable resource level
	 */
	public ModelLevel getMaxLevel();

	/**	True if skill has no requirements on level 
	 *  and ignores actual level of resource.
	 */
	boolean isAny();
}
