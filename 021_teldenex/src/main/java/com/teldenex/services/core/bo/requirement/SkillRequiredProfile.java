/*
 * Describes a required profile as a set of skill conditions, each tying a skill to a level range,
 * plus a set of matching rules. Every add or remove runs inside Store.process, which is handed
 * this profile and the other object changed, and any failure becomes a CoreException. Conditions
 * are looked up by skill, so one condition per skill is expected. Candidate resources are chosen
 * by the skill ids they share with the profile and ranked by getDistance, which scores skill
 * coverage and level closeness.
 */
package com.teldenex.services.core.bo.requirement;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.requirement.ModelMatchingRule;
import com.teldenex.biz.model.requirement.ModelSkillRequirement;
import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.conditions.ConditionsComparator;
import com.teldenex.services.core.conditions.ConditionsOwner;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.profile.ProfileMatcher;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.requirement.DAORequirementMatchingRule;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Represent an object that describes a required profile defined as a set of skill conditions.
 */
@MDClass(abbreviation = "SklRqdPfl")
public class SkillRequiredProfile extends RequiredProfile implements ConditionsOwner, ModelSkillRequirement {

	public SkillRequiredProfile(final DAOSkillRequiredProfile dao) {
		super(dao);
	}

	@Override
	public DAOSkillRequiredProfile getDataObject() {
		return (DAOSkillRequiredProfile) super.getDataObject();
	}

