/*
 * Gives each rule constant its own validator instance, built once when the enum loads, so every
 * call to getValidator on a constant returns that same object.
 */
package com.teldenex.biz.rule;

import com.teldenex.biz.rule.validator.CoherentRequirementProfileQuantities;
import com.teldenex.biz.rule.validator.PositiveRemainingSingleTaskLoad;

public enum Rule {

	POSITIVE_REMAINING_SINGLETASK_LOAD(new PositiveRemainingSingleTaskLoad()),
	COHERENT_REQUIREMENT_PROFILE_QUANTITIES(new CoherentRequirementProfileQuantities());

	private final RuleValidator validator;

	private Rule(RuleValidator validator) {
		this.validator = validator;
	}

	public RuleValidator getValidator() {
		return validator;
	}
}
