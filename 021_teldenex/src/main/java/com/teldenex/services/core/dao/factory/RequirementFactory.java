/*
 * Builds requirement objects for tasks and projects from resources or skills. Every path ends in
 * one of the two createRequirement overloads that take a prepared RequiredProfile. The convenience
 * overloads first assemble a profile with a quantity: a resource profile, a permanent-resource
 * profile or a skill profile. The profile-taking overload then creates the requirement, sets its
 * profile and, when a task or project is given, registers the requirement there.
 * createMatchingRule attaches a resource-bound rule to an existing requirement's skill profile and
 * links it on both the resource and the profile.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.rules.ValidationException;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.range.Range;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

public class RequirementFactory {
	
	/**
	 * The profile is named after the first resource, so at least one resource must be passed. An
	 * empty array fails with ArrayIndexOutOfBoundsException after the profile is created but
	 * before anything is returned.
	 */
	private static ResourceRequiredProfile createResourceRequiredProfile(double qtt, ResourceSet... resources) throws CoreException {
		ResourceRequiredProfile profile = DomainFactory.createResourceRequiredProfile();
		profile.setQuantity(qtt);
		profile.addResources(resources);
		profile.setName(resources[0].getName());
		return profile;
	}
	
	/**
	 * Same precondition as the resource profile above: at least one permanent resource is needed,
	 * and the profile takes the first one's name.
	 */
	private static PermanentResourceRequiredProfile createPermanentResourceRequiredProfile(double qtt, PermanentResource... resources) throws CoreException {
		PermanentResourceRequiredProfile profile = DomainFactory.createPermanentResourceRequiredProfile();
		profile.addResources(resources);
		profile.setName(resources[0].getName());
		profile.setQuantity(qtt);
		return profile;
	}

	public static Requirement createRequirement(SingleTask task, double qtt, ResourceSet... resources) throws CoreException {
		return createRequirement(task, createResourceRequiredProfile(qtt, resources));
	}
	
	/**
	 * Because the target's static type is Project, the Project overload of createRequirement is
	 * chosen, so the result is a PermanentRequirement registered through addPermanentRequirements.
	 */
	public static PermanentRequirement createPermanentRequirement(Project task, double qtt, PermanentResource... resources) throws CoreException {
		return createRequirement(task, createPermanentResourceRequiredProfile(qtt, resources));
	}
		
	/**
	 * Defaults the quantity to 1, so one holder of the skill within the given level range is
	 * required.
	 */
	public static Requirement createRequirement(SingleTask task, Skill skill, Range<Level> range) throws CoreException {
		return createRequirement(task, skill, 1d, range);
	}
	
	public static Requirement createRequirement(SingleTask task, Skill... skills) throws CoreException {
		SkillRequiredProfile profile = DomainFactory.createSkillRequiredProfile();
		
		for (Skill skill: skills) {
			// Each skill is added with a null range. With an empty array the profile has no skills
			// but still gets quantity 1.
			profile.addSkill(skill, null);
		}
		
		profile.setQuantity(1);
		
		return createRequirement(task, profile);
	}
	
	public static Requirement createRequirement(SingleTask task, Skill skill, double qtt, Range<Level> range) throws CoreException {
		SkillRequiredProfile profile = DomainFactory.createSkillRequiredProfile();
		profile.addSkill(skill, range);
		profile.setQuantity(qtt);
		return createRequirement(task, profile);
	}
	
	/**
	 * Leaves the profile empty, with its quantity as DomainFactory sets it, and attaches it to the
	 * task.
	 */
	public static Requirement createSkillRequirement(SingleTask task) throws CoreException {
		SkillRequiredProfile profile = DomainFactory.createSkillRequiredProfile();
		return createRequirement(task, profile);
	}
	
	public static Requirement createResourceRequirement(SingleTask task) throws CoreException {
		ResourceRequiredProfile profile = DomainFactory.createResourceRequiredProfile();
		return createRequirement(task, profile);
	}
	
	/**
	 * Shared end point of the SingleTask overloads. A null task yields a requirement that is not
	 * attached to any task.
	 */
	public static Requirement createRequirement(SingleTask task, RequiredProfile profile) throws CoreException {
		Requirement req = DomainFactory.createRequirement();
		req.updateRequiredProfile(profile);
		if (task != null) {
			task.addRequirements(req);
		}
		return req;
	}

	/**
	 * Project counterpart of the overload above. Java picks between the two from the static type
	 * of task, so a bare null literal as the first argument would not compile as ambiguous.
	 */
	public static PermanentRequirement createRequirement(Project task, RequiredProfile profile) throws CoreException {
		PermanentRequirement req = DomainFactory.createPermanentRequirement();
		req.updateRequiredProfile(profile);
		if (task != null) {
			task.addPermanentRequirements(req);
		}
		return req;
	}

	/**
	 * Returns the requirement unchanged, with no rule created, when it has no skill profile.
	 * Otherwise the new rule is added to both the resource and the profile, so resource must not
	 * be null.
	 */
	public static Requirement createMatchingRule(Requirement req, SimpleResource resource, MatchingRuleType type) throws CoreException, ValidationException {
		SkillRequiredProfile profile = req.getSkillRequiredProfile();
		if (profile == null) return req;
		RequirementMatchingRule rule = DomainFactory.createRequirementMatchingRule();
		rule.setResource(resource);
		rule.setType(type);
		resource.addMatchingRule(rule);
		profile.addMatchingRules(rule);
		return req;
	}
	
}
