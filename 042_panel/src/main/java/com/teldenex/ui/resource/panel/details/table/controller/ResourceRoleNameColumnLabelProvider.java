/*
 * Supplies the icon, text, foreground colour and tooltip for the name column of the resource
 * details table. A row may be a resource role relation or a requirement-resource relation, and
 * each is resolved by the inherited lookup helpers. Each public method tries the role relation
 * first and falls back to the requirement relation, returning null when neither yields a value.
 * Role rows show the role's name and icon. Requirement rows show the compatible requirement's task
 * name, plus a tooltip naming the resource set and the task's slash-separated path, which the two
 * getPath helpers build.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ResourceRoleNameColumnLabelProvider
	extends AbstractResourceDetailsColumnLabelProvider {

	/**
	 * Logger.
	 */
	private static final Logger logger = Logger
			.getLogger(ResourceRoleNameColumnLabelProvider.class);

	/**
	 * Returns the path of a given task.
	 * @param task a task.
	 * @param tasks the ascendants of the given task.
	 * @return the path.
	 */
	private static List<Task> getPath(Task task, List<Task> tasks) {
		// A null task or list ends the recursion and returns the list as it stands.
		if (tasks != null && task != null) {
			Task parent = task.getParent();

			// A task without a parent is never added, so the root is left out of the path. For R >
			// A > B, getPath(B) collects [B, A] and stops at R.
			if (parent == null) {
				return tasks;
			}

			// The contains check keeps each task in the list once.
			if (!tasks.contains(task)) {
				tasks.add(task);
			}

			return getPath(parent, tasks);
		}

		return tasks;
	}

	/**
	 * Returns a string representation of a path for a given task.
	 * @param task a task.
	 * @return a string representation of a path for a given task.
	 */
	private static String getPath(Task task) {
		StringBuffer buffer = new StringBuffer();

		// The list comes back leaf first, so it is read in reverse below.
		List<Task> tasks = getPath(task, new ArrayList<Task>());

		if (tasks != null && !tasks.isEmpty()) {
			// Walking from the last index to 0 prints the outermost task first. The "/" goes only
			// between names, so [B, A] becomes "A/B".
			for (int index = (tasks.size() - 1); index >= 0; index--) {
				Task aTask = tasks.get(index);

				if (aTask != null) {
					buffer.append(aTask.getName());

					if (index > 0) {
						buffer.append("/");
					}
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Color.
	 */
	private final Color foregroundColor;
	
	/**
	 * Creates a label provider for the resource role name column.
	 * @param controller the controller.
	 */
	public ResourceRoleNameColumnLabelProvider(
		IResourceDetailsTableController controller) {
		super(controller);

		logger.info("creates a ResourceRoleNameColumnLabelProvider");

		// The colour is fetched once here, and getForeground returns it for every element.
		this.foregroundColor = TColor.DARK_GRAY.color();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getForeground(Object element) {
		return this.foregroundColor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Image getImage(Object element) {
		// resource role relation
		ResourceRoleRelation relation = getResourceRoleRelation(element);

		// A role relation whose role is null falls through to the requirement-relation check
		// below.
		if (relation != null) {
			Role role = relation.getRole();

			if (role != null) {
				Image image = IconFactory.getImage(element);

				// A role with a level set gets its icon overlaid with the level-set decorator.
				if (role.getLevelSet() != null) {

					return ValidationImageFactory.getInstance().getImage(image,
							TIcon.LEVEL_SET_DECORATOR.image());
				}

				return image;
			}

		}

		// requirement resource relation
		IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

		if (requirementRelation != null) {

			return IconFactory.getImage(requirementRelation);
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getText(Object element) {
		// resource role relation
		ResourceRoleRelation relation = getResourceRoleRelation(element);

		if (relation != null) {
			Role role = relation.getRole();

			if (role != null) {

				return role.getName();
			}
		}

		// requirement resource relation
		IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

		// The text is the task name of the compatible requirement; a null link anywhere in the
		// chain gives null.
		if (requirementRelation != null) {
			Requirement requirement = requirementRelation
					.getCompatibleRequirement();

			if (requirement != null) {
				Task task = requirement.getTask();

				if (task != null) {

					return task.getName();
				}
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getToolTipText(Object element) {
		// resource role relation
		ResourceRoleRelation relation = getResourceRoleRelation(element);

		// Any role relation gets the same fixed tooltip, whether or not its role is set.
		if (relation != null) {

			return ResourceDetailsDic.RESOURCE_ROLE_NAME_TOOLTIPTEXT;
		}

		// requirement resource relation
		IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

		if (requirementRelation != null) {
			Requirement requirement = requirementRelation
					.getCompatibleRequirement();

			if (requirement != null) {
				Task task = requirement.getTask();

				if (task != null) {
					StringBuffer buffer = new StringBuffer(
							ResourceDetailsDic.COMPATIBLE_TASK_NAME_TOOLTIPTEXT);

					// The tooltip reads, for example, "<task tooltip> 'Set'\n<path label> A/B".
					ResourceRoleRelation resourceRoleRelation = requirementRelation
							.getResourceRoleRelation();

					if (resourceRoleRelation != null) {
						ResourceSet resourceSet = resourceRoleRelation
								.getResourceSet();

						// A null resource set drops only the quoted name; the path line is still
						// appended.
						if (resourceSet != null) {
							buffer.append(" '");
							buffer.append(resourceSet.getName());
							buffer.append("'");
						}

						buffer.append("\n");
						buffer.append(ResourceDetailsDic.COMPATIBLE_TASK_PATH);
						buffer.append(" ");
						buffer.append(getPath(task));
					} else {
						// Without a resource role relation, no tooltip is shown at all, even
						// though the task exists.
						return null;
					}

					return buffer.toString();
				}
			}
		}

		return null;
	}

}
