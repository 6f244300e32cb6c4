/*
 * Offers static helpers over the resource tree. They gather every ResourceSet or ResourceGroup
 * reachable through getChildren, with the start resource included, and they map a resource's
 * tri-state answer for a skill or role to a checkbox state. Both gatherers fill a set supplied by
 * the caller recursively and return it.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * util methods to be used in a Service context
 */
public class ServiceRequest {
	private static final Logger	logger	= Logger.getLogger(ServiceRequest.class);

	/**
	 * Walks depth first: the resource is added if it is a ResourceSet, then its children are
	 * visited either way, so sets nested below sets are kept too. A null resource or null child
	 * list ends that branch, and a null set is logged and returned.
	 */
	private static Set<ResourceSet> addLeavesFrom(Resource resource, Set<ResourceSet> leaves) {
		if (leaves != null) {
			if (resource != null) {
				if (resource instanceof ResourceSet) {
					if (!leaves.contains(resource)) {
						leaves.add((ResourceSet) resource);
					}
				}
				List<Resource> children = resource.getChildren();
				if (children != null) {
					for (Resource r : children)
						addLeavesFrom(r, leaves);
				}
			}
		} else {
			logger.error("set == null");
		}
		return leaves;
	}
	
	/**
	 * Same walk as addLeavesFrom, but keeps ResourceGroup instances.
	 */
	private static Set<ResourceGroup> addGroupsFrom(Resource resource, Set<ResourceGroup> leaves) {
		if (leaves != null) {
			if (resource != null) {
				if (resource instanceof ResourceGroup) {
					if (!leaves.contains(resource)) {
						leaves.add((ResourceGroup) resource);
					}
				}
				List<Resource> children = resource.getChildren();
				if (children != null) {
					for (Resource r : children)
						addGroupsFrom(r, leaves);
				}
			}
		} else {
			logger.error("set == null");
		}
		return leaves;
	}

	/**
	 * @param resource
	 * @return the set of leaves below {@code resource} inclusive
	 */
	public static Set<ResourceSet> getLeaves(Resource resource) {
		return addLeavesFrom(resource, new HashSet<ResourceSet>());
	}
	
	/**
	 * @param resource
	 * @return the set of groups below {@code resource} inclusive
	 */
	public static Set<ResourceGroup> getGroups(Resource resource) {
		return addGroupsFrom(resource, new HashSet<ResourceGroup>());
	}

	/**
	 * @param resource
	 * @param skill
	 * @return value for {@code skill} for {@code resource} 
	 */
	public static CheckboxStatus getSkillUsesStatus(Resource resource, SimpleSkill skill) {
		if (resource == null) {
			logger.error("resource == null");
			return null;
		}
		if (skill == null) {
			logger.error("skill == null");
			return null;
		}
		// FALSE is the fallback, so a skill that is neither a Skill nor a Role gives NONE. Both
		// checks run, so an object of both kinds gets the role answer; for example, hasRole
		// returning UNKNOWN gives PARTIAL.
		TriValue v = TriValue.FALSE;
		if(skill instanceof Skill)
			v = resource.hasSkill((Skill) skill);
		if(skill instanceof Role)
			v = resource.hasRole((Role) skill);
		if (v != null) {
			switch (v) {
			case TRUE:
				return CheckboxStatus.ALL;
			case FALSE:
				return CheckboxStatus.NONE;
			case UNKNOWN:
				return CheckboxStatus.PARTIAL;
			default:
				break;
			}
		}
		return null;
	}

}
