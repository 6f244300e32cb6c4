/*
 * Wraps a core requirement business object behind the facade requirement interface. It forwards
 * reads and writes to that object and turns core and persistence failures into service exceptions.
 * Most operations branch on the requirement's required-profile type. Skill, role and matching-rule
 * edits work only for SKILLS profiles and throw IllegalStateException for other types, while the
 * matching reads return an empty set. Facade skills, roles, levels and resource sets are built
 * through FACTORY, and equality and hashing rest on the requirement id.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.AbstractRequirement;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.data.RequirementRoleData;
import com.teldenex.services.facade.data.RequirementSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FacadeAbstractRequirement implements AbstractRequirement, TrackedFacadeObject {

    /**
     * The wrapped core requirement, set by the constructor and cleared by breakCoreReferences;
     * after that, every method that dereferences it fails with NullPointerException.
     */
    protected com.teldenex.services.core.bo.requirement.AbstractRequirement requirement = null;

    protected FacadeAbstractRequirement(
        com.teldenex.services.core.bo.requirement.AbstractRequirement req
    ) {
        this.requirement = req;
    }

    protected com.teldenex.services.core.bo.requirement.AbstractRequirement getInnerRequirement() {
        return this.requirement;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof FacadeAbstractRequirement)) {
            return false;
        }

        // Two wrappers are equal when their wrapped requirements have equal ids; null or a
        // non-facade object was already rejected by the instanceof test. A null id on the other
        // object throws NullPointerException.
        return ((FacadeAbstractRequirement) obj).getInnerObject().getId().equals(this.requirement.getId());
    }

    @Override
    public String getId() {
        return this.requirement.getId();
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so wrappers around requirements with one id
        // land in the same bucket.
        return this.getId().hashCode();
    }

    @Override
    public String getName() {
        // The name lives on the required profile rather than on the requirement, and setName
        // writes it there too.
        return this.requirement.getRequiredProfile().getName();
    }

    @Override
    public double getResourceMaxQuantity() {
        return this.requirement.getQuantity();
    }

    @Override
    public void removeSkill(Skill skill) throws ServiceException {
        // Only a SKILLS profile holds editable skills, so any other profile type is refused with
        // IllegalStateException.
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            // The cast requires the facade skill to be a FacadeSimpleSkill; any other
            // implementation fails with ClassCastException.
            this.removeSimpleSkill((SkillRequiredProfile) this.requirement.getRequiredProfile(), (FacadeSimpleSkill) skill);
            break;
        default:
            throw new IllegalStateException("a resource requirement has a read-only resource, and no skills/roles");
        }
    }

    private void removeSimpleSkill(SkillRequiredProfile profile, FacadeSimpleSkill skill) throws ServiceException {
        try {
            profile.removeSkill(skill.getInnerSkill());
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public void setName(String name) throws ServiceException {
        try {
            this.requirement.getRequiredProfile().setName(name);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public void setResourceMaxQuantity(double value) throws ServiceException {
        try {
            // The quantity is written on the required profile, and a CoreException from that write
            // becomes a technical service error.
            this.requirement.getRequiredProfile().setQuantity(value);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public Set<String> delete() throws ServiceException {
        // Deletion is delegated to FacadeUtils, whose set of strings is returned unchanged.
        return FacadeUtils.delete(this.requirement);
    }

    @Override
    public void makePersistent() throws ServiceException {
        try {
            // Stores the wrapped requirement through the shared persistence wrapper; a persistence
            // failure is reported as a database write error.
            PersistenceWrapper.getWrapper().makePersistent(this.requirement);
        } catch (PersistenceException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public Validation<RequirementError> validate() {
        return this.requirement.validate();
    }

    @Override
    public com.teldenex.services.core.bo.requirement.AbstractRequirement getInnerObject() {
        return this.requirement;
    }

    @Override
    public Set<Skill> getUsedSkills() {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            // Wraps the profile's used skills as facade skill leaves and returns them in a newly
            // created HashSet.
            return new HashSet<Skill>(FACTORY.createFacadeSkillLeaves(
                ((SkillRequiredProfile) this.requirement.getRequiredProfile()).getUsedSkills()));
        default:
            // Profiles that are not skill based report no used skills instead of throwing.
            return new HashSet<Skill>();
        }
    }

    @Override
    public Set<ResourceSet> getCompatibleResources() {
        return new HashSet<ResourceSet>(
            FACTORY.createFacadeResourceSets(this.requirement.getCompatibleResources()));
    }

    @Override
    @Deprecated
    public double getResourceUsageStep() {
        // Deprecated and inert: the getter always returns zero and the setter below ignores its
        // argument.
        return 0;
    }

    @Override
    @Deprecated
    public void setResourceUsageStep(double step) {
    }

    /**
     * Shared by addRole and addSkill: it converts the optional facade level range to a core range
     * and adds the skill with that range to the profile.
     */
    private void addRequirementSkill(
        SkillRequiredProfile profile,
        FacadeSimpleSkill skill,
        Range<Level> range
    ) throws ServiceException {

        // A null skill is refused before any conversion or write takes place.
        Assert.notNull(skill);

        try {

            com.teldenex.services.core.bo.skill.Skill innerSkill =
                skill.getInnerSkill();

            // A null range passes through as a null core range. Otherwise the range is first
            // rebuilt as a range of FacadeLevel, and FACTORY then maps it to core levels.
            Range<com.teldenex.services.core.bo.skill.Level> coreRange =
                range == null ? null : FACTORY.createLevelRange(new RangeFactory().createRange(
                    range,
                    FacadeLevel.class
                ));

            profile.addSkill(
                innerSkill,
                coreRange
            );

        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public void addRole(RequirementRoleData data) throws ServiceException {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            // Roles go through the same path as skills, so the role in the data must be a
            // FacadeSimpleSkill or the cast fails.
            this.addRequirementSkill(
                this.requirement.getSkillRequiredProfile(),
                (FacadeSimpleSkill) data.getRole(),
                data.getLevelRange()
            );
            break;
        default:
            throw new IllegalStateException("a resource requirement has a read-only resource, and no skills/roles");
        }
    }

    @Override
    public void addSkill(RequirementSkillData data) throws ServiceException {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            this.addRequirementSkill(
                this.requirement.getSkillRequiredProfile(),
                (FacadeSimpleSkill) data.getSkill(),
                data.getLevelRange()
            );
            break;
        default:
            throw new IllegalStateException("a resource requirement has a read-only resource, and no skills/roles");
        }
    }

    @Override
    public Set<RequirementRoleData> getRoles() {

        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            // Roles and skills are both stored as conditions on the skill profile, and the ROLE
            // type test keeps only the role conditions.
            Set<Condition> conditions = this.requirement.getSkillRequiredProfile().getAllConditions();
            Set<RequirementRoleData> roles = new HashSet<RequirementRoleData>();
            for (final Condition condition : conditions) {
                if (Factory.FacadeSkillType.ROLE.is(condition.getSkill())) {
                    // Each anonymous data object captures its condition and builds its facade role
                    // and level range on every call, not once.
                    roles.add(new RequirementRoleData() {
                        @Override
                        public Role getRole() {
                            return FACTORY.createFacadeRole(condition.getSkill());
                        }

                        @Override
                        public Range<Level> getLevelRange() {

                            // With no level, isAny yields an empty range and anything else yields
                            // null; with levels, they are converted to a facade range. For
                            // example, a condition with levels gives a filled range, and a
                            // levelless non-any condition gives null.
                            if (!condition.hasLevel()) {

                                if (condition.isAny()) {

                                    return new RangeFactory().createEmptyRange(Level.class);
                                }

                                return null;
                            }

                            return new RangeFactory().createRange(
                                FACTORY.createFacadeLevelRange(condition.getLevels()),
                                Level.class
                            );
                        }
                    });
                }
            }

            return roles;

        // For a RESOURCES profile, each required resource is presented as a role with no level
        // range.
        case RESOURCES:

            Set<? extends SimpleResource> resources = this.requirement.getResourceRequiredProfile().getResources();
            Set<RequirementRoleData> rResources = new HashSet<RequirementRoleData>();

            for (final SimpleResource resource : resources) {
                rResources.add(new RequirementRoleData() {
                    @Override
                    public Range<Level> getLevelRange() {
                        return null;
                    }

                    @Override
                    public Role getRole() {
                        // The role is the inner role of a facade simple resource built for the
                        // captured resource.
                        return FacadeAbstractRequirement.FACTORY.createFacadeSimpleResource(resource).getInnerRole();
                    }
                });
            }

            return rResources;

        default:
            // Any other profile type yields an empty set.
            return new HashSet<RequirementRoleData>();
        }

    }

    @Override
    public void removeRole(Role role) throws ServiceException {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            // The cast to FacadeRole can pass to removeSimpleSkill only because FacadeRole is a
            // FacadeSimpleSkill subtype, so roles are removed exactly like skills.
            this.removeSimpleSkill(
                this.requirement.getSkillRequiredProfile(),
                (FacadeRole) role
            );
            break;
        default:
            throw new IllegalStateException("a resource requirement has a read-only resource, and no skills/roles");
        }
    }

    @Override
    public Set<RequirementSkillData> getSkills() {

        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            Set<Condition> conditions = this.requirement.getSkillRequiredProfile().getAllConditions();
            Set<RequirementSkillData> roles = new HashSet<RequirementSkillData>();
            for (final Condition condition : conditions) {
                // Same scan as getRoles, but the SKILL type test keeps only the skill conditions.
                if (Factory.FacadeSkillType.SKILL.is(condition.getSkill())) {
                    roles.add(new RequirementSkillData() {
                        @Override
                        public Skill getSkill() {
                            return FACTORY.createFacadeSkill(condition.getSkill());
                        }

                        @Override
                        public Range<Level> getLevelRange() {

                            // Level rules match getRoles: no level gives an empty range when isAny
                            // holds and null otherwise.
                            if (!condition.hasLevel()) {

                                if (condition.isAny()) {

                                    return new RangeFactory().createEmptyRange(Level.class);
                                }

                                return null;
                            }

                            return new RangeFactory().createRange(
                                FACTORY.createFacadeLevelRange(condition.getLevels()),
                                Level.class
                            );
                        }
                    });
                }
            }
            return roles;

        default:
            return new HashSet<RequirementSkillData>();
        }
    }

    @Override
    public void addMatchingRule(MatchingRule rule) throws ServiceException {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:

            // The null check runs only on the SKILLS path; other profile types throw
            // IllegalStateException before the rule is inspected.
            Assert.notNull(rule);

            try {
                // The cast requires the rule to be a FacadeMatchingRule, whose inner object is
                // added to the profile.
                this.requirement.getSkillRequiredProfile().addMatchingRules(
                    ((FacadeMatchingRule) rule).getInnerObject()
                );
            } catch (CoreException e) {
                // Core and validation failures are both wrapped in a plain ServiceException rather
                // than a technical one.
                throw new ServiceException(e);
            } catch (ValidationException e) {
                throw new ServiceException(e);
            }

            break;

        default:
            throw new IllegalStateException("a resource requirement has a read-only resource, and no skills/roles");
        }
    }

    @Override
    public Set<MatchingRule> getMatchingRules() {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:
            return new HashSet<MatchingRule>(FACTORY.createFacadeMatchingRules(
                this.requirement.getSkillRequiredProfile().getMatchingRules()));
        default:
            return new HashSet<MatchingRule>();
        }
    }

    @Override
    public void removeMatchingRule(MatchingRule rule) throws StorageException {
        switch (this.requirement.getRequiredProfileType()) {
        case SKILLS:

            Assert.notNull(rule);

            try {
                this.requirement.getSkillRequiredProfile().removeMatchingRule(
                    ((FacadeMatchingRule) rule).getInnerObject()
                );
            } catch (CoreException e) {
                // A failed removal is reported as a StorageException, the only checked exception
                // this method declares.
                throw new StorageException(e);
            }

            break;
        default:
            throw new IllegalStateException("a resource requirement has a read-only resource, and no skills/roles");
        }
    }

    @Override
    public List<ResourceSet> getPotentialMatchingResources() {
        // Both asserts fail fast when the requirement has no task or the task has no context,
        // before the core lookup runs.
        Assert.notNull(this.requirement.getTask(), "Related task");
        Assert.notNull(this.requirement.getTask().getContext(), "Related context");
        // Keeps the order of the facade list by copying it into a new ArrayList.
        return new ArrayList<ResourceSet>(
            FACTORY.createFacadeResourceSetsList(
                this.requirement.getPotentialMatchingResources()
            )
        );
    }

    @Override
    public void breakCoreReferences() {
        // Drops the core reference; any later call that touches the requirement throws
        // NullPointerException.
        this.requirement = null;
    }

    @Override
    public boolean isEquivalentTo(AbstractRequirement req, ProfilePrecisionLevel... levels) {

        Assert.notNull(req);

        // The cast requires the argument to be a FacadeAbstractRequirement; other implementations
        // fail with ClassCastException.
        FacadeAbstractRequirement fr = (FacadeAbstractRequirement) req;

        // Requirements of different profile types are never equivalent. The precision levels are
        // used only when comparing skill profiles, and a type that is neither RESOURCES nor SKILLS
        // falls through to false.
        switch (this.requirement.getRequiredProfileType()) {
        case RESOURCES:

            Assert.notNull(req);

            if (fr.requirement.getRequiredProfileType()
                != com.teldenex.services.core.bo.requirement.AbstractRequirement.RequiredProfileType.RESOURCES) {
                return false;
            }

            return this.requirement.getResourceRequiredProfile().isEquivalentTo(
                fr.requirement.getResourceRequiredProfile()
            );

        case SKILLS:

            if (fr.requirement.getRequiredProfileType()
                != com.teldenex.services.core.bo.requirement.AbstractRequirement.RequiredProfileType.SKILLS) {
                return false;
            }

            return this.requirement.getSkillRequiredProfile().isEquivalentTo(
                fr.requirement.getSkillRequiredProfile(),
                levels
            );
        }

        return false;
    }

    @Override
    public int getUsedProfileMinQuantity() {
        // Minimum and maximum profile quantities are all read from and written to the required
        // profile.
        return this.requirement.getRequiredProfile().getMinProfileQuantity();
    }

    @Override
    public void setUsedProfileMinQuantity(int minQuantity) {
        this.requirement.getRequiredProfile().setUsedProfileMinQuantity(minQuantity);
    }

    @Override
    public int getMaxProfileQuantity() {
        return this.requirement.getRequiredProfile().getMaxProfileQuantity();
    }

    @Override
    public void setMaxProfileQuantity(int maxQuantity) {
        this.requirement.getRequiredProfile().setMaxProfileQuantity(maxQuantity);
    }
}
