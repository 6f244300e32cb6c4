/*
 * Supplies the text and tooltip for the quantity column of the resource details table.
 * Role-relation rows show their resource set's quantity, while requirement-relation rows show the
 * compatible requirement's maximum resource quantity; both go through LocaleHelper with the
 * argument 2. The two overloaded getQuantityToolTipText helpers build the tooltips. One names the
 * resource set and the role. The other names the required role with its level range, then each
 * required skill with its range, using the inherited toString. The role relation is always tried
 * before the requirement relation.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;

import java.util.List;

import org.apache.log4j.Logger;

public class ResourceRoleQuantityColumnLabelProvider
	extends AbstractResourceDetailsColumnLabelProvider {

	/**
	 * Logger.
	 */
	private static final Logger logger = Logger
			.getLogger(ResourceRoleQuantityColumnLabelProvider.class);

	/**
	 * Returns the quantity tool tip text.
	 * @param relation a relation.
	 * @return the quantity tool tip text.
	 */
	private static String getQuantityToolTipText(
		IRequirementResourceRelation relation) {
		// The caller passes only a non-null relation, so it is not checked here.
		Requirement requirement = relation.getCompatibleRequirement();

		if (requirement != null) {
			Role role = requirement.getRole();

			// Without a role, no tooltip is built, even if skill relations exist.
			if (role != null) {
				RequirementRoleRelation roleRelation = requirement
						.getRoleRelation(role);

				List<RequirementSkillRelation> skillRelations = requirement
						.getSkillRelations();

				StringBuffer buffer = new StringBuffer(
						ResourceDetailsDic.REQUIRED_QUANTITY_ROLE);
				buffer.append(" '");
				buffer.append(role.getName());
				buffer.append("'");

				// The level range is added only when the requirement has a relation for its own
				// role.
				if (roleRelation != null) {
					buffer.append(" (");
					buffer.append(toString(roleRelation.getLevelRange(),
							role));
					buffer.append(')');
				}

				if (skillRelations != null) {

					// Each non-null skill adds one line, for example "\n<skill label> Java
					// (<range>)"; null entries and null skills are skipped.
					for (RequirementSkillRelation skillRelation : skillRelations) {

						if (skillRelation != null) {
							Skill skill = skillRelation.getSkill();

							if (skill != null) {
								buffer.append("\n");
								buffer.append(ResourceDetailsDic.SKILL_NAME);
								buffer.append(" ");
								buffer.append(skill.getName());
								buffer.append(" (");
								buffer.append(toString(
										skillRelation.getLevelRange(), skill));
								buffer.append(')');
							}
						}
					}
				}

				return buffer.toString();
			}
		}

		return null;
	}

	/**
	 * Returns the quantity tool tip text.
	 * @param relation a relation.
	 * @return the quantity tool tip text.
	 */
	private static String getQuantityToolTipText(ResourceRoleRelation relation) {
		// The relation is non-null here, because the caller checks it first.
		Role role = relation.getRole();

		if (role != null) {
			ResourceSet resourceSet = relation.getResourceSet();

			// Both the role and the resource set are needed; if either is missing, the result is
			// null.
			if (resourceSet != null) {
				StringBuffer buffer = new StringBuffer(
						ResourceDetailsDic.QUANTITY_RESOURCE);
				buffer.append(" '");
				buffer.append(resourceSet.getName());
				buffer.append("'\n(");
				buffer.append(ResourceDetailsDic.ROLE_NAME);
				buffer.append(" ");
				buffer.append(role.getName());
				buffer.append(")");

				return buffer.toString();
			}
		}

		return null;
	}

	/**
	 * Creates a label provider for the resource role quantity column.
	 * @param controller the controller.
	 */
	public ResourceRoleQuantityColumnLabelProvider(
		IResourceDetailsTableController controller) {
		super(controller);

		logger.info("creates a ResourceRoleQuantityColumnLabelProvider");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getText(Object element) {
		// resource role relation
		ResourceRoleRelation relation = getResourceRoleRelation(element);

		if (relation != null) {
			ResourceSet resourceSet = relation.getResourceSet();

			// A deleted or missing resource set falls through to the requirement lookup, which
			// returns the maximum quantity or null.
			if (resourceSet != null && !resourceSet.isDeleted()) {

				return LocaleHelper.formatDouble(resourceSet.getQuantity(), 2);
			}
		}

		// requirement resource relation
		IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

		if (requirementRelation != null) {
			Requirement requirement = requirementRelation
					.getCompatibleRequirement();

			if (requirement != null) {

				return LocaleHelper.formatDouble(requirement
						.getResourceMaxQuantity(), 2);
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getToolTipText(Object element) {

		// A null element gets no tooltip, without calling either lookup.
		if (element != null) {
			// resource role relation
			ResourceRoleRelation relation = getResourceRoleRelation(element);

			// Any role relation decides the tooltip. If its helper returns null, the requirement
			// relation is not tried.
			if (relation != null) {

				return getQuantityToolTipText(relation);
			}

			// requirement resource relation
			IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

			if (requirementRelation != null) {

				return getQuantityToolTipText(requirementRelation);
			}
		}

		return null;
	}

}
