package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.PermanentRequirement;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.AbstractRequirement;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.Resource;

/* ---------------------------------------------------------------------------
 *
 * Interface RequirementFactory
 *
 * Requirement factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link Requirement#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface RequirementFactory {

    /**
     * Creates and returns a new requirement object associated with the
     * current user.
     *
     * @param skillBased <tt>true</tt> if the new requirement is to be based on skills
     *
     * @throws ServiceException if the service fails
     *
     * @deprecated use {@link #createSkillRequirement(boolean)} or {@link #createInnerRoleRequirement(InnerRole)}
     *
     */


    @Deprecated
    public Requirement createRequirement(boolean skillBased) throws ServiceException;

    /**
     * Creates and returns a new requirement object associated with the
     * current user.
     *
     * @param skillBased <tt>true</tt> if the new requirement is to be based on skills
     *
     * @throws ServiceException if the service fails
     *
     */

    public Requirement createSkillRequirement(boolean skillBased) throws ServiceException;

    /**
     * Creates and returns a new requirement object associated with the
     * current user. This version creates a requirement
     * that has inner roles as its constraints. The inner roles can be retrieved
     * from {@link AbstractRequirement#getCriterion()}.
     *
     * @param target the target of the requirement (can be null)
     *
     * @throws ServiceException if the service fails
     *
     */

    public Requirement createInnerRoleRequirement(InnerRole target) throws ServiceException;

    /**
     * Creates and returns a new requirement object associated with the
     * current user and the specified resource target.
     *
     * @param target the target of the requirement (can be null)
     *
     * @throws ServiceException if the service fails
     *
     */

    public Requirement createResourceRequirement(ResourceSet target) throws ServiceException;

    /**
     * Creates and returns a new permanent requirement object associated with
     * the current user.
     *
     * @param skillBased <tt>true</tt> if the new requirement is to be based on skills
     *
     * @throws ServiceException if the service fails
     *
     */

    public PermanentRequirement createSkillPermanentRequirement(boolean skillBased) throws ServiceException;

    /**
     * Creates and returns a new permanent requirement object associated with
     * the current user and the specified inner role target.
     *
     * @param target the target of the requirement (can be null)
     *
     * @throws ServiceException if the service fails
     *
     */

    public PermanentRequirement createInnerRolePermanentRequirement(InnerRole target) throws ServiceException;

    public MatchingRule createMatchingRule(AbstractRequirement requirement, Resource resource, MatchingRuleType type) throws ServiceException, ValidationException;
}
