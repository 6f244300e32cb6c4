/*
 * Wraps the affectation strategy resolved from the Affectations setting; a null setting resolves
 * to NONE, which adds nothing.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.Affectations;

public class AffectationOptions {
	
	private final AffectationStrategy affectationsStrategy;
	
	public AffectationOptions(Affectations affectationsStrategy) {
		this.affectationsStrategy = AffectationStrategy.getStrategy(affectationsStrategy);
	}
	
	AffectationStrategy getAffectationsStrategy() {
		return affectationsStrategy;
	}

}
