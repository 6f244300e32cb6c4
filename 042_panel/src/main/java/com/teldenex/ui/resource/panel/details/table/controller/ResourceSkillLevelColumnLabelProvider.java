package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.util.IRangeUtils;
import com.teldenex.rcp.simulations.ui.util.RangeUtils;
import com.teldenex.ui.commons.resources.Icons;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the 'Level' column. Provides the content for the 'Level'
 * column in the resource details table section.
 */
public class ResourceSkillLevelColumnLabelProvider
	extends AbstractSkillLevelColumnLabelProvider {

	/**
	 * Logger.
	 */
	private static final Logger logger = Logger
			.getLogger(ResourceSkillLevelColumnLabelProvider.class);

	/**
	 * Tooltip color.
	 */
	private final Color toolTipBackgroundColor;

	/**
	 * The skill displayed by this view (may be a skill or a parent skill).
	 */
	private final AbstractSkill skill;

	/**
	 * Checked image.
	 */
	private final Image checkedImage;

	/**
	 * Checked2 image.
	 */
	private final Image checked2Image;

	/**
	 * Unchecked image.
	 */
	private final Image uncheckedImage;

	/**
	 * Returns the skill displayed by this view (may be a skill or a parent
	 * skill).
	 * @return the skill.
	 */
	private AbstractSkill getSkill() {
		return this.skill;
	}

	/**
	 * Returns the skill corresponding to the current column.
	 * @return the skill corresponding to the current column.
	 */
	private Skill getCorrespondingSkill() {
		// A column built for a parent skill, which is not a Skill, yields null here.
		AbstractSkill skill = getSkill();

		if (skill != null && skill instanceof Skill) {

			return (Skill) skill;
		}

		return null;
	}

	/**
	 * Returns the resource set.
	 * @param element the element.
	 * @return the resource set.
	 */
	private ResourceSet getResourceSet(Object element) {

		// Only resource role rows have a resource set; every other row gives null.
		if (element != null && element instanceof ResourceRoleRelation) {
			ResourceRoleRelation resourceRoleRelation = (ResourceRoleRelation) element;

			return resourceRoleRelation.getResourceSet();
		}

		return null;
	}

	/**
	 * Returns the resource skill relation.
	 * @param element the element.
	 * @return the resource skill relation.
	 */
	private ResourceSkillRelation getResourceSkillRelation(Object element) {
		// The resource skill relation for this column's skill. It is null for rows that are not
		// resource role relations.
		ResourceSet resourceSet = getResourceSet(element);

		if (resourceSet != null) {

			return resourceSet.getSkillRelation(getCorrespondingSkill());
		}

		return null;
	}

	/**
	 * Returns the text to be placed in the tooltip for the resource level
	 * column.
	 * @param requirementRelation a requirement resource relation.
	 * @return the text to be placed in the tooltip for the resource level
	 * column
	 */
	private String getRangeToolTipText(
		IRequirementResourceRelation requirementRelation) {
		// requirementRelation must not be null. Returns null when there is no requirement, when
		// the requirement has no relation for this column's skill, or when RangeUtils gives no
		// instance (which is logged).
		Requirement requirement = requirementRelation
				.getCompatibleRequirement();

		if (requirement != null) {

			RequirementSkillRelation skillRelation = requirement
					.getSkillRelation(getCorrespondingSkill());

			if (skillRelation != null) {
				IRangeUtils rangeUtils = RangeUtils.getInstance();

				if (rangeUtils != null) {

					return rangeUtils.toToolTipText(skillRelation
							.getLevelRange(), skillRelation.getSkill());
				}

				logger.error("rangeUtils == null");
			}
		}

		return null;
	}

	/**
	 * Returns the text to be placed in the tooltip for the resource level
	 * column.
	 * @param roleRelation a resource role relation.
	 * @return the text to be placed in the tooltip for the resource level
	 * column.
	 */
	private String getLevelToolTipText(ResourceRoleRelation roleRelation) {
		// roleRelation must not be null. Returns null unless the resource set, the column's
		// concrete skill and the set's relation to that skill all exist.
		ResourceSet resourceSet = roleRelation.getResourceSet();

		if (resourceSet != null) {

			Skill skill = getCorrespondingSkill();

			if (skill != null) {

				ResourceSkillRelation skillRelation = resourceSet
						.getSkillRelation(skill);

				if (skillRelation != null) {

					// An explicit level gets the level tooltip. With no level, the tooltip says
					// the resource has the default level.
					if (skillRelation.getLevel() != null) {
						StringBuffer buffer = new StringBuffer(
								ResourceDetailsDic.RESOURCE_SKILL_LEVEL_TOOLTIPTEXT);

						buffer.append(" '");
						buffer.append(resourceSet.getName());
						buffer.append("'\n(");
						buffer.append(ResourceDetailsDic.SKILL_NAME);
						buffer.append(" ");
						buffer.append(skill.getName());
						buffer.append(")");

						return buffer.toString();
					} else {
						StringBuffer buffer = new StringBuffer(
								ResourceDetailsDic.RESOURCE_NAME);

						buffer.append(" '");
						buffer.append(resourceSet.getName());
						buffer.append("' ");
						buffer
								.append(ResourceDetailsDic.RESOURCE_HAS_DEFAULT_LEVEL);
						buffer.append("\n(");
						buffer.append(ResourceDetailsDic.SKILL_NAME);
						buffer.append(" ");
						buffer.append(skill.getName());
						buffer.append(")");

						return buffer.toString();
					}

				}
			}
		}

		return null;
	}

	/**
	 * Creates a resource skill level label provider.
	 * @param skill the skill corresponding to the current column, may be skill
	 * or a parent skill.
	 */
	public ResourceSkillLevelColumnLabelProvider(AbstractSkill skill) {
		super();

		logger.info("creates a ResourceSkillLevelColumnLabelProvider");

		// A null skill is only logged; the provider is still built with it.
		if (skill == null) {
			logger.error("skill == null");
		}

		// The color and images are fetched once and shared by all rows.
		this.toolTipBackgroundColor = TColor.LIGHT_RESOURCES_THEME.color();

		this.skill = skill;

		this.checkedImage = Icons.CHECKED.image();
		this.checked2Image = Icons.CHECKED2.image();
		this.uncheckedImage = Icons.UNCHECKED.image();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Image getImage(Object element) {
		// resource skill relation
		ResourceSkillRelation skillRelation = getResourceSkillRelation(element);

		// Icons: checked when the skill has a level set, checked2 when it has none, and unchecked
		// when the row has no relation to this column's skill.
		if (skillRelation != null) {
			Skill skill = skillRelation.getSkill();

			if (skill != null) {

				if (skill.getLevelSet() != null) {

					return this.checkedImage;
				}

				return this.checked2Image;
			}
		}

		// requirement resource relation
		IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

		if (requirementRelation != null) {
			Requirement requirement = requirementRelation
					.getCompatibleRequirement();

			if (requirement != null) {
				// Here the level set is read from the column's skill, not from the relation's
				// skill as in the resource branch above.
				Skill skill = getCorrespondingSkill();

				if (requirement.getSkillRelation(skill) != null) {

					if (skill.getLevelSet() != null) {

						return this.checkedImage;
					}

					return this.checked2Image;
				}
			}
		}

		return this.uncheckedImage;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getText(Object element) {
		// resource skill relation
		ResourceSkillRelation skillRelation = getResourceSkillRelation(element);

		// A resource relation without a level falls through to the requirement branch instead of
		// returning at once.
		if (skillRelation != null) {
			Level resourceLevel = skillRelation.getLevel();

			if (resourceLevel != null) {

				return resourceLevel.getName();
			}
		}

		// requirement resource relation
		IRequirementResourceRelation requirementRelation = getRequirementResourceRelation(element);

		if (requirementRelation != null) {
			Requirement requirement = requirementRelation
					.getCompatibleRequirement();

			if (requirement != null) {
				RequirementSkillRelation requirementSkillRelation = requirement
						.getSkillRelation(getCorrespondingSkill());

				if (requirementSkillRelation != null) {

					// Requirement rows show the level range required for the skill.
					return toString(requirementSkillRelation.getLevelRange(),
							requirementSkillRelation.getSkill());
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

		// The element type is tested directly here, not through the base class lookups that
		// getImage and getText use.
		if (element == null) {

			return null;
		}

		// resource skill level tooltip text
		if (element instanceof ResourceRoleRelation) {
			ResourceRoleRelation roleRelation = (ResourceRoleRelation) element;

			return getLevelToolTipText(roleRelation);
		}

		// requirement skill level tooltip text
		if (element instanceof IRequirementResourceRelation) {
			IRequirementResourceRelation requirementRelation = (IRequirementResourceRelation) element;

			return getRangeToolTipText(requirementRelation);
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getToolTipBackgroundColor(Object object) {
		return this.toolTipBackgroundColor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getBackground(Object element) {

		// Only resource role rows get this background; other rows keep the default, null.
		if (element != null && element instanceof ResourceRoleRelation) {
			return TColor.LEVEL_III_NEW.color();
		}

		return null;
	}

}
