/*
 * Supplies the cell text and tooltips for the role-level column of a requirements tree, where a
 * requirement row can have resource-requirement relation rows beneath it. For a requirement row,
 * the text is its role relation's level range, rendered by the inherited toString, and the tooltip
 * comes from the RangeUtils singleton. For a relation row, the text is the name of the level that
 * the compatible resource holds for the requirement's role, and the tooltip is a message naming
 * the resource and the role. A role without a level set shows the NO_LEVEL_SET marker instead, and
 * every unmatched case yields null.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.requirements.table.utils.IRangeUtils;
import com.teldenex.ui.task.panel.requirements.table.utils.RangeUtils;

import org.apache.log4j.Logger;

public class RequirementRoleLevelColumnLabelProvider extends AbstractRequirementSkillLevelColumnLabelProvider {

	private static final Logger logger = Logger.getLogger(RequirementRoleLevelColumnLabelProvider.class);

	/**
	 * Returns null when the requirement has no role relation, or when the singleton is unavailable
	 * (that case is logged).
	 */
	private static String getRangeToolTipText(final AbstractRequirement requirement) {
		final RequirementRoleRelation rrr = requirement.getRoleRelation();

		if (rrr != null) {
			final IRangeUtils iru = RangeUtils.getInstance();
			if (iru != null) {
				return iru.toToolTipText(rrr.getLevelRange(), rrr.getRole());
			} else {
				logger.error("iru singleton == null");
			}
		}
		return null;
	}

	/**
	 * Walks the chain requirement, role, compatible resource, resource-role relation, and returns
	 * null as soon as any link is missing. For resource "R1" and role "Dev" with a level set, the
	 * result is RESOURCE_ROLE_LEVEL_TOOLTIPTEXT + " 'R1'\n(" + ROLE_NAME_TOOLTIPTEXT + " Dev)".
	 */
	private static String getLevelToolTipText(final IResourceRequirementRelation irrr) {
		String levelToolTipText = null;
		final AbstractRequirement req = irrr.getRequirement();
		if (req != null) {
			final Role roleReq = req.getRole();
			if (roleReq != null) {
				final ResourceSet rs = irrr.getCompatibleResource();
				if (rs != null) {
					final ResourceRoleRelation rsr = rs.getRoleRelation(roleReq);
					if (rsr != null) {
						if (rsr.getLevel() != null) {
							final StringBuffer sb = new StringBuffer(TaskDetailsDic.RESOURCE_ROLE_LEVEL_TOOLTIPTEXT);
							sb.append(" '");
							sb.append(rs.getName());
							sb.append("'\n(");
							sb.append(TaskDetailsDic.ROLE_NAME_TOOLTIPTEXT);
							sb.append(" ");
							sb.append(roleReq.getName());
							sb.append(")");
							levelToolTipText = sb.toString();
						} else {
							final StringBuffer sb = new StringBuffer(TaskDetailsDic.RESOURCE_NAME_TOOLTIPTEXT);
							sb.append(" '");
							sb.append(rs.getName());
							sb.append("' ");
							sb.append(TaskDetailsDic.RESOURCE_HAS_A_DEFAULT_LEVEL);
							sb.append("\n(");
							sb.append(TaskDetailsDic.ROLE_NAME_TOOLTIPTEXT);
							sb.append(" ");
							sb.append(roleReq.getName());
							sb.append(")\n");
							sb.append(TaskDetailsDic.RESOLVE_NO_LEVEL_SET);
							levelToolTipText = sb.toString();
						}
					}
				}
			}
		}

		return levelToolTipText;
	}

	public RequirementRoleLevelColumnLabelProvider() {
		logger.info("creates a RequirementRoleLevelColumnLabelProvider");
	}

	@Override
	public String getText(final Object element) {
		String str = null;
		if (element != null) {
			// The two type checks are separate ifs, so an object that is both types and gets
			// nothing from the requirement branch is still tried as a relation.
			if (element instanceof AbstractRequirement) {
				final AbstractRequirement req = (AbstractRequirement) element;
				if (!req.isDeleted()) {
					final RequirementRoleRelation rrr = req.getRoleRelation();
					if (rrr != null) {
						final Role role = rrr.getRole();
						// Only a role that is present but lacks a level set is short-circuited
						// here; a null role still reaches toString.
						if (role != null && role.getLevelSet() == null) {
							return TaskDetailsDic.NO_LEVEL_SET;
						}
						return toString(rrr.getLevelRange(), role);
					}
				}
			}
			if (element instanceof IResourceRequirementRelation) {
				final IResourceRequirementRelation irrr = (IResourceRequirementRelation) element;
				final AbstractRequirement req = irrr.getRequirement();
				if (req != null) {
					final Role role = req.getRole();
					if (role != null) {
						// The marker is chosen before the resource is looked at, so it is shown
						// even when no compatible resource exists.
						if (role.getLevelSet() == null) {
							return TaskDetailsDic.NO_LEVEL_SET;
						} else {
							final ResourceSet rs = irrr.getCompatibleResource();
							if (rs != null) {
								final ResourceRoleRelation rsr = rs.getRoleRelation(role);
								if (rsr != null) {
									final Level level = rsr.getLevel();
									// A missing level leaves the cell null, and the tooltip then
									// explains the default level.
									if (level != null) {
										str = level.getName();
									}
								}
							}
						}
					}
				}
			}
		}
		return str;
	}

	@Override
	public String getToolTipText(final Object element) {
		String text = null;
		if (element != null) {
			// Uses else-if, so the requirement branch wins for an object of both types.
			if (element instanceof AbstractRequirement) {
				text = getRangeToolTipText((AbstractRequirement) element);
			} else if (element instanceof IResourceRequirementRelation) {
				final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
				text = getLevelToolTipText(relation);
			}
		}
		return text;
	}
}
