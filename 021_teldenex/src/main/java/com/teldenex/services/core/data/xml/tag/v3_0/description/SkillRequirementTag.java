/*
 * Reads a skill requirement. It creates or wraps a SkillRequiredProfile held in both sreq and the
 * inherited req, and registers it with the DigesterContext. It then attaches condition and
 * matching rule children to it. Unlike ResourceRequirementTag, it does not register this tag as a
 * resource requirement.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_0.ConditionTag;
import com.teldenex.services.core.data.xml.tag.v1_2.MatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

public class SkillRequirementTag extends RequirementTag {

	/**
	 * Final, so it is set once in each constructor; it is null when creation failed, and every add
	 * method then returns without effect.
	 */
	private final SkillRequiredProfile sreq;

	public SkillRequirementTag() {
		super();

		SkillRequiredProfile r = null;

		try {
			r = DomainFactory.createSkillRequiredProfile();
			DigesterContext.getInstance().objectCreated(r);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while creating a requirement", e);
		}

		req = r;
		sreq = r;
	}

	public SkillRequirementTag(ModelObject mo) {
		super();
		// The cast requires mo to be a SkillRequiredProfile.
		req = sreq = (SkillRequiredProfile) mo;
		DigesterContext.getInstance().objectCreated(req);
	}

	@Override
	protected SkillRequiredProfile getInnerObject() {
		return sreq;
	}

	public void addCondition(ConditionTag condition) {
		if (sreq == null)
			return;

		// Conditions flagged as errors are skipped silently. Otherwise the condition is pointed at
		// this profile before it is added, so the link exists in both directions.
		if (!condition.isError()) {
			try {
				condition.getInnerObject().setRequiredProfile(sreq);
				sreq.addCondition(condition.getInnerObject());

			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						new StringBuilder("Exception while adding condition [")
								.append(condition.getInnerObject())
								.append("] to requirement [").append(sreq)
								.append("]").toString(), e);
			}
		}
	}

	public void addMatchingRule(MatchingRuleTag tag) {
		if (sreq == null)
			return;

		if (tag.getMatchingRule() != null) {
			try {
				// The cast requires the rule to be a RequirementMatchingRule. A
				// ValidationException drops the rule without any report, while a CoreException is
				// reported, and a null rule is skipped.
				sreq.addMatchingRules((RequirementMatchingRule) tag
						.getMatchingRule());

			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						new StringBuilder("Exception while adding matching rule [")
								.append(tag.getMatchingRule()).append("] to requirement [")
								.append(sreq).append("]").toString(), e);
			} catch (ValidationException e) {
				// Invalid matching rule is ignored
			}
		}
	}

}
