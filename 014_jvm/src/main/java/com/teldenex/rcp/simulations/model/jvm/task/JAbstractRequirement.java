/*
 * Adapts a facade requirement to the model AbstractRequirement interface by forwarding each call
 * to the inner facade object, converting arguments through JFacade and results through JFactory.
 * Facade ServiceExceptions from most mutators are rethrown as ModelException;
 * setUsedProfileMinQuantity and setMaxProfileQuantity call the facade without that wrapping. The
 * role is kept as a single relation: setRole clears every facade role before adding one, and the
 * role getters read the first relation. The Skill and Role overloads build anonymous relations
 * with a null level range and pass them to the relation-based methods.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.services.facade.data.RequirementRoleData;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A requirement of a task or a project (facade abstract requirement): how many resources it
 * needs, with which role (at most one) and which skills.
 */
public abstract class JAbstractRequirement extends JDeletableEntity implements AbstractRequirement
{
	public JAbstractRequirement(com.teldenex.services.facade.AbstractRequirement requirement) throws ModelException
	{
		super(requirement);
		// The model id is taken from the facade requirement at construction.
		setId(requirement.getId());
	}

	@Override
	public String getName()
	{
		return getInnerObject().getName();
	}

	@Override
	public void setName(String name) throws ModelException
	{
		try
		{
			getInnerObject().setName(name);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public double getResourceMaxQuantity()
	{
		return getInnerObject().getResourceMaxQuantity();
	}

	@Override
	public void setResourceMaxQuantity(double resourceMaxLoad) throws ModelException, ValidationException
	{
		try
		{
			getInnerObject().setResourceMaxQuantity(resourceMaxLoad);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public int getUsedProfileMinQuantity()
	{
		return getInnerObject().getUsedProfileMinQuantity();
	}

	@Override
	public void setUsedProfileMinQuantity(int requirementUsedProfileMinQuantity)
	{
		getInnerObject().setUsedProfileMinQuantity(requirementUsedProfileMinQuantity);
	}

	/**
	 * The requirement holds one role: the one it had is replaced.
	 */
	@Override
	public void setRole(RequirementRoleRelation requirementRoleRelation) throws ModelException
	{
		try
		{
			// All held roles are removed first, so passing null leaves the requirement with no
			// role.
			for (RequirementRoleData data : getInnerObject().getRoles())
				getInnerObject().removeRole(data.getRole());
			if (requirementRoleRelation != null)
				getInnerObject().addRole(JFacade.getFacadeRequirementRoleData(requirementRoleRelation));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * The role is asked for at any level.
	 */
	@Override
	public void setRole(final Role role) throws ModelException
	{
		// A null role is passed on as a null relation, which clears the role.
		setRole(role == null ? null : new RequirementRoleRelation()
		{
			public Role getRole()
			{
				return role;
			}

			public Range<Level> getLevelRange()
			{
				return null;
			}
		});
	}

	@Override
	public RequirementRoleRelation getRoleRelation()
	{
		List<RequirementRoleRelation> relations = JFactory.createRequirementRoleRelations(getInnerObject().getRoles());
		// With no facade roles the result is null; otherwise it is the first relation in facade
		// order.
		return relations.isEmpty() ? null : relations.get(0);
	}

	@Override
	public RequirementRoleRelation getRoleRelation(Role role)
	{
		for (RequirementRoleRelation relation : JFactory.createRequirementRoleRelations(getInnerObject().getRoles()))
		{
			// Relations with a null role are skipped and the first equal role wins, so a null
			// argument finds nothing.
			if (relation.getRole() != null && relation.getRole().equals(role))
				return relation;
		}
		return null;
	}

	@Override
	public Role getRole()
	{
		RequirementRoleRelation relation = getRoleRelation();
		return relation == null ? null : relation.getRole();
	}

	@Override
	public void addSkill(RequirementSkillRelation skillRelation) throws ModelException
	{
		try
		{
			// The relation, level range included, is converted to facade skill data before it is
			// added.
			getInnerObject().addSkill(JFacade.getFacadeRequirementSkillData(skillRelation));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * The skill is asked for at any level.
	 */
	@Override
	public void addSkill(final Skill skill) throws ModelException
	{
		addSkill(new RequirementSkillRelation()
		{
			public Skill getSkill()
			{
				return skill;
			}

			public Range<Level> getLevelRange()
			{
				return null;
			}
		});
	}

	@Override
	public void removeSkill(Skill skill) throws ModelException
	{
		try
		{
			// The model skill is matched through its facade skill object.
			getInnerObject().removeSkill(JFacade.getFacadeSkill(skill));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public List<Skill> getSkills()
	{
		// Each call builds a new list from the current relations, in their order; a relation whose
		// skill is null still adds a null entry.
		List<Skill> skills = new LinkedList<Skill>();
		for (RequirementSkillRelation relation : getSkillRelations())
			skills.add(relation.getSkill());
		return skills;
	}

	@Override
	public List<RequirementSkillRelation> getSkillRelations()
	{
		return JFactory.createRequirementSkillRelations(getInnerObject().getSkills());
	}

	@Override
	public RequirementSkillRelation getSkillRelation(Skill skill)
	{
		for (RequirementSkillRelation relation : getSkillRelations())
		{
			// Same search as getRoleRelation(Role): null skills are skipped and the first equal
			// one is returned.
			if (relation.getSkill() != null && relation.getSkill().equals(skill))
				return relation;
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public double getResourceUsageStep()
	{
		// The facade getter is deprecated; the warning is suppressed here and in the setter.
		return getInnerObject().getResourceUsageStep();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setResourceUsageStep(double resourceUsageStep) throws ModelException
	{
		try
		{
			getInnerObject().setResourceUsageStep(resourceUsageStep);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public List<ResourceSet> getCompatibleResources()
	{
		// Compatible resources come from the facade and are wrapped as model resource sets.
		return JFactory.createResourceSets(getInnerObject().getCompatibleResources());
	}

	@Override
	public Set<RequirementError> validate()
	{
		// The facade's validation result is converted into a set of model RequirementError values.
		return JFactory.createRequirementErrors(getInnerObject().validate());
	}

	@Override
	public List<MatchingRule> getMatchingRules()
	{
		return JFactory.createMatchingRules(getInnerObject().getMatchingRules());
	}

	@Override
	public MatchingRule getMatchingRule(Resource resource)
	{
		for (MatchingRule rule : getMatchingRules())
		{
			// Linear scan over a freshly built rule list; the first rule whose resource equals the
			// argument is returned, or null.
			if (rule.getResource() != null && rule.getResource().equals(resource))
				return rule;
		}
		return null;
	}

	@Override
	public void removeMatchingRule(MatchingRule matchingRuleToDelete) throws ModelException
	{
		try
		{
			// The model rule is mapped back to its facade rule before removal.
			getInnerObject().removeMatchingRule(JFacade.getFacadeMatchingRule(matchingRuleToDelete));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public List<ResourceSet> getPotentialMatchingResources()
	{
		return JFactory.createResourceSets(getInnerObject().getPotentialMatchingResources());
	}

	@Override
	public void delete() throws ModelException
	{
		try
		{
			// The facade delete is called directly; unlike the skill tree, no indexer refresh
			// follows.
			getInnerObject().delete();
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * The facade delete refuses what may not be deleted.
	 */
	@Override
	public void deleteWithValidation() throws ModelException, ValidationException
	{
		delete();
	}

	@Override
	public boolean isEquivalentTo(AbstractRequirement item, ProfilePrecisionLevel... precisions)
	{
		com.teldenex.services.facade.AbstractRequirement facadeItem = JFacade.getFacadeRequirement(item);
		// A requirement without a facade object is never equivalent, and the precision levels go
		// to the facade unchanged.
		return facadeItem != null && getInnerObject().isEquivalentTo(facadeItem, precisions);
	}

	@Override
	public com.teldenex.services.facade.AbstractRequirement getInnerObject()
	{
		return (com.teldenex.services.facade.AbstractRequirement) getFacadeObject();
	}

	@Override
	public int getMaxProfileQuantity()
	{
		return getInnerObject().getMaxProfileQuantity();
	}

	@Override
	public void setMaxProfileQuantity(int maxProfileQuantity)
	{
		getInnerObject().setMaxProfileQuantity(maxProfileQuantity);
	}
}
