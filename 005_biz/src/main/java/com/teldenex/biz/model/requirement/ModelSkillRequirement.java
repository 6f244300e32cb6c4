/*
 * A model requirement described by a set of matching rules plus a set of qualification conditions.
 */
package com.teldenex.biz.model.requirement;

import com.teldenex.biz.model.condition.ICondition;

import java.util.Set;

public interface ModelSkillRequirement extends ModelRequirement{

	Set<ModelMatchingRule> getModelMatchingRules();

	Set<ICondition> getQualifications();

}
