/*
 * Wraps a requirement matching rule for the planner model. Construction resolves the rule's
 * resource to its AvailableProfile in the model catalog, failing if it is absent, and records the
 * type, tree path and type index. Rules sort by resource path and then by type index.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.Arrays;

public class Rule implements SchedulingObject<RequirementMatchingRule> {
	private AvailableProfile profile;
	private final Path resourcePath;
	private final int index;
	private final String coreId;
	private final MatchingRuleType type;
	final static ObjectComparator<Rule> COMPARATOR = new RuleComparator();
	final static ObjectSorter<Rule> SORTER = new ObjectSorter<Rule>(COMPARATOR);
	final static Factory<RequirementMatchingRule, Rule> FACTORY = new Factory<RequirementMatchingRule, Rule>() {
		@Override
		public Rule create(RequirementMatchingRule object, SchedulingModel model)
				throws InstantiationException {
			return new Rule(object, model);
		}
	};

	Rule(RequirementMatchingRule mrule, SchedulingModel model)
			throws InstantiationException {
		profile = model.getResources().getSO((SimpleResource) mrule.getResource());
		// A resource missing from the catalog makes FACTORY creation fail, so no Rule ever holds a
		// null profile until drop.
		if (profile == null) {
			throw new InstantiationException("rule's resource ["
					+ mrule.getResource() + "] not found in model");
		}
		// The resource's index path in the tree is the primary sort key.
		resourcePath = new Path(NodeUtils.getIndexPath(mrule.getResource()));
		coreId = mrule.getId();
		type = mrule.getType();
		// values() is in declaration order, which is the enum's natural ordering, so the binary
		// search yields the constant's ordinal and serves as the secondary sort key.
		index = Arrays.binarySearch(MatchingRuleType.values(), type);
	}

	AvailableProfile getProfile() {
		return profile;
	}

	MatchingRuleType getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public Path getResourcePath() {
		return resourcePath;
	}

	@Override
	public String getCoreId() {
		return coreId;
	}

	@Override
	public String getId() {
		// Same value as getCoreId; a rule has no separate planner id.
		return coreId;
	}

	private static class RuleComparator extends ObjectComparator<Rule> {
		RuleComparator() {
			super("+resourcePath", "+index");
		}
	}

	/**
	 * Only releases the profile reference; getProfile returns null afterwards.
	 */
	@Override
	public void drop() {
		profile = null;
	}

	@Override
	public String getHTMLLog() {
		return "";
	}
	
}
