/*
 * Holds the affectation strategy, resolved once from the imported choice; a null choice resolves
 * to NONE, which adds no requirements.
 */
package com.teldenex.biz.data.mpp.affect;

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
