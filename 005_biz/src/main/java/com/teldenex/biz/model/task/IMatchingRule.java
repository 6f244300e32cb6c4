/*
 * A business object that is also a rule, redeclaring getType to return MatchingRuleType and naming
 * one simple resource.
 */
package com.teldenex.biz.model.task;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.mrules.IRule;
import com.teldenex.commons.enums.MatchingRuleType;

public interface IMatchingRule extends IRule, IBizObject {

    @Override
    MatchingRuleType getType();

    public ISimpleResource getResource();
}
