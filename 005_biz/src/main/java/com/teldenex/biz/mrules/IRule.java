package com.teldenex.biz.mrules;

import com.teldenex.commons.enums.MatchingRuleType;

/**
 * Interface for matching rules modeling.
 * 
 */
public interface IRule {
	
	
	/**
	 * Getter for the type of the rule.
	 * 
	 * @return type. 
	 */
	public MatchingRuleType getType();

	/**
	 * Getter for the id of the targeted resource of the rule. 
	 * 
	 * @return id.
	 */
	public String getTargetId();

}
