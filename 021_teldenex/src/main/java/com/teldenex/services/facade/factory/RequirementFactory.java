package com.teldenex.services.facade.factory;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.AbstractRequirement;
import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.PermanentRequirement;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Factory class to create requirements
 */

public interface RequirementFactory {

    /**
     * Creates a new requirement.
     * @param inverted if true, builds an inverted requirement
     * @return the new requirement
     */
    @Deprecated
    Requirement createRequirement(boolean inverted) throws ServiceException;

    /**
     * Creates a new skill requirement.
     * @param inverted if true, builds an inverted requirement
     * @return the new requirement
     */
    Requirement createSkillRequirement(boolean inverted) throws ServiceException;

    /**
     * Creates a new role requirement.
     * @param role the inner role associated with this requirement
     * @return the new requirement
     */
    Requirement createInnerRoleRequirement(InnerRole role) throws ServiceException;

    /**
     * Creates a new resource requirement.
     * @param resourceSet the resource set associated with this requirement
     * @return the new requirement
     */
    Requirement createResourceRequirement(ResourceSet resourceSet) throws ServiceException;

    /**
     * Creates a new permanent skill requirement.
     * @param inverted if true, builds an inverted requirement
     * @return the new requirement
     */
    PermanentRequirement createSkillPermanentRequirement(boolean inverted) throws ServiceException;

    /**
     * Creates a new permanent role requirement.
     * @param role the inner role
     * @return the new requirement
     */
    PermanentRequirement createInnerRolePermanentRequirement(InnerRole role) throws ServiceException ;

    /**
     * Creates a new matching rule between a requirement and a resource.
     * @param requirement the requirement
     * @param resource the resource
     * @param type the matching rule type
     * @return the new matching rule
     */
    MatchingRule createMatchingRule(AbstractRequirement requirement, Resource resource, MatchingRuleType type) throws ServiceException, ValidationException;

}
