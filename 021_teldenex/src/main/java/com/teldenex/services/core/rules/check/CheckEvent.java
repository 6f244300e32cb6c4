package com.teldenex.services.core.rules.check;

import com.teldenex.services.core.bo.ModelObject;

/**
 * Immutable Event object fired by a check on a ModelObject
 *
 * @see CheckTarget
 */
public class CheckEvent extends CheckTarget {

	private final ModelObject mo;

	public CheckEvent(ModelObject mo, CheckAction action) {
		// The runtime class of mo is the key that targets match against, so mo must not be null.
		super(mo.getClass(), action);
		this.mo = mo;
	}

	public ModelObject getTarget() {
		return this.mo;
	}

}