	@RelationModifier(relation = "conditions", operation = RelationOperation.GETTER)
	public Set<Condition> getConditions() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOConditions(), Condition.class);
	}

	private Set<DAOCondition> getDAOConditions() {
		return getDataObject().getConditions();
	}

	/**
	 * Both checks run before the transaction, so their IllegalArgumentException reaches the caller
	 * unwrapped. The context check is skipped when either the skill's context or this profile's
	 * context is null.
	 */
	@RelationModifier(relation = "conditions", operation = RelationOperation.ADD)
	public void addCondition(final Condition condition) throws CoreException {
		if (condition.getSkill() == null) {
			throw new IllegalArgumentException("Condition's skill needs to be set");
		}
		if (condition.getSkill().getContext() != null && this.getContext() != null && !condition.getSkill().getContext().equals(getContext())) {
			throw new IllegalArgumentException("Unsynk context");
		}
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOConditions().add(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "conditions", operation = RelationOperation.REMOVE)
	public void removeCondition(final Condition condition) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOConditions().remove(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Only an unknown skill gets a new condition. For a skill that already has one, only the
	 * bounds change and the any flag keeps its old value.
	 */
	public void addStandardCondition(final Skill skill, final Level minLevel, final Level maxLevel, final boolean any) throws CoreException {
		Condition cond = getCondition(skill);
		if (cond == null) {
			try {
				cond = DomainFactory.createCondition();
				// The skill must be set before addCondition, which rejects a condition with no
				// skill. The next lines link the condition to the skill and to this profile from
				// both sides.
				cond.setSkill(skill);
				skill.addCondition(cond);
				cond.setMinimumLevel(minLevel);
				cond.setMaximumLevel(maxLevel);
				cond.setAny(any);
				this.addCondition(cond);
				cond.setRequiredProfile(this);
			} catch (CoreException e) {
				throw new CoreException(e);
			}
		} else {
			cond.setMinimumLevel(minLevel);
			cond.setMaximumLevel(maxLevel);
		}
	}

	/**
	 * Returns the first condition whose skill equals the given one, or null if there is none.
	 * getDistance and isSkillUsed rely on this.
	 */
	public Condition getCondition(final Skill skill) {
		for (Condition condition : getConditions()) {
			if (condition.getSkill().equals(skill)) {
				return condition;
			}
		}
		return null;
	}

	@Override
	public Set<Condition> getAllConditions() {
		return this.getConditions();
	}

	/**
	 * Keeps one entry per skill. If two conditions share a skill, only one of their ranges is
	 * kept.
	 */
	public Map<Skill, Range<Integer>> getSkills() {
		Map<Skill, Range<Integer>> skills = new HashMap<Skill, Range<Integer>>();
		for (Condition cond : getConditions()) {
			skills.put(cond.getSkill(), cond.getLevelRange());
		}
		return skills;
	}

	public Set<Skill> getAllRequiredSkills() {
		Set<Skill> set = new HashSet<Skill>();
		for (Condition c : getAllConditions()) {
			set.add(c.getSkill());
		}

		return set;
	}

	/**
	 * Matches by skill id, not by equals. Only the first matching condition is deleted through
	 * Deleter. An unknown skill changes nothing.
	 */
	public void removeSkill(final Skill skill) throws CoreException {
		for (Condition cond : getConditions()) {
			if (cond.getSkill().getId().equals(skill.getId())) {
				Deleter.delete(cond);
				return;
			}
		}
	}

	/**
	 * A null range adds a condition with no bounds and any false. An empty range adds one with no
	 * bounds and any true. Otherwise both ends must belong to the skill's inherited level set.
	 */
	public void addSkill(final Skill skill, final Range<Level> levelRange) throws CoreException {
		Range<Level> levels = levelRange;
		if (levels == null) {
			addStandardCondition(skill, null, null, false);
		} else if (levels.isEmpty()) {
			addStandardCondition(skill, null, null, true);
		} else {
			SkillLevelSet sls = skill.getInheritedLevelSet();
			if (!sls.isLevel(levels.from()) || !sls.isLevel(levels.to())) {
				throw new IllegalArgumentException("Invalid levels");
			}
			addStandardCondition(skill, levels.from(), levels.to(), false);
		}
	}

	public void addSkill(final Skill skill, final Level minlevel, final Level maxlevel) throws CoreException {
		addStandardCondition(skill, minlevel, maxlevel, false);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.services.core.bo.requirement.RequiredProfile#getCompatibleResources
	 * ()
	 */
	@Override
	public Set<SimpleResource> getCompatibleResources() {
		return new ProfileMatcher().retrieveCompatibleResources(this);
	}

	public Set<Skill> getUsedSkills() {
		Set<Skill> set = new HashSet<Skill>();
		for (Condition c : this.getConditions()) {
			set.add(c.getSkill());
		}
		return set;
	}

	public Set<Skill> getOwnerSkills() {
		return this.getAllRequiredSkills();
	}

	public boolean isSkillUsed(final Skill skill) {
		if (getCondition(skill) != null) {
			return true;
		}
		return false;
	}

	private Set<DAORequirementMatchingRule> getDAOMatchingRules() {
		return getDataObject().getMatchingRules();
	}

	/**
	 * Gets matching rules defined for this skill required profile.
	 * 
	 * @return the set of matching rules.
	 */
	@RelationModifier(relation = "matchingRules", operation = RelationOperation.GETTER)
	public Set<RequirementMatchingRule> getMatchingRules() {
		return Wrapper.REQUIREMENT_MATCHING_RULE.wrap(getDAOMatchingRules());
	}

	/**
	 * Adds a set of matching rules to this required profile.
	 * 
	 * @param rules matching rules that are to be added to this required profile.
	 * @throws CoreException
	 * @throws ValidationException
	 */
	public void addMatchingRules(final RequirementMatchingRule... rules) throws CoreException, ValidationException {
		// Links each rule from both sides: the profile's set gets the rule and the rule points
		// back to this profile. Rules before one that fails validation stay added.
		for (RequirementMatchingRule rule : rules) {
			addMatchingRule(rule);
			rule.setRequiredProfile(this);
		}
	}

	/**
	 * Adds a matching rule to this skill required profile.
	 * 
	 * @param rule matching rule to be added.
	 * @throws CoreException
	 */
	@RelationModifier(relation = "matchingRules", operation = RelationOperation.ADD)
	public void addMatchingRule(final RequirementMatchingRule rule) throws CoreException, ValidationException {
		// Validation runs before the transaction, so a ValidationException leaves the matching
		// rule set unchanged.
		RulesEngine.getInstance().validate(
				new RelationEvent(BORelation.SKILLREQUIREDPROFILE_MATCHINGRULES, RelationOperation.ADD, this, rule));
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOMatchingRules().add(Wrapper.REQUIREMENT_MATCHING_RULE.unwrap(rule));
				}
			}, this, rule);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Removes a matching rule from this required profile.
	 * 
	 * @param rule matching rule to be removed.
	 * @throws CoreException
	 */
	@RelationModifier(relation = "matchingRules", operation = RelationOperation.REMOVE)
	public void removeMatchingRule(final RequirementMatchingRule rule) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOMatchingRules().remove(Wrapper.REQUIREMENT_MATCHING_RULE.unwrap(rule));
				}
			}, this, rule);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Orders resources so that the best match comes first: higher getDistance score, then names in
	 * reverse order, then ids in reverse order.
	 */
	private static class ResourceComparator implements Comparator<SimpleResource> {

		private final SkillRequiredProfile requirement;

		private ResourceComparator(final SkillRequiredProfile req) {
			this.requirement = req;
		}

		@Override
		public int compare(final SimpleResource o1, final SimpleResource o2) {
			// Scores are computed again on every comparison, so sorting n resources calls
			// getDistance about n log n times.
			Integer score1 = this.requirement.getDistance(o1);

			Integer score2 = this.requirement.getDistance(o2);

			if (!score1.equals(score2)) {
				return score2.compareTo(score1);
			}

			int res = o2.getName().compareTo(o1.getName());

			if (res != 0) {
				return res;
			}

			// TreeSet treats a comparison of zero as a duplicate, so two resources merge only when
			// score, name and id are all equal.
			return o2.getId().compareTo(o1.getId());
		}
	}

	@Override
	public List<SimpleResource> getPotentialMatchingResources() {
		TreeSet<SimpleResource> set = new TreeSet<SimpleResource>(new ResourceComparator(this));
		// Collects the skill ids this profile uses, at the level given by the second argument. A
		// leaf resource of the requirement's context is kept only if its own ids include all of
		// them.
		Set<String> ids = ConditionsComparator.getSkillIds(this, 1);
		for (SimpleResource resource : getRequirement().getContext().getAllLeavesResources()) {
			if (ConditionsComparator.getSkillIds(resource, 1).containsAll(ids)) {
				set.add(resource);
			}
		}

		// The list follows the comparator's order, best score first.
		return new ArrayList<SimpleResource>(set);
	}

	/**
	 * Gives a mark estimating how good this required profile is respected by specified resource profile. If the
	 * resource is not or less compatible, less the mark.
	 * 
	 * @param resource supposed compatible
	 * @return the mark. <b>0 </b>the resource has none of the required skills.
	 */
	public int getDistance(final SimpleResource resource) {
		// Each required skill the resource has adds 100. When both sides have levels, the gap
		// between the resource's lowest level index and the required index range is subtracted.
		// Example: three required skills, the resource has two of them with no levels, so the
		// score is 200.
		int score = 0;
		for (Skill skill : getAllRequiredSkills()) {
			if (resource.isSkillUsed(skill)) {
				score = score + 100;
				// Only the lower bound of the resource's range is compared. A resource condition
				// with no range gets no penalty.
				Range<Level> resRange = resource.getCondition(skill).getLevels();
				Level level = null;
				if (resRange != null) {
					level = resRange.from();
				}
				// getCondition is never null here, because the skill came from this profile's own
				// conditions. A null or empty required range means no level check is made.
				Range<Level> reqRange = getCondition(skill).getLevels();
				if (reqRange != null && level != null && !reqRange.isEmpty()) {
					score = score - RangeUtils.getDistance(RangeFactory.createRange(reqRange.from().getIndex(), reqRange.to().getIndex()), level.getIndex());
				}
			}
		}
		return score;
	}

	/**
	 * Returns the first rule whose resource equals the given one, or null if no rule targets it.
	 */
	public MatchingRule getMatchingRule(final SimpleResource resource) {
		for (MatchingRule rule : getMatchingRules()) {
			if (rule.getResource().equals(resource)) {
				return rule;
			}
		}
		return null;
	}

	@Override
	public boolean check() {
		// A profile with no conditions fails the check even when the parent check passes.
		if (!super.check() || this.getConditions().isEmpty()) {
			return false;
		}
		return true;
	}

	public boolean isEquivalentTo(SkillRequiredProfile req, ProfilePrecisionLevel ... options) {
		return ProfileMatcher.areEquivalents(this, req, options);
	}
	
	@Override
	public Set<Schedule> getInheritedSchedules() {
		// Schedules are not stored on the profile; they always come from the owning requirement.
		return getRequirement().getInheritedSchedules();
	}

	/**
	 * Returns a new set, so changes to it do not add or remove conditions.
	 */
	public Set<ICondition> getQualifications() {
		return new HashSet<ICondition>(this.getConditions());
	}

	/**
	 * Returns a new set, so changes to it do not affect the profile's matching rules.
	 */
	public Set<ModelMatchingRule> getModelMatchingRules() {
		return new HashSet<ModelMatchingRule>(this.getMatchingRules());
	}

}
