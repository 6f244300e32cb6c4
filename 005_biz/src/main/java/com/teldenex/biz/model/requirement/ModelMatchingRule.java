/*
 * Declares a business object that pairs one model resource with a matching rule type, both read
 * through getters.
 */
package com.teldenex.biz.model.requirement;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.commons.enums.MatchingRuleType;

public interface ModelMatchingRule extends IBizObject {

	ISimpleResource getModelResource();

    public MatchingRuleType getType();

}
