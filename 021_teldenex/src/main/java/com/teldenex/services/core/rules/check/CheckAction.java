package com.teldenex.services.core.rules.check;

/**
 * Check which can be performed on a ModelObject
 *
 * @see CheckTarget
 * @see CheckEvent
 */
public enum CheckAction {

	/** Is the object mutable? */
	MUTATION
}
