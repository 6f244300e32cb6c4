/*
 * Renders the name column of the requirements table, whose rows are either requirements or
 * resource-requirement relations that pair a requirement with a compatible resource set. A
 * requirement row shows its role name and role icon, decorated when the role has a level set, or a
 * fixed icon when the role is a RoleResource. A relation row shows the resource set name and an
 * icon stacked with a compatible or incompatible decorator, then an error or warning decorator.
 * Relation tooltips combine compatibility, the current matching rule and the resource's parent
 * path, which the two getPath helpers build.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class NameColumnTaskDetailsLabelProvider extends StringLabelProvider {

	private static final Logger logger = Logger
			.getLogger(NameColumnTaskDetailsLabelProvider.class);

	private final Color toolTipBackgroundColor;

	/**
	 * Walks up the parent chain from r, appending each resource that has a parent, so the list
	 * runs from r toward the top. The topmost resource, having no parent, is never added, and
	 * contains keeps an entry from being added twice. A null r or null list ends the walk and
	 * returns the list unchanged.
	 */
	private static List<Resource> getPath(Resource r, List<Resource> list) {
		if (list != null) {
			if (r != null) {
				Resource p = r.getParent();
				if (p != null) {
					if (!list.contains(r))
						list.add(r);
					return getPath(p, list);
				} else
					return list;
			} else
				return list;
		} else
			return list;
	}

	/**
	 * Reverses the collected chain into a slash-separated string, from the highest included
	 * ancestor down to r. For root, A, B with r = B, the list is [B, A] and the text is A/B. A
	 * resource with no parent gives an empty string.
	 */
	private static String getPath(Resource r) {
		StringBuffer text = new StringBuffer();
		List<Resource> resources = getPath(r, new ArrayList<Resource>());
		if ((resources != null) && (!resources.isEmpty())) {
			for (int i = resources.size() - 1; i >= 0; i--) {
				Resource res = resources.get(i);
				if (res != null) {
					text.append(res.getName());
					if (i > 0)
						text.append("/");
				}
			}
		}
		return text.toString();
	}

	/**
	 * True only for a live requirement whose role is a RoleResource, the case drawn with the
	 * resource-imposed icon. Both getImage branches test this first.
	 */
	private static boolean isRoleResource(AbstractRequirement req) {
		if ((req != null) && (!req.isDeleted())) {
			Role r = req.getRole();
			if (r instanceof RoleResource)
				return true;
		}
		return false;
	}

	public NameColumnTaskDetailsLabelProvider() throws SecurityException, NoSuchMethodException {

		// Passes the requirement type and the NAME property name to the superclass.
		super(AbstractRequirement.class, PropertyType.NAME.toString());

		logger.info("creates a NameColumnTaskDetailsLabelProvider");

		toolTipBackgroundColor = TColor.LIGHT_ACTIVITIES_THEME.color();

	}

	@Override
	public String getText(Object arg0) {
		if (arg0 != null) {

			if (arg0 instanceof AbstractRequirement) {
				AbstractRequirement req = (AbstractRequirement) arg0;

				if (!req.isDeleted()) {

					// A deleted requirement, or a missing or deleted role, falls through. Because
					// a requirement is not a relation, null is then returned.
					Role r = req.getRole();
					if ((r != null) && (!r.isDeleted())) {
						return r.getName();
					}

				}

			}

			// Relation rows show the resource set's name, not the requirement's.
			if (arg0 instanceof IResourceRequirementRelation) {
				IResourceRequirementRelation rel = (IResourceRequirementRelation) arg0;
				ResourceSet res = rel.getCompatibleResource();
				if (res != null) {
					return res.getName();
				}

			}

		}
		return null;
	}

	@Override
	public Image getImage(Object arg0) {

		if (arg0 != null) {

			if (arg0 instanceof AbstractRequirement) {

				AbstractRequirement req = (AbstractRequirement) arg0;

				if (!req.isDeleted()) {

					// A RoleResource role takes precedence over the level-set decoration and uses
					// a fixed icon rather than the IconFactory one.
					if (isRoleResource(req)) {

						return ValidationImageFactory.getInstance().getImage(
								TIcon.RESOURCE_IMPOSED_GIF.image(),
								TIcon.COMPATIBLE_DECORATOR.image());

					} else {

						RequirementRoleRelation relation = req
								.getRoleRelation();

						if (relation != null) {

							Role role = relation.getRole();
							if (role != null) {

								// The level-set decorator is layered onto the factory icon only
								// when the role defines a level set.
								Image image = IconFactory.getImage(arg0);

								if (role.getLevelSet() != null) {

									return ValidationImageFactory.getInstance()
											.getImage(image,
													TIcon.LEVEL_SET_DECORATOR
															.image());

								} else
									return image;

							}

						}

					}
				}

			}

			if (arg0 instanceof IResourceRequirementRelation) {

				IResourceRequirementRelation rel = (IResourceRequirementRelation) arg0;

				AbstractRequirement req = rel.getRequirement();

				// isRoleResource already handles a null requirement, so no null guard is needed
				// before it.
				if (isRoleResource(req)) {

					return ValidationImageFactory.getInstance().getImage(
							TIcon.RESOURCE_IMPOSED_GIF.image(),
							TIcon.COMPATIBLE_DECORATOR.image());

				} else {

					if (req != null) {
						ResourceSet res = rel.getCompatibleResource();

						List<ResourceSet> compatibles = req
								.getCompatibleResources();
						// Compatible means the relation's resource set is in the requirement's
						// compatible list. A null list counts as incompatible.
						boolean compatible = compatibles != null ? compatibles
								.contains(res) : false;

						Image image = IconFactory.getImage(arg0);

						Image i;

						if (compatible) {
							i = ValidationImageFactory.getInstance().getImage(
									image, TIcon.COMPATIBLE_DECORATOR.image());
						} else {
							i = ValidationImageFactory.getInstance().getImage(
									image,
									TIcon.INCOMPATIBLE_DECORATOR.image());
						}

						// Validation decorators stack on top of the compatibility one, so an error
						// row shows both. Any other level adds nothing. Without a resource set,
						// the built image is not returned and the method ends with null.
						if (res != null) {
							TreeValidation val = res.validate();
							if (val != null) {
								Level l = val.getMaxLevel();
								if (l != null) {
									switch (l) {
									case ERROR:
										i = ValidationImageFactory.getInstance()
												.getImage(
														i,
														TIcon.ERROR_DECORATOR
																.image());
										break;
									case WARNING:
										i = ValidationImageFactory.getInstance()
												.getImage(
														i,
														TIcon.WARNING_DECORATOR
																.image());
										break;
									default:
										break;
									}
								}
							}

							return i;
						}

					}

				}

			}

		}

		return null;

	}

	/**
	 * Requirement rows get a fixed text. A relation's tooltip lists the requirement name, full or
	 * partial compatibility and the matching rule for the resource set, then the resource path.
	 * With a null requirement, only the header and the path appear.
	 */
	@Override
	public String getToolTipText(Object arg0) {

		if (arg0 instanceof AbstractRequirement) {

			return TaskDetailsDic.REQUIREMENT_NAME_TOOLTIPTEXT;

		} else if (arg0 instanceof IResourceRequirementRelation) {

			IResourceRequirementRelation rel = (IResourceRequirementRelation) arg0;

			AbstractRequirement req = rel.getRequirement();

			ResourceSet res = rel.getCompatibleResource();

			StringBuffer buffer = new StringBuffer(
					TaskDetailsDic.COMPATIBLE_RESOURCE_NAME_TOOLTIPTEXT);

			if (req != null) {

				List<ResourceSet> compatibles = req.getCompatibleResources();
				boolean compatible = compatibles != null ? compatibles
						.contains(res) : false;

				buffer.append(" '");
				buffer.append(req.getName());
				buffer.append("'");
				buffer.append("\n\n");

				if (compatible) {
					buffer.append(TaskDetailsDic.RESOURCE_FULL_COMPATIBLE);
				} else {
					buffer.append(TaskDetailsDic.RESOURCE_NOT_FULL_COMPATIBLE);
				}

				MatchingRule rule = req.getMatchingRule(res);

				buffer.append('\n');
				buffer.append(TaskDetailsDic.CURRENT_MATCHING_RULE);
				buffer.append(" ");

				// A rule whose type is null appends nothing after the label. Types other than the
				// four named ones fall to the normal-rule text.
				if (rule != null) {

					MatchingRuleType type = rule.getType();

					if (type != null) {

						switch (type) {
						case INCLUDE:
							buffer.append(TaskDetailsDic.MATCHING_RULE_INCLUDED);
							break;
						case EXCLUDE:
							buffer.append(TaskDetailsDic.MATCHING_RULE_EXCLUDED);
							break;
						case IMPOSE:
							buffer.append(TaskDetailsDic.MATCHING_RULE_IMPOSED);
							break;
						case DEMAND:
							buffer.append(TaskDetailsDic.MATCHING_RULE_EXCLUSIVE_IMPOSED);
							break;
						default:
							buffer.append(TaskDetailsDic.MATCHING_RULE_NORMAL);
							break;
						}

					}

				} else
					buffer.append(TaskDetailsDic.NO_DEFINED_RULE);

			}

			buffer.append("\n\n");
			buffer.append(TaskDetailsDic.RESOURCE_PATH);
			buffer.append(" ");
			// For a resource B under A under a parentless root, this line ends with A/B.
			buffer.append(getPath(rel.getCompatibleResource()));

			return buffer.toString();

		}

		return null;
	}

	@Override
	public Color getToolTipBackgroundColor(Object object) {

		return toolTipBackgroundColor;
	}

}
