/*
 * Decides whether resources and skill-required profiles fit each other, whether two profiles or
 * two resources are equivalent, and which matching rules apply to a profile. Two separate paths do
 * the matching. The instance methods check the required resource class and skill containment and,
 * at LEVELS depth, that each resource condition's maximum level lies in the required range. The
 * static methods turn a set of ProfilePrecisionLevel values into Matcher objects, one for
 * priority-1 skills (ROLES) and one for priority-2 skills (SKILLS), each optionally comparing
 * level ranges, and a pair passes only when every Matcher agrees. ProfileMatcher has no fields, so
 * calls share no state.
 */
package com.teldenex.services.core.profile;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.AbstractResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileMatcher {
    // =========================================================== MATCHER

    private enum PrecisionLevel {
        /**
         * Accepts only skills of priority 1; getMatcherList ties it to
         * ProfilePrecisionLevel.ROLES.
         */
        SKILLS_P1 {
            @Override
            boolean isOK(Skill skill) {
                if (skill.getPriority() == 1) {
                    return true;
                }
                return false;
            }
        },
        /**
         * Accepts only skills of priority 2, tied to ProfilePrecisionLevel.SKILLS; skills of any
         * other priority pass neither constant, so the static matching ignores them.
         */
        SKILLS_P2 {
            @Override
            boolean isOK(Skill skill) {
                if (skill.getPriority() == 2) {
                    return true;
                }
                return false;
            }
        };

        /**
         * Filter each Matcher applies to a condition's skill before that skill enters its
         * comparison set.
         */
        abstract boolean isOK(Skill skill);

    }

    /**
     * Depth of the instance-side check: SKILLS stops after the class and skill-containment tests,
     * while LEVELS also checks each required skill's level.
     */
    public enum ProfileMatch {
        SKILLS, LEVELS;
    }

    // =========================================================== PUBLIC METHOD

    public Set<SkillRequiredProfile> retrieveCompatibleRequirements(SimpleResource resource) {
        // Candidates are every skill-required profile of the resource's context, checked at LEVELS
        // depth.
        return filterCompatibleRequirements(resource, resource.getContext().getSkillRequiredProfiles(),
                ProfileMatch.LEVELS);
    }

    public Set<SimpleResource> retrieveCompatibleResources(SkillRequiredProfile requirement) {
        // Candidates are all leaf resources of the requirement's context, checked at LEVELS depth.
        return filterCompatibleResources(requirement, requirement.getContext().getAllLeavesResources(), ProfileMatch.LEVELS);
    }

    public Set<SimpleResource> retrieveCompatibleResources(SkillRequiredProfile requirement, Collection<SimpleResource> resources) {
        return filterCompatibleResources(requirement, resources, ProfileMatch.LEVELS);
    }

    // =========================================================== PRIVATE METHOD

    private Set<SkillRequiredProfile> filterCompatibleRequirements(SimpleResource resource, Set<SkillRequiredProfile> requirements, ProfileMatch match) {
        Assert.notNull(match);
        Assert.notNull(resource, "Resource");
        Set<SkillRequiredProfile> set = new HashSet<SkillRequiredProfile>();
        for (SkillRequiredProfile req : requirements) {
            if (isCompatible(resource, req, match))
                set.add(req);
        }
        return set;
    }

    private Set<SimpleResource> filterCompatibleResources(SkillRequiredProfile skillRequiredProfile, Collection<SimpleResource> resources, ProfileMatch match) {
        Assert.notNull(match);
        Assert.notNull(skillRequiredProfile, "Resource");
        Set<SimpleResource> set = new HashSet<SimpleResource>();
        for (SimpleResource res : resources) {
            if (isCompatible(res, skillRequiredProfile, match))
                set.add(res);
        }
        return set;
    }

    private boolean isCompatible(SimpleResource resource, SkillRequiredProfile skillRequiredProfile, ProfileMatch match) {
        // The resource must first be an instance of the class the requirement accepts; then it
        // must hold every required skill, and extra skills on the resource are allowed.
        if (!skillRequiredProfile.getRequirement().getCompatibleResourceClass().isInstance(resource))
            return false;

        Set<Skill> resSkills = resource.getAllSkills();
        Set<Skill> reqSkills = skillRequiredProfile.getAllRequiredSkills();
        if (!resSkills.containsAll(reqSkills))
            return false;

        if (match == ProfileMatch.SKILLS) {
            return true;
        }

        // Each required skill needs a condition on both sides; a missing condition fails the match
        // even when the skill itself is held.
        for (Skill skill : reqSkills) {
            Condition reqCond = skillRequiredProfile.getCondition(skill);
            Condition resCond = resource.getCondition(skill);
            if ((reqCond == null) || (resCond == null))
                return false;
            // Only the resource's maximum level is tested against the required range, whereas the
            // static Matcher path tests the lowest level of the resource's range.
            Level resLev = resCond.getMaxLevel();
            Range<Level> reqRange = reqCond.getLevels();
            if (!isLevelCompatible(resLev, reqRange))
                return false;
        }

        return true;
    }

    private static boolean isLevelCompatible(Level level, Range<Level> range) {
        // A missing or empty required range, or a resource condition with no maximum level, places
        // no constraint.
        if ((range == null) || (range.isEmpty()) || (level == null))
            return true;

        int max = range.to().getIndex();
        int min = range.from().getIndex();
        // Endpoints are compared by index and swapped when given in reverse, with both bounds
        // inclusive: a range from index 4 to index 2 accepts indices 2 to 4, so index 3 passes and
        // index 5 fails.
        if (max < min) {
            int t = max;
            max = min;
            min = t;
        }

        int ind = level.getIndex();
        if ((ind > max) || (ind < min))
            return false;

        return true;
    }

    private static Level lowestLevel(Range<Level> range) {
        // For an empty range, from() is returned as is, without comparing endpoints.
        if (range.isEmpty())
            return range.from();
        Level from = range.from();
        Level to = range.to();
        // Otherwise the endpoint with the smaller index wins: from index 3 to index 1 yields the
        // level at index 1. If either endpoint is null, from() is the answer.
        if ((from == null) || (to == null) || (from.getIndex() <= to.getIndex()))
            return from;
        return to;
    }

    // =========================================================== EVALUATION

    private static Set<ProfilePrecisionLevel> checkPrecision(ProfilePrecisionLevel[] precision) {
        // Duplicates collapse in the set, so passing LEVELS twice counts as one value.
        Set<ProfilePrecisionLevel> levels = new HashSet<ProfilePrecisionLevel>();
        for (ProfilePrecisionLevel lvl : precision) {
            levels.add(lvl);
        }
        switch (levels.size()) {
        case 0:
            throw new IllegalArgumentException("Precision not supported");
        // LEVELS alone only sets the level flag in getMatcherList and would yield no matcher, so
        // it is rejected; with ROLES or SKILLS beside it, it is accepted.
        case 1:
            if (levels.contains(ProfilePrecisionLevel.LEVELS)) {
                throw new IllegalArgumentException("Precision not supported");
            }
            break;
        default:
            break;
        }
        return levels;
    }

    public static boolean areEquivalents(Requirement req1, Requirement req2) {
        // Without a precision, requirements are compared by their resource-required profiles; the
        // varargs overload compares their skill-required profiles instead.
        return areEquivalents(req1.getResourceRequiredProfile(), req2.getResourceRequiredProfile());
    }

    public static boolean areEquivalents(Requirement req1, Requirement req2, ProfilePrecisionLevel... precision) {
        return areEquivalents(req1.getSkillRequiredProfile(), req2.getSkillRequiredProfile(), precision);
    }

    public static boolean areEquivalents(ResourceRequiredProfile req1, ResourceRequiredProfile req2) {
        // Equivalence here means equal resource collections, as decided by the collection's own
        // equals.
        return req1.getResources().equals(req2.getResources());
    }

    public static boolean areEquivalents(AbstractResourceRequiredProfile<? extends SimpleResource> req1, AbstractResourceRequiredProfile<? extends SimpleResource> req2) {
        return req1.getResources().equals(req2.getResources());
    }

    public static boolean areEquivalents(PermanentResourceRequiredProfile req1, PermanentResourceRequiredProfile req2) {
        return req1.getResources().equals(req2.getResources());
    }

    public static boolean areEquivalents(SkillRequiredProfile req1, SkillRequiredProfile req2, ProfilePrecisionLevel... precision) {

        // Equivalent only when every matcher finds equal filtered skill sets; if the precision
        // holds neither ROLES nor SKILLS, the list is empty and the result is true.
        Set<ProfilePrecisionLevel> set = checkPrecision(precision);
        for (Matcher matcher : getMatcherList(set)) {
            if (!matcher.isEquivalence(req1, req2))
                return false;
        }

        return true;
    }

    public static boolean areEquivalents(SimpleResource res1, SimpleResource res2, ProfilePrecisionLevel... precision) {
        Set<ProfilePrecisionLevel> set = checkPrecision(precision);
        for (Matcher matcher : getMatcherList(set)) {
            if (!matcher.isEquivalence(res1, res2))
                return false;
        }
        return true;
    }

    // =========================================================== COMPATIBILITY

    public static boolean isCompatible(SimpleResource resource, SkillRequiredProfile requirement, ProfilePrecisionLevel... precision) {

        // Same matcher loop as equivalence, but each matcher asks whether the resource covers the
        // requirement rather than whether the two are equal.
        Set<ProfilePrecisionLevel> set = checkPrecision(precision);
        for (Matcher matcher : getMatcherList(set)) {
            if (!matcher.isCompatibility(requirement, resource))
                return false;
        }

        return true;
    }

    public static boolean isCompatible(SimpleResource resource, ResourceRequiredProfile requirement) {
        // Compatibility with a resource-required profile is plain membership in its resources.
        return requirement.getResources().contains(resource);
    }

    // =========================================================== Internal

    private static List<Matcher> getMatcherList(Set<ProfilePrecisionLevel> precision) {
        // Builds at most two matchers: ROLES adds a priority-1 matcher and SKILLS a priority-2
        // one, and LEVELS switches on range comparison in both. For example, ROLES plus LEVELS
        // gives one matcher on priority-1 skills with levels.
        List<Matcher> list = new ArrayList<Matcher>(2);
        if (precision.contains(ProfilePrecisionLevel.ROLES)) {
            list.add(new Matcher(PrecisionLevel.SKILLS_P1, precision.contains(ProfilePrecisionLevel.LEVELS)));
        }
        if (precision.contains(ProfilePrecisionLevel.SKILLS)) {
            list.add(new Matcher(PrecisionLevel.SKILLS_P2, precision.contains(ProfilePrecisionLevel.LEVELS)));
        }
        return list;
    }

    // =========================================================== compatibilité

    public static Set<SkillRequiredProfile> getCompatibleRequirements(SimpleResource resource) {
        // Full precision: priority-1 and priority-2 skills are both checked, with levels.
        return filterCompatibleRequirements(resource, resource.getContext().getSkillRequiredProfiles(),
                ProfilePrecisionLevel.ROLES, ProfilePrecisionLevel.SKILLS,
                ProfilePrecisionLevel.LEVELS);
    }

    public static Set<SimpleResource> getCompatibleResources(SkillRequiredProfile requirement) {
        return filterCompatibleResources(requirement, requirement.getContext().getAllLeavesResources(),
                ProfilePrecisionLevel.ROLES, ProfilePrecisionLevel.SKILLS,
                ProfilePrecisionLevel.LEVELS);
    }

    public static Set<SimpleResource> getCompatibleResources(SkillRequiredProfile requirement, Set<SimpleResource> resources) {
        return filterCompatibleResources(requirement, resources, ProfilePrecisionLevel.ROLES,
                ProfilePrecisionLevel.SKILLS, ProfilePrecisionLevel.LEVELS);
    }

    private static Set<SkillRequiredProfile> filterCompatibleRequirements(SimpleResource resource, Set<SkillRequiredProfile> requirements,
            ProfilePrecisionLevel... precision) {
        Assert.notNull(resource, "Resource");
        Set<SkillRequiredProfile> set = new HashSet<SkillRequiredProfile>();
        for (SkillRequiredProfile req : requirements) {
            if (isCompatible(resource, req, precision))
                set.add(req);
        }
        return set;
    }

    private static Set<SimpleResource> filterCompatibleResources(SkillRequiredProfile requirement, Set<SimpleResource> resources,
            ProfilePrecisionLevel... precision) {
        Set<SimpleResource> set = new HashSet<SimpleResource>();
        for (SimpleResource res : resources) {
            if (isCompatible(res, requirement, precision))
                set.add(res);
        }
        return set;
    }

    private static class Matcher {

        /**
         * When false, skills are collected with empty ranges and compatibility becomes plain
         * containment of skills.
         */
        private final boolean useLevels;
        /**
         * Priority filter that selects which skills this matcher looks at.
         */
        private final PrecisionLevel level;

        private Matcher(PrecisionLevel level, boolean useLevels) {
            this.level = level;
            this.useLevels = useLevels;
        }

        /**
         * With useLevels the ranges must also be equal, so the same skill held at a different
         * range makes the profiles differ.
         */
        private boolean isEquivalence(SkillRequiredProfile r1, SkillRequiredProfile r2) {
            Set<LevelSkill> r1Skills = retrieveSkills(r1);
            Set<LevelSkill> r2Skills = retrieveSkills(r2);
            return r1Skills.equals(r2Skills);
        }

        private boolean isEquivalence(SimpleResource r1, SimpleResource r2) {
            Set<LevelSkill> r1Skills = retrieveSkills(r1);
            Set<LevelSkill> r2Skills = retrieveSkills(r2);
            return r1Skills.equals(r2Skills);
        }

        private boolean isCompatibility(SkillRequiredProfile requirement, SimpleResource resource) {
            // The requirement's skills are the target, so extra skills on the resource never cause
            // a failure.
            Set<LevelSkill> reqSkills = retrieveSkills(requirement);
            Set<LevelSkill> resSkills = retrieveSkills(resource);
            // SKILLS ok
            if (!useLevels) {
                return resSkills.containsAll(reqSkills);
            }
            // SKILLS + LEVELS
            for (LevelSkill ls : reqSkills) {
                // If the resource holds several entries for one skill with different ranges, only
                // the first one the scan finds is used.
                LevelSkill candidate = findLevelSkill(resSkills, ls.skill);
                // The resource's lowest level must fall within the required range: a resource
                // range from index 1 to 3 tested against a required range from 2 to 4 fails, since
                // index 1 lies below 2.
                if (candidate == null)
                    return false;
                else if (!ProfileMatcher.isLevelCompatible(ProfileMatcher.lowestLevel(candidate.range), ls.range))
                    return false;
            }
            return true;
        }

        private LevelSkill findLevelSkill(Set<LevelSkill> set, Skill skill) {
            // Linear scan matching on skill alone, ignoring ranges; returns null when the skill is
            // absent.
            for (LevelSkill ls : set) {
                if (ls.skill.equals(skill))
                    return ls;
            }
            return null;
        }

        private Set<LevelSkill> retrieveSkills(SkillRequiredProfile req) {
            Set<LevelSkill> set = new HashSet<LevelSkill>();
            // Each condition whose skill passes the priority filter becomes one entry, and
            // identical skill-and-range pairs merge in the set.
            for (Condition c : req.getAllConditions()) {
                if (level.isOK(c.getSkill())) {
                    if (useLevels) {
                        set.add(new LevelSkill(c.getSkill(), c.getLevels()));
                    } else {
                        // Without levels each entry gets a fresh empty range, so the condition's
                        // own levels never reach the comparison.
                        set.add(new LevelSkill(c.getSkill(), new RangeFactory().<Level> createEmptyRange(Level.class)));
                    }
                }

            }
            return set;
        }

        private Set<LevelSkill> retrieveSkills(SimpleResource resource) {
            Set<LevelSkill> set = new HashSet<LevelSkill>();
            // Same collection as for a profile, read from the resource's conditions.
            for (Condition c : resource.getAllConditions()) {
                if (level.isOK(c.getSkill())) {
                    if (useLevels) {
                        set.add(new LevelSkill(c.getSkill(), c.getLevels()));
                    } else {
                        set.add(new LevelSkill(c.getSkill(), new RangeFactory().<Level> createEmptyRange(Level.class)));
                    }
                }

            }
            return set;
        }
    }

    /**
     * Skill paired with a level range, used as a set element so that set equality and containment
     * compare both parts.
     */
    private static class LevelSkill {
        private final Skill skill;
        private final Range<Level> range;

        private LevelSkill(Skill skill, Range<Level> range) {
            this.skill = skill;
            // A null range is replaced by an empty one, so equals can call range.equals without a
            // null check.
            this.range = (range == null) ? new RangeFactory().<Level> createEmptyRange(Level.class) : range;
        }

        @Override
        public int hashCode() {
            if (range == null)
                return skill.hashCode();
            // Combines both hashes, keeping hashCode in line with equals, which compares both
            // fields.
            return skill.hashCode() * range.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LevelSkill)) {
                return false;
            }
            LevelSkill ls = (LevelSkill) o;
            if (!ls.skill.equals(skill) || !ls.range.equals(range)) {
                return false;
            }
            return true;
        }
    }

    public static Set<MatchingRule> getMatchingRules(SkillRequiredProfile req) {
        // Keeps at most one rule per resource, and the first rule added for a resource wins.
        Map<AbstractResource, MatchingRule> rules = new HashMap<AbstractResource, MatchingRule>();

        // The profile's own rules go in first without any check, so they take precedence over task
        // rules for the same resource.
        addRules(rules, req.getMatchingRules());

        // Tasks are visited in the reverse of the order NodeUtils.getPath returns, and a task
        // visited earlier beats later ones for a shared resource.
        List<Task> path = NodeUtils.getPath(req.getRequirement().getTask());
        Collections.reverse(path);
        for (Task task : path) {
            // A task rule is kept only if the profile is compatible with a resource set under the
            // rule's resource at ROLES precision, meaning priority-1 skills and no levels.
            addRules(rules, task.getMatchingRules(), req, ProfilePrecisionLevel.ROLES);
        }

        return new HashSet<MatchingRule>(rules.values());
    }

    private static void addRules(Map<AbstractResource, MatchingRule> map, Set<? extends MatchingRule> set) {
        // A null profile means every rule is taken without a compatibility check.
        addRules(map, set, null);
    }

    private static void addRules(Map<AbstractResource, MatchingRule> map, Set<? extends MatchingRule> set, SkillRequiredProfile req, ProfilePrecisionLevel... precisions) {
        for (MatchingRule rule : set) {
            // Resources already mapped are skipped, which gives first-added precedence.
            if (map.containsKey(rule.getResource())) {
                continue;
            }
            if (req == null) {
                map.put(rule.getResource(), rule);
            } else {
                // One compatible ResourceSet child of the rule's resource is enough; further
                // compatible children store the same rule again under the same key.
                for (ResourceSet rs : NodeUtils.getChildren(rule.getResource(), false, ResourceSet.class)) {
                    if (isCompatible(rs, req, precisions)) {
                        map.put(rule.getResource(), rule);
                    }
                }

            }
        }
    }

}
