/*
 * Declares a deletable rule that ties one resource to a MatchingRuleType; only the type can be
 * changed, and setType may throw ModelException or ValidationException.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;

public interface MatchingRule extends IDeletableEntity {

	Resource getResource();

	MatchingRuleType getType();
	void setType(MatchingRuleType type) throws ModelException, ValidationException;
}
