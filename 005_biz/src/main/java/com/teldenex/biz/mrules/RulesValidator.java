package com.teldenex.biz.mrules;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Matching rules validation
 * 
 * 
 */
public class RulesValidator {

	/**
	 * Enable validation of matching rules. 
	 * This method ensures that the immutable part of the matching rules are respected. Constraint violation will return one or more
	 * validation faults.
	 * 
	 * @param rules
	 *            set of matching rules in which validation is done.
	 * @return A list of validation faults detected.
	 */
	public static List<ValidationFault> validate(Collection<IRule> rules) {
		List<ValidationFault> faults = new LinkedList<ValidationFault>();
		
		Map<String, MatchingRuleType> resourcesMap = new HashMap<String, MatchingRuleType>();
		// A HashMultimap keeps each type/target pair once, so only the set of distinct types
		// matters for the exclusivity test.
		Multimap<MatchingRuleType, String> typesMap = HashMultimap.create();
		
		for (IRule rule : rules) {
			
			// There can't be multiple rules assigned to the same resource
			if (resourcesMap.containsKey(rule.getTargetId())) {
				// One fault per repeated target: a target named by three rules yields two faults,
				// and the last rule's type is the one kept.
				faults.add(new ValidationError(ValidationRule.MATCHING_RULE_UNIQUE_RESOURCE));
			}
			resourcesMap.put(rule.getTargetId(), rule.getType());
			typesMap.put(rule.getType(), rule.getTargetId());
		}
		
		// If demand rules are present, they must be exclusive
		if (typesMap.containsKey(MatchingRuleType.DEMAND)) {
			// True when any other type appears alongside DEMAND; this adds at most one fault.
			if (typesMap.keySet().size() > 1) 
				faults.add(new ValidationError(ValidationRule.MATCHING_RULE_EXCLUSIVE_DEMAND));
		}
		
		return faults;
	}

}
