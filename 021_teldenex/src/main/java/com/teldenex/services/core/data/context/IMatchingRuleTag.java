package com.teldenex.services.core.data.context;

/**
 * A matching rule tag which is used for transient operations with VID.<br>
 * The tags retrieve the IDs, compute relative expansion paths and apply the
 * objects.
 */
public interface IMatchingRuleTag {

	/**
	 * Create the rule, compute the paths and attach it.
	 */
	public abstract void post();

}
