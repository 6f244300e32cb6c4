package com.teldenex.ui.task.panel.details.container.resourcesmanager.model;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.controller.RMResourceSetComparator;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.RMResourceSet;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.ResourceCompatibilityType;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.data.SRequirementGroup;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RMModel implements IRMModel {

	private Context context;

	/**
	 * Rows stay in insertion order until getElements sorts this list in place.
	 */
	private List<RMResourceSet> resourcesList;

	/**
	 * Used to know if the model contains elements with menu
	 */
	private boolean hasMenu = false;

	/**
	 * Used for the tree root
	 */
	private String label;

	/** Define if the resources are editable, according to the rights on the task */
	private boolean isTaskEditable;
	
	/**
	 * Add the resources of the roles of the task as partially compatible
	 * @param task
	 */
	private void addRoleCompatibleResource(Task task) {
		if(task != null) {
			List<Role> roles = task.getRoles();
			if(roles != null) {
				for (Role role : roles) {
					try {
						List<ResourceSet> resources = role.getConsumerResources();
						if(resources != null) {
							for (ResourceSet resource : resources) {
								// The partial pass runs after the full pass, so a resource found
								// both ways keeps its FULL row.
								if(!contains(resource)) {
									resourcesList.add(new RMResourceSet(resource, ResourceCompatibilityType.PARTIAL));
								}
							}
						}
					} catch (ModelException e) {
						e.printStackTrace();
					}
				}
			}
		}		
	}

	/**
	 * Add all resource from the role list
	 * @param role
	 */
	private void addCompatibleResource(Role role) {
		if(role != null) {
			try {
				List<ResourceSet> resources = role.getConsumerResources();
				if(resources != null) {
					for (ResourceSet resource : resources) {
						resourcesList.add(new RMResourceSet(resource, ResourceCompatibilityType.FULL));
	
					}
				}
			} catch (ModelException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Add all resources matching with the task
	 * @param task
	 */
	private void addCompatibleResource(Task task) {
		List<ResourceSet> resources = task.getCompatibleResources();
		if(resources != null) {
			for (ResourceSet resource : resources) {
				// Null entries are skipped, so every row added here has a resource and a non-null
				// ID.
				if(resource != null){
					resourcesList.add(new RMResourceSet(resource, ResourceCompatibilityType.FULL));
				}
			}
		}
	}

	/**
	 * @param resource
	 * @return true if the resourceSet already exist in the resourceSet list
	 */
	private boolean contains(ResourceSet resource) {
		for (RMResourceSet element : resourcesList) {
			if(element.getID().equals(resource.getId())) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Add all resources from the role
	 * @param role
	 * @param reqGroup 
	 */
	private void addRoleCompatibleResource(Role role, SRequirementGroup reqGroup) {
		if(role != null) {
			try {
				List<ResourceSet> resources = role.getConsumerResources();
				if(resources != null) {
					for (ResourceSet resourceSet : resources) {
						if(!contains(resourceSet)) {
							resourcesList.add(
									new RMResourceSet(resourceSet,
											ResourceCompatibilityType.PARTIAL,
											reqGroup.getProfileMatchingType(resourceSet),
											reqGroup.getRequirements()));
						}
					}
				}
			} catch (ModelException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Add resources matching the skills and the roles of the requirement
	 * 
	 * @param req
	 * @param reqGroup 
	 */
	private void addCompatibleResource(Requirement req, SRequirementGroup reqGroup) {
		List<ResourceSet> resources = req.getCompatibleResources();
		if(resources != null) {
			for (ResourceSet resourceSet : resources) {
				if(resourceSet != null) {
					resourcesList.add(
							new RMResourceSet(resourceSet,
									ResourceCompatibilityType.FULL,
									reqGroup.getProfileMatchingType(resourceSet),
									reqGroup.getRequirements()));
				}
			}
		}
	}


	/**
	 * @param req
	 * @return the names of the skills of the requirement, separated by a comma, "..." if there is none
	 */
	private String getName(Requirement req) {
		if(req != null) {
			// The double cast re-types the list without checking its elements; a non-Skill element
			// makes the loop throw ClassCastException.
			List<Skill> skills = (List<Skill>) (List) req.getSkills();
			String result ="";
			for (Skill skill : skills) {
				result +=skill.getName()+", ";
			}
			if(result.isEmpty()) return "...";
			// Drops the trailing ", ": skills "Java" and "SQL" give "Java, SQL, ", returned as
			// "Java, SQL". With no skills the method returns "...".
			return result.substring(0, result.length()-2);
		}
		return null;
	}


	/**
	 * Add all the resources of the role from the requirement
	 * @param req
	 */
	private void addRoleCompatibleResource(Requirement req) {
		if(req != null) {
			try {
				List<ResourceSet> resources = req.getRole().getConsumerResources();
				if(resources != null) {
					for (ResourceSet resourceSet : resources) {
						if(! contains(resourceSet)) {
							// Each row gets its own one-element list, so a matching action on that
							// row writes rules for this requirement only.
							List<Requirement> reqList = new LinkedList<>();
							reqList.add(req);
							MatchingRuleType matchingType = null;
							// A null rule leaves matchingType null, which the row shows as normal
							// matching.
							MatchingRule matchingRule = req.getMatchingRule(resourceSet);
							if (matchingRule != null) {
								matchingType = matchingRule.getType();
							}
							resourcesList.add(new RMResourceSet(resourceSet, ResourceCompatibilityType.PARTIAL,
									matchingType,
									reqList));
						}
					}
				}
			} catch (ModelException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Add resources matching the skills of the requirement
	 * @param req
	 */
	private void addCompatibleResource(Requirement req) {
		List<ResourceSet> resources = req.getCompatibleResources();
		if(resources != null) {
			for (ResourceSet resourceSet : resources) {
				if(resourceSet != null){
					List<Requirement> reqList = new LinkedList<>();
					reqList.add(req);
					MatchingRuleType matchingType = null;
					MatchingRule matchingRule = req.getMatchingRule(resourceSet);
					if (matchingRule != null) {
						matchingType = matchingRule.getType();
					}
					resourcesList.add(new RMResourceSet(resourceSet, ResourceCompatibilityType.FULL, 
							matchingType,
							reqList));
				}
			}
		}
	}

	/**
	 * Create a model from a Task
	 * @param task
	 * @param focusTask 
	 */
	public RMModel(Task task, Task focusTask) {
		// The list is created before the null check, so getElements works even when an argument is
		// null; context and label then stay null.
		resourcesList = new LinkedList<RMResourceSet>();
		if(task != null && focusTask != null) {
			context = task.getContext();
			// Full resources must be added before the role's partial ones, since contains() only
			// keeps the partial pass from adding duplicates.
			addCompatibleResource(task);
			addRoleCompatibleResource(task);
			label = task.getName();
			// Editability comes from the rights on focusTask, not on the task whose resources are
			// listed.
			isTaskEditable = RightsManager.isEditionActionsAllowed(focusTask);
		}
	}

	/**
	 * Create a model from a Role
	 * @param role
	 * @param task 
	 */
	public RMModel(Role role, Task task) {
		resourcesList = new LinkedList<RMResourceSet>();
		if(role != null && task != null) {
			context = role.getContext();
			addCompatibleResource(role);
			label = role.getName();
			isTaskEditable = RightsManager.isEditionActionsAllowed(task);
		}
	}

	/**
	 * Create a model from a Requirement Group
	 * @param reqGroup 
	 * @param task 
	 */
	public RMModel(SRequirementGroup reqGroup, Task task) {
		resourcesList = new LinkedList<RMResourceSet>();
		if(reqGroup != null && task != null) {
			List<Requirement> requirements = reqGroup.getRequirements();
			// With no requirements the model has no rows, context or label, but isTaskEditable is
			// still set below.
			if(requirements != null && !requirements.isEmpty()) {
				// the role of the first requirement is used for the whole group
				Requirement requirement = requirements.get(0);
				Role role = requirement.getRole();
				context = role.getContext();
				// Both rows types carry the whole group's requirements, so an action on one row
				// writes a rule for every requirement of the group.
				addCompatibleResource(requirement, reqGroup);
				addRoleCompatibleResource(requirement.getRole(), reqGroup);
				label = reqGroup.getName();
				// Menu actions are offered only when the role is not a RoleResource.
				hasMenu = !(role instanceof RoleResource);
			}
			isTaskEditable = RightsManager.isEditionActionsAllowed(task);
		}
	}

	/**
	 * Create a model from a Requirement
	 * @param req
	 * @param task 
	 */
	public RMModel(Requirement req, Task task) {
		resourcesList = new LinkedList<RMResourceSet>();
		if(req != null && task != null) {
			context = req.getTask().getContext();
			addCompatibleResource(req);
			addRoleCompatibleResource(req);
			label = getName(req);
			hasMenu = !(req.getRole() instanceof RoleResource);
			isTaskEditable = RightsManager.isEditionActionsAllowed(task);
		}
	}

	@Override
	public Object[] getElements() {
		// Sorting mutates the stored list on every call; toArray returns a new array each time.
		Collections.sort(resourcesList, new RMResourceSetComparator());
		return resourcesList.toArray();
	}

	@Override
	public Context getContext() {
		// Same as returning context; null when the constructor arguments were null.
		return context != null ? context:null;
	}

	@Override
	public boolean hasMenu() {
		return hasMenu;
	}

	@Override
	public boolean isEditable() {
		return isTaskEditable;
	}

	@Override
	public String getLabel() {
		return label;
	}

}
