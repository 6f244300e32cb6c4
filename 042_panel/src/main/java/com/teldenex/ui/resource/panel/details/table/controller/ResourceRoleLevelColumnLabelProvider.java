/*
 * Renders the level column for two kinds of rows: resource role relations show the name of the
 * assigned level, and requirement resource relations show the level range of the compatible
 * requirement. If the role has no level set, the NO_LEVEL_SET text is shown instead. Tooltips
 * follow the same split. For a role relation, the tooltip names the resource and role and says
 * whether a level is assigned or the default applies. For a requirement relation, the tooltip
 * comes from the RangeUtils singleton.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.util.IRangeUtils;
import com.teldenex.rcp.simulations.ui.util.RangeUtils;

import org.apache.log4j.Logger;

public class ResourceRoleLevelColumnLabelProvider extends AbstractResourceDetailsColumnLabelProvider {

	/** LOG4J Logger */
	private static final Logger logger = Logger.getLogger(ResourceRoleLevelColumnLabelProvider.class);

	/**
	 * Walks from the relation to its compatible requirement and then to that requirement's role
	 * relation; a null at any step gives a null tooltip.
	 */
	private static String getRangeToolTipText(IRequirementResourceRelation relation) {
		String res = null;

		Requirement requirement = relation.getCompatibleRequirement();
		if (requirement != null) {
			RequirementRoleRelation roleRelation = requirement.getRoleRelation();
			if (roleRelation != null) {
				IRangeUtils iru = RangeUtils.getInstance();
				if (iru != null) {
					res = iru.toToolTipText(roleRelation.getLevelRange(), roleRelation.getRole());
				} else {
					logger.error("iru singleton == null");
				}
			}
		}

		return res;
	}

	/**
	 * Looks up the resource set's current relation for this role instead of reading the row's own
	 * level, so the tooltip reflects the set's present state. A missing level selects the
	 * default-level wording, and both variants end with the role name in parentheses. A missing
	 * role, set or relation gives null.
	 */
	private static String getLevelToolTipText(ResourceRoleRelation resourceRoleRelation) {
		String res = null;

		Role role = resourceRoleRelation.getRole();
		if (role != null) {
			ResourceSet resourceSet = resourceRoleRelation.getResourceSet();

			if (resourceSet != null) {
				ResourceRoleRelation currentResourceRoleRelation = resourceSet.getRoleRelation(role);
				if (currentResourceRoleRelation != null) {
					Level level = currentResourceRoleRelation.getLevel();

					if (level != null) {
						StringBuffer sb = new StringBuffer(ResourceDetailsDic.RESOURCE_ROLE_LEVEL_TOOLTIPTEXT);
						sb.append(" '");
						sb.append(resourceSet.getName());
						sb.append("'\n");
						sb.append("(");
						sb.append(ResourceDetailsDic.ROLE_NAME);
						sb.append(" ");
						sb.append(role.getName());
						sb.append(")");

						res = sb.toString();
					} else {
						StringBuffer sb = new StringBuffer(ResourceDetailsDic.RESOURCE_NAME);
						sb.append(" '");
						sb.append(resourceSet.getName());
						sb.append("' ");
						sb.append(ResourceDetailsDic.RESOURCE_HAS_DEFAULT_LEVEL);
						sb.append("\n");
						sb.append("(");
						sb.append(ResourceDetailsDic.ROLE_NAME);
						sb.append(" ");
						sb.append(role.getName());
						sb.append(")");

						res = sb.toString();
					}
				}
			}
		}

		return res;
	}

	public ResourceRoleLevelColumnLabelProvider(IResourceDetailsTableController resourceDetailsController) {
		super(resourceDetailsController);

		logger.info("creates a ResourceRoleLevelColumnLabelProvider");
	}

	@Override
	public String getText(Object element) {
		String res = null;

		ResourceRoleRelation roleRelation = getResourceRoleRelation(element);
		if (roleRelation != null) {
			Role role = roleRelation.getRole();

			if (role != null) {
				// A role without a level set shows NO_LEVEL_SET before any level lookup.
				if (role.getLevelSet() == null) {
					return ResourceDetailsDic.NO_LEVEL_SET;
				}

				Level level = roleRelation.getLevel();
				if (level != null) {
					return level.getName();
				}
			}
		}

		IRequirementResourceRelation relation = getRequirementResourceRelation(element);
		if (relation != null) {
			Requirement requirement = relation.getCompatibleRequirement();

			if (requirement != null) {
				RequirementRoleRelation roleRelation2 = requirement.getRoleRelation();

				if (roleRelation2 != null) {
					Role role = roleRelation2.getRole();

					if (role != null) {
						if (role.getLevelSet() == null) {
							return ResourceDetailsDic.NO_LEVEL_SET;
						}
					}

					// When the requirement's role is null, the range is still formatted by the
					// base toString, with a null role passed in.
					res = toString(roleRelation2.getLevelRange(), role);
				}
			}
		}

		return res;
	}

	/**
	 * A role relation takes precedence, and the range tooltip is only tried when the element gives
	 * no role relation.
	 */
	public String getToolTipText(Object element) {
		String res = null;

		if (element != null) {
			ResourceRoleRelation resourceRoleRelation = getResourceRoleRelation(element);
			if (resourceRoleRelation != null) {
				res = getLevelToolTipText(resourceRoleRelation);
			} else {
				IRequirementResourceRelation requirementResourceRelation = getRequirementResourceRelation(element);
				if (requirementResourceRelation != null) {
					res = getRangeToolTipText(requirementResourceRelation);
				}
			}
		}

		return res;
	}
}
