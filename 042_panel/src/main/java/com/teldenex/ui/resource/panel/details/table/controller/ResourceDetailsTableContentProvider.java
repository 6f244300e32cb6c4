package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.RequirementFilter;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.relation.RequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree content: the input array gives the ResourceRoleRelation roots, and each root's children are
 * its compatible requirements.
 */
public class ResourceDetailsTableContentProvider extends ArrayContentProvider implements ITreeContentProvider {

	private static final Logger logger = Logger.getLogger(ResourceDetailsTableContentProvider.class);

	/**
	 * get the requirements consuming the role of the given relation, excluding those of template tasks
	 *
	 * @param resourceRoleRelation
	 * @return the compatible requirements, <code>null</code> otherwise
	 */
	private List<Requirement> getCompatibleRequirements(final ResourceRoleRelation resourceRoleRelation) {
		// Returns null, not an empty list, when the relation, role or resource set is null, the
		// set is deleted, it has no context, or the model query fails.
		if(resourceRoleRelation != null) {
			ResourceSet resourceSet = resourceRoleRelation.getResourceSet();
			Role role = resourceRoleRelation.getRole();
			if(role != null && resourceSet != null && !resourceSet.isDeleted()) {
				if(resourceSet.getContext() != null) {
					try {
						List<Requirement> listReturn = new LinkedList<Requirement>();
						// Retyped through a raw List because the model returns a differently typed
						// list.
						List<Requirement> listRequirements = (List<Requirement>) (List) role.getConsumerRequirements(new RequirementFilter[0]);
						// Null requirements and those whose task is null or a template are left
						// out.
						for(Requirement requirement : listRequirements) {
							if(requirement != null) {
								Task task = requirement.getTask();
								if(task != null && !task.isTemplate()) {
									listReturn.add(requirement);
								}
							}
						}
						return listReturn;
					} catch (final ModelException e) {
						logger.error("model exception error", e);
						e.printStackTrace();
						ExceptionHandler.showDialog(e, e.getMessage());
					}
				}
			}
		}
		return null;
	}

	/**
	 * get the children (RequirementResourceRelations) of the object given in parameter
	 *
	 * @param resourceRoleRelation
	 * @return the children, an empty list otherwise
	 */
	private List<IRequirementResourceRelation> getChildren(final ResourceRoleRelation resourceRoleRelation) {
		// Never returns null: no compatible requirements gives an empty list.
		List<IRequirementResourceRelation> listReturn = new ArrayList<IRequirementResourceRelation>();
		List<Requirement> requirements = getCompatibleRequirements(resourceRoleRelation);
		if(requirements != null) {
			for(Requirement requirement : requirements) {
				if(requirement != null) {
					// Fresh relation objects are built on each call, so two calls return different
					// instances for the same requirement.
					RequirementResourceRelation requirementResourceRelation = new RequirementResourceRelation(requirement, resourceRoleRelation);
					listReturn.add(requirementResourceRelation);
				}
			}
		}
		return listReturn;
	}

	/**
	 * Creates a ResourceDetailsTableContentProvider
	 */
	public ResourceDetailsTableContentProvider() {
		super();
		logger.info("creates a ResourceDetailsTableContentProvider");
	}

	/**
	 * get the children (RequirementResourceRelations) of the object given in parameter
	 *
	 * @param child
	 * @return the children, an empty array, <code>null</code> otherwise
	 */
	@Override
	public Object[] getChildren(final Object child) {
		// Null for anything other than a parent row, or when its role is null or deleted. A parent
		// with no compatible requirements gives an empty array.
		if(child != null && child instanceof ResourceRoleRelation) {
			ResourceRoleRelation resourceRoleRelation = (ResourceRoleRelation) child;
			Role role = resourceRoleRelation.getRole();
			if(role != null && !role.isDeleted()) {
				List<IRequirementResourceRelation> listChildren = getChildren(resourceRoleRelation);
	 			if(listChildren != null) {
					return listChildren.toArray();
				}
			}
		}
		return null;
	}

	/**
	 * get parent (ResourceRoleRelation) of the object given in argument and return it
	 *
	 * @param element
	 * @return Object parent, <code>null</code> otherwise
	 */
	@Override
	public Object getParent(final Object element) {
		// Child rows point back to the parent relation they were built from. Roots and other
		// elements have no parent.
		if(element != null && element instanceof IRequirementResourceRelation) {
			IRequirementResourceRelation requirementResourceRelation = (IRequirementResourceRelation) element;
			return requirementResourceRelation.getResourceRoleRelation();
		}
		return null;
	}

	/**
	 * check if an element has at least one children or not
	 *
	 * @param object
	 * @return true if the element have at least one children false otherwise
	 */
	@Override
	public boolean hasChildren(final Object object) {
		// Runs the model query on every call; only the resource-set checks in
		// getCompatibleRequirements apply here, not role deletion.
		if(object != null && object instanceof ResourceRoleRelation) {
			ResourceRoleRelation resourceRoleRelation = (ResourceRoleRelation) object;
			List<Requirement> requirements = getCompatibleRequirements(resourceRoleRelation);
			if(requirements != null) {
				return !requirements.isEmpty();
			} else {
				return false;
			}
		}
		return false;
	}
}
