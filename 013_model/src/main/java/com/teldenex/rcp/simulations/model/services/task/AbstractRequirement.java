/*
 * Declares the contract that task-bound and project-bound requirements share. A requirement is a
 * named entity that also serves as a curve filter. It bounds how much resource may be used and in
 * what step, and how many profiles are needed. It also states which role and which skills, with
 * level ranges, qualify, and which matching rules apply per resource. Checks come in two forms:
 * validate collects RequirementError values into a set, while deleteWithValidation and several
 * setters throw ModelException or ValidationException on a rejected value.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import java.util.List;
import java.util.Set;

public interface AbstractRequirement extends INamedEntity, CurveFilter {

	double getResourceMaxQuantity();
	void setResourceMaxQuantity(double resourceMaxLoad) throws ModelException, ValidationException;

	int getUsedProfileMinQuantity();
	void setUsedProfileMinQuantity(int requirementUsedProfileMinQuantity);

	/**
	 * The role can be set either from a prepared relation, which also carries a level range, or
	 * from a bare role; both may throw ModelException.
	 */
	void setRole(RequirementRoleRelation requirementRoleRelation) throws ModelException;
	void setRole(Role role) throws ModelException;
	RequirementRoleRelation getRoleRelation();
	RequirementRoleRelation getRoleRelation(Role role);
	Role getRole();

	/**
	 * Skills follow the same two overloads as the role but form a list: they are added one at a
	 * time, by relation or by bare skill, and removed by skill.
	 */
	void addSkill(RequirementSkillRelation skillRelation) throws ModelException;
	void addSkill(Skill skill) throws ModelException;
	void removeSkill(Skill skill) throws ModelException;
	List<Skill> getSkills();
	List<RequirementSkillRelation> getSkillRelations();
	RequirementSkillRelation getSkillRelation(Skill skill);

	double getResourceUsageStep();
	void setResourceUsageStep(double resourceUsageStep) throws ModelException;

	List<ResourceSet> getCompatibleResources();

	Set<RequirementError> validate();

	List<MatchingRule> getMatchingRules();
	MatchingRule getMatchingRule(Resource resource);
	void removeMatchingRule(MatchingRule matchingRuleToDelete) throws ModelException;

	/**
	 * Return the list resource compatible with this requirement but only those
	 * witch can really be affected by task (remove resource preexisting for
	 * more precession)
	 * 
	 * @return the list of resource compatible with the task buf filtered :
	 *         remove absent resources, resource already used in context
	 * 
	 */
	public List<ResourceSet> getPotentialMatchingResources();

	void deleteWithValidation() throws ModelException, ValidationException;
	boolean isEquivalentTo(AbstractRequirement item, ProfilePrecisionLevel... precisions);
	int getMaxProfileQuantity();
	/**
	 * Declares ValidationException, as setResourceMaxQuantity does.
	 */
	void setMaxProfileQuantity(int maxProfileQuantity) throws ValidationException;
}
