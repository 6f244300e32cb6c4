/*
 * Checks that a skill profile's matching rules stay valid together whenever a rule is added to a
 * profile or a rule's type field changes. Each event is turned into a set of IRule objects: the
 * profile's rules plus the incoming change. That set is passed to RulesValidator, which produces
 * the faults.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.model.task.IMatchingRule;
import com.teldenex.biz.mrules.IRule;
import com.teldenex.biz.mrules.RulesValidator;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.EventRule;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.rules.relation.RelationTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchingRulesRule extends EventRule
{
    public MatchingRulesRule()
    {
        // Subscribes to two triggers, adding to the profile's matching-rules relation and setting
        // a matching rule's type; getRules tells them apart by event class.
        super(new RelationTarget(BORelation.SKILLREQUIREDPROFILE_MATCHINGRULES, RelationOperation.ADD),
                new FieldTarget(BOField.MATCHINGRULE_TYPE));
    }

    public List<ValidationFault> validate(Event event)
    {
        Set<IRule> rules = getRules(event);
        // Only the field path can give an empty set, when the rule has no profile; returning no
        // faults avoids calling the validator with nothing.
        if (rules.isEmpty())
            return new ArrayList<ValidationFault>(0);
        return RulesValidator.validate(rules);

    }

    private Set<IRule> getRules(Event event)
    {
        // Any event that is not a RelationEvent is cast to FieldEvent, so only the two subscribed
        // targets may reach this method.
        if (event instanceof RelationEvent)
            return getRelationRules((RelationEvent) event);
        else
            return getRelationRules((FieldEvent) event);
    }

    private Set<IRule> getRelationRules(RelationEvent re)
    {
        SkillRequiredProfile stp = (SkillRequiredProfile) re.getSource();
        RequirementMatchingRule rmr = (RequirementMatchingRule) re.getDest();

        Set<IRule> rules = new HashSet<IRule>();
        // The profile's existing rules are converted through the factory, and then the rule being
        // added is put in as well, so the new rule is checked against all the others.
        rules.addAll(BizFactory.MATCHING_RULE.createSet(new HashSet<MatchingRule>(stp.getMatchingRules()),
                IMatchingRule.class));
        rules.add((IRule) BizFactory.MATCHING_RULE.create(rmr));
        return rules;

    }

    /**
     * Collects the rules of the profile, with the new type applied to the changed rule
     * 
     * @param fe The event
     * @return The rules to validate (empty if the rule has no profile)
     */
    private Set<IRule> getRelationRules(FieldEvent fe)
    {
        RequirementMatchingRule mr = (RequirementMatchingRule) fe.getTarget();
        MatchingRuleType type = (MatchingRuleType) fe.getFieldValue();
        SkillRequiredProfile stp = mr.getRequiredProfile();
        if (stp == null)
            return new HashSet<IRule>();

        Set<IRule> rules = new HashSet<IRule>();
        for (MatchingRule rule : stp.getMatchingRules())
        {
            // The changed rule is swapped for a lightweight Rule built from its resource id and
            // the type from the event. The validator then sees the new type, while every other
            // rule keeps its own.
            if (rule.equals(mr))
            {
                rules.add(new Rule(rule.getResource().getId(), type));
            }
            else
            {
                rules.add((IRule) BizFactory.MATCHING_RULE.create(rule));
            }
        }
        return rules;
    }

    /**
     * Minimal IRule that carries just a target id and a type, for a rule whose type is being
     * changed.
     */
    static class Rule implements IRule
    {
        private final MatchingRuleType type;
        private final String id;

        Rule(String id, MatchingRuleType type)
        {
            this.id = id;
            this.type = type;
        }

        public String getTargetId()
        {
            return id;
        }

        public MatchingRuleType getType()
        {
            return type;
        }
    }
}
