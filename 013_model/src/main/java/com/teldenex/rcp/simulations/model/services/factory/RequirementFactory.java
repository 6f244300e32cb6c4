package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

/**
 * Factory for task requirement entities
 * 
 *
 */
public interface RequirementFactory
{
   /**
    * Creates a new task requirement
    * @return The task requirement
    * @throws ModelException
    */
   @Deprecated
   public Requirement createRequirement() throws ModelException;
   
   /**
    * Requirement based on skills, with no selection argument.
    */
   public Requirement createSkillRequirement() throws ModelException;
   
   /**
    * Requirement bound to the given role resource selection.
    */
   public Requirement createRoleResourceRequirement(RoleResource roleResourceSelection) throws ModelException;
   
   /**
    * Requirement bound to the given resource set selection.
    */
   public Requirement createResourceRequirement(ResourceSet resourceSetSelection) throws ModelException;
   
   /**
    * Permanent counterparts exist only for the skill and role-resource variants; there is no
    * permanent resource-set variant. Each creation may throw ModelException.
    */
   public PermanentRequirement createPermanentSkillRequirement() throws ModelException;
   
   public PermanentRequirement createPermanentRoleResourceRequirement(RoleResource roleResourceSelection) throws ModelException;

   /**
    * 
    * @param requirement The requirement to match
    * @param resourceSet The resource-set to bind to the new rule
    * @param matchingType The matching type of the new rule
    * @return The created rule
    * @throws ValidationException If the requirement and the resource-set type do not match
    */
	public MatchingRule createMatchingRule(AbstractRequirement requirement,
			ResourceSet resourceSet, MatchingRuleType matchingType)
			throws ModelException, ValidationException;
   
}
