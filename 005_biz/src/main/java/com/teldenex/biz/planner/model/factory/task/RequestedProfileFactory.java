/*
 * Builds the RequestedProfile for one requirement of a task or project, with an id of the form
 * "RP-taskIndex-reqIndex" (task 3, requirement 1 gives "RP-3-1"), the max intensity as quantity
 * and the min intensity as the used-profile minimum. The dispatcher picks the resource or skill
 * variant by runtime type. Resource profiles link the AvailableProfile the model holds for each
 * resource id. Skill profiles add one Qualification per condition and one Rule per matching rule.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.requirement.ModelMatchingRule;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.requirement.ModelSkillRequirement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.planner.model.data.AvailableProfile;
import com.teldenex.biz.planner.model.data.Qualification;
import com.teldenex.biz.planner.model.data.RequestedProfile;
import com.teldenex.biz.planner.model.data.Rule;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.factory.qualification.QualificationFactory;

import java.util.Set;
import java.util.TreeSet;

abstract class RequestedProfileFactory {

	/** Create a RequestedProfile, with a resource requirement. */
	static RequestedProfile createRequestedProfile(ModelResourceRequirement req,
			int taskIndex, int reqIndex, SchedulingInputModel model) {
		RequestedProfile rp = new RequestedProfile("RP-" + taskIndex + "-"
				+ reqIndex);

		rp.setQuantity(req.getMaxIntensity());
		rp.setUsedProfileMinQuantity(req.getMinIntensity());

		for (ISimpleResource resource : req.getModelResources()) {
			AvailableProfile availableProfile = model
					.getAvailableProfile(resource.getId());
			rp.addAvailableProfile(availableProfile);
		}

		return rp;
	}

	/** Create a RequestedProfile, with a skill requirement. */
	static RequestedProfile createRequestedProfile(ModelSkillRequirement req,
			int taskIndex, int reqIndex, SchedulingInputModel model, UsableInputModel uim) {
		RequestedProfile rp = new RequestedProfile("RP-" + taskIndex + "-"
				+ reqIndex);

		rp.setQuantity(req.getMaxIntensity());
		rp.setUsedProfileMinQuantity(req.getMinIntensity());

		// The TreeSet sorts the conditions with the input model's qualification comparator, so the
		// sub-indices are numbered in that order on every run; conditions the comparator rates
		// equal are kept only once.
		Set<ICondition> qualifs = new TreeSet<ICondition>(uim.getQualificationComparator());
		qualifs.addAll(req.getQualifications());
		// Sub-indices start at 0 for each requirement and are counted separately for
		// qualifications and rules.
		int subIndex = 0;
		for (ICondition qualif : qualifs) {
			Qualification ability = QualificationFactory.createQualification(qualif, reqIndex, subIndex);
			rp.addAbility(ability);
			subIndex++;
		}

		// Rules are sorted the same way, through the rule comparator, and rules it rates equal
		// collapse into one.
		Set<ModelMatchingRule> rules = new TreeSet<ModelMatchingRule>(uim.getRuleComparator());
		rules.addAll(req.getModelMatchingRules());
		// Reset so that rule ids restart at 0 rather than continuing after the qualifications.
		subIndex = 0;
		for (ModelMatchingRule rule : rules) {
			Rule r = RuleFactory.createRule(rule, model, reqIndex, subIndex);
			rp.addRule(r);
			subIndex++;
		}

		return rp;
	}

	/**
	 * Create a RequestedProfile, with a requirement. The type of requirement
	 * provided will impact on the returned instance.
	 */
	static RequestedProfile createRequestedProfile(ModelRequirement req,
			int taskIndex, int reqIndex, SchedulingInputModel model, UsableInputModel uim) {
		if (req instanceof ModelResourceRequirement)
			return createRequestedProfile((ModelResourceRequirement) req,
					taskIndex, reqIndex, model);
		if (req instanceof ModelSkillRequirement)
			return createRequestedProfile((ModelSkillRequirement) req,
					taskIndex, reqIndex, model, uim);
		// Thrown for any ModelRequirement that is neither a resource nor a skill requirement.
		throw new IllegalStateException("Unexpected argument type : "
				+ req.getClass());
	}
}
