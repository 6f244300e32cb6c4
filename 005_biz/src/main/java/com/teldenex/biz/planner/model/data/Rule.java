/*
 * Ties a matching rule type to an AvailableProfile under a fixed id; type and profile are null
 * until their setters run.
 */
package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.model.Identifiable;
import com.teldenex.commons.enums.MatchingRuleType;

public class Rule implements Identifiable {

	private final String id;

	private MatchingRuleType type;

	private AvailableProfile profile;

	public Rule(String id) {
		this.id = id;

	}

	/**
	 * Package-private, so only this package reads the profile and type back.
	 */
	AvailableProfile getProfile() {
		return this.profile;
	}

	MatchingRuleType getType() {
		return this.type;
	}

	@Override
	public String getId() {

		return this.id;
	}

	public void setType(MatchingRuleType type) {
		this.type = type;
	}

	public void setAvailableProfile(AvailableProfile profile) {
		this.profile = profile;
	}

}
