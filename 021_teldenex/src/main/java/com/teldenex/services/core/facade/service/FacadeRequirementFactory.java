/*
 * Builds facade requirements in three steps: create a core requirement through DomainFactory,
 * attach a newly created required profile, and wrap the result through FacadeObject.FACTORY. Skill
 * requirements get a skill profile with nothing added to it. Resource and inner-role requirements
 * get a resource profile filled from the given resource. The permanent variants use the permanent
 * requirement and profile types. Each creator turns any exception into a ServiceTechnicalException
 * with DATABASE_WRITE. createMatchingRule differs because it catches only CoreException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.PermanentRequirement;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.RequirementFactory;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.AbstractRequirement;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.Resource;

public class FacadeRequirementFactory implements RequirementFactory {

    @Deprecated
    @Override
    public Requirement createRequirement(boolean persistent) throws ServiceException {
        // This is a deprecated alias that forwards the same persistent flag to
        // createSkillRequirement.
        return createSkillRequirement(persistent);
    }

    @Override
    public Requirement createSkillRequirement(boolean persistent) throws ServiceException {
        try {
            // The persistent flag goes to both the requirement and its profile, so the two are
            // created in the same persistence mode.
            com.teldenex.services.core.bo.requirement.Requirement r = DomainFactory
                    .createRequirement(persistent);
            SkillRequiredProfile srp = DomainFactory.createSkillRequiredProfile(persistent);
            // The profile is attached before wrapping, so the facade sees a requirement that
            // already has its skill profile.
            r.updateRequiredProfile(srp);
            return FacadeObject.FACTORY.createFacadeRequirement(r);
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public Requirement createInnerRoleRequirement(InnerRole role) throws ServiceException {
        try {
            // The role must be a FacadeSimpleResource.FacadeInnerRole. Any other implementation,
            // or a null role, throws inside the try and surfaces as DATABASE_WRITE.
            ResourceSet res = ((FacadeSimpleResource.FacadeInnerRole) role).getResource();
            // An inner-role requirement is built as a resource requirement on the role's resource
            // set.
            return createResourceRequirement(res);
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public Requirement createResourceRequirement(ResourceSet resource) throws ServiceException {
        try {
            // Unlike the skill creators, this uses the no-argument factory methods, so it takes no
            // persistence flag.
            com.teldenex.services.core.bo.requirement.Requirement r = DomainFactory.createRequirement();
            ResourceRequiredProfile srp = DomainFactory.createResourceRequiredProfile();
            r.updateRequiredProfile(srp);
            // The argument must be a FacadeResourceSet whose inner object is a core ResourceSet. A
            // cast failure is reported as DATABASE_WRITE.
            com.teldenex.services.core.bo.resource.ResourceSet res = (com.teldenex.services.core.bo.resource.ResourceSet) ((FacadeResourceSet) resource)
                    .getInnerObject();
            // Resources are added to the profile after it has been attached to r.
            srp.addResources(res);
            return FacadeObject.FACTORY.createFacadeRequirement(r);
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public PermanentRequirement createInnerRolePermanentRequirement(InnerRole role) throws ServiceException {
        try {
            com.teldenex.services.core.bo.requirement.PermanentRequirement r = DomainFactory
                    .createPermanentRequirement();
            PermanentResourceRequiredProfile srp = DomainFactory.createPermanentResourceRequiredProfile();
            r.updateRequiredProfile(srp);
            // The role's resource must be a FacadePermanentResource. Its inner SimpleResource is
            // then cast to PermanentResource before it is added.
            SimpleResource res = ((FacadePermanentResource) ((FacadeSimpleResource.FacadeInnerRole) role)
                    .getResource()).getInnerObject();
            srp.addResources((PermanentResource) res);
            return FacadeObject.FACTORY.createFacadePermanentRequirement(r);
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public PermanentRequirement createSkillPermanentRequirement(boolean persistent) throws ServiceException {
        try {
            com.teldenex.services.core.bo.requirement.PermanentRequirement r = DomainFactory
                    .createPermanentRequirement(persistent);
            SkillRequiredProfile srp = DomainFactory.createSkillRequiredProfile(persistent);
            r.updateRequiredProfile(srp);
            return FacadeObject.FACTORY.createFacadePermanentRequirement(r);
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    /**
     * Creates a rule on the resource and adds it to the requirement's skill profile. A rule the
     * profile refuses reaches the caller as ValidationException.
     */
    @Override
    public MatchingRule createMatchingRule(AbstractRequirement requirement, Resource resource, MatchingRuleType type) throws ServiceException, ValidationException {
        try {
            // The rule is given its resource and type before it is added, so the profile only ever
            // receives a complete rule.
            RequirementMatchingRule rule = DomainFactory.createRequirementMatchingRule();
            rule.setResource(((FacadeResource) resource).getInnerObject());
            rule.setType(type);
            ((FacadeAbstractRequirement) requirement).getInnerObject().getSkillRequiredProfile().addMatchingRules(rule);
            return FacadeObject.FACTORY.createFacadeMatchingRule(rule);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }
}
