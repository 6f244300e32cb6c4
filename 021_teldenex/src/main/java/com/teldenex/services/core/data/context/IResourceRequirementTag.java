package com.teldenex.services.core.data.context;

/**
 * Resource requirement in the same way as the IMatchingRuleTag
 * 
 * @see IMatchingRuleTag
 * 
 */
public interface IResourceRequirementTag {

}
