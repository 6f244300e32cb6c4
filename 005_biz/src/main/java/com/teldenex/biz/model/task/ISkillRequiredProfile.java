/*
 * A business object that exposes a set of matching rules.
 */
package com.teldenex.biz.model.task;

import com.teldenex.biz.model.IBizObject;

import java.util.Set;

public interface ISkillRequiredProfile extends IBizObject {

    Set<IMatchingRule> getMatchingRules();
}
