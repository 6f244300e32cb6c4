package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.requirement.ModelMatchingRule;
import com.teldenex.biz.planner.model.data.Rule;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;

abstract class RuleFactory {

	/** 
	 * Creates a Rule from a MatchingRule, into a task requested profile. 
	 * 
	 * @param mmr Model Matching Rule
	 * @param sim Scheduling Model Input
	 * @param reqIndex index of current requirement
	 * @param ruleIndex index of current rule	 
	 */
	static Rule createRule(ModelMatchingRule mmr, SchedulingInputModel sim, int reqIndex, int ruleIndex) {
		// For example, the first rule of requirement 1 gets the id "MR-1-0". The available profile
		// is looked up in the scheduling model by the rule's resource id.
		Rule rule = new Rule("MR-" + reqIndex + '-' + ruleIndex);
		rule.setType(mmr.getType());
		rule.setAvailableProfile(sim.getAvailableProfile(mmr.getModelResource().getId()));
		return rule;
	}

}
