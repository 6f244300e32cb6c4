/*
 * Renders one column for a fixed skill in the requirements tree: icons, text and tooltips for
 * requirement rows and for their resource-requirement relation rows. A requirement row shows its
 * required level range for the skill; a relation row shows the name of the level its compatible
 * resource holds for the skill. The check icon tells whether the skill applies and, through two
 * checked variants, whether the skill has a level set. Rows whose requirement role is a
 * RoleResource get no icon at all. The skill and the three images are fixed in the constructor and
 * shared by all calls.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.task.panel.requirements.table.utils.IRangeUtils;
import com.teldenex.ui.task.panel.requirements.table.utils.RangeUtils;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

public class RequirementSkillLevelColumnLabelProvider extends AbstractRequirementSkillLevelColumnLabelProvider {

	private static final Logger logger = Logger.getLogger(RequirementSkillLevelColumnLabelProvider.class);

	/**
	 * May be null (this is logged); getSkill then returns null, and lookups are made with null.
	 */
	private final AbstractSkill skill;

	/**
	 * checkedImage marks a skill with a level set, checked2Image one without; uncheckedImage
	 * covers everything else.
	 */
	private final Image checkedImage;
	private final Image checked2Image;
	private final Image uncheckedImage;

	/**
	 * Narrows the column skill to Skill; it returns null and logs when the skill is absent or is
	 * another AbstractSkill subtype.
	 */
	private Skill getSkill() {
		if (skill != null) {
			if (skill instanceof Skill) {
				return (Skill) skill;
			} else {
				logger.error("skill isn't a Skill");
			}
		} else {
			logger.error("skill == null");
		}
		return null;
	}

	/**
	 * Null unless the requirement has a relation for this column's skill and the singleton is
	 * available.
	 */
	private String getRangeToolTipText(final AbstractRequirement requirement) {
		final RequirementSkillRelation rsr = requirement.getSkillRelation(getSkill());
		if (rsr != null) {
			final IRangeUtils ru = RangeUtils.getInstance();
			if (ru != null) {
				return ru.toToolTipText(rsr.getLevelRange(), rsr.getSkill());
			} else {
				logger.error("rangeUtils == null");
			}
		}
		return null;
	}

	/**
	 * Unlike the role column, the default-level variant has no resolve line, and this method does
	 * not look at the requirement at all.
	 */
	private String getLevelToolTipText(final IResourceRequirementRelation irrr) {
		String text = null;
		final ResourceSet rs = irrr.getCompatibleResource();
		if (rs != null) {
			final Skill skill = getSkill();
			if (skill != null) {
				final ResourceSkillRelation rsr = rs.getSkillRelation(skill);
				if (rsr != null) {
					if (rsr.getLevel() != null) {
						final StringBuffer sb = new StringBuffer(TaskDetailsDic.LEVEL_OF_RESOURCE);
						sb.append(" '");
						sb.append(rs.getName());
						sb.append("'\n(");
						sb.append(TaskDetailsDic.SKILL_NAME_TOOLTIPTEXT);
						sb.append(" ");
						sb.append(skill.getName());
						sb.append(")");
						text = sb.toString();
					} else {
						final StringBuffer sb = new StringBuffer(TaskDetailsDic.RESOURCE_NAME_TOOLTIPTEXT);
						sb.append(" '");
						sb.append(rs.getName());
						sb.append("' ");
						sb.append(TaskDetailsDic.RESOURCE_HAS_A_DEFAULT_LEVEL);
						sb.append("\n(");
						sb.append(TaskDetailsDic.SKILL_NAME_TOOLTIPTEXT);
						sb.append(" ");
						sb.append(skill.getName());
						sb.append(")");
						text = sb.toString();
					}
				}
			}
		}
		return text;
	}

	/**
	 * True only for a non-deleted requirement whose role is a RoleResource; a null or deleted
	 * requirement gives false.
	 */
	private boolean isRoleResource(final AbstractRequirement req) {
		if (req != null) {
			if (!req.isDeleted()) {
				final Role role = req.getRole();
				if (role instanceof RoleResource) {
					return true;
				}
			}
		}
		return false;
	}

	public RequirementSkillLevelColumnLabelProvider(final AbstractSkill skill) {
		logger.info("creates a RequirementSkillLevelColumnLabelProvider");

		if (skill == null) {
			logger.error("skill == null");
		}
		this.skill = skill;

		// Images are fetched once here and reused on every getImage call.
		this.checkedImage = Icons.CHECKED.image();
		this.checked2Image = Icons.CHECKED2.image();
		this.uncheckedImage = Icons.UNCHECKED.image();
	}

	@Override
	public Image getImage(final Object element) {
		final Image image;
		if (element != null) {
			if (element instanceof AbstractRequirement) {
				final AbstractRequirement req = (AbstractRequirement) element;
				if (!req.isDeleted()) {

					// The RoleResource check comes before everything else, so such rows get null
					// rather than the unchecked icon.
					if (this.isRoleResource(req)) {
						return null;
					}

					final RequirementSkillRelation rsr = req.getSkillRelation(this.getSkill());
					if (rsr != null) {
						final Skill skill = rsr.getSkill();
						if (skill != null) {
							if (skill.getLevelSet() != null) {
								return this.checkedImage;
							} else {
								return this.checked2Image;
							}
						} else {
							logger.error("skill (from skill relation) == null");
							// After logging, a relation without a skill is still shown as
							// applying, with the no-level-set icon.
							return this.checked2Image;
						}
					}
				}
			}
			if (element instanceof IResourceRequirementRelation) {
				final IResourceRequirementRelation irrr = (IResourceRequirementRelation) element;
				final AbstractRequirement req = irrr.getRequirement();

				// A null requirement gives false here, so its relation row is still judged by its
				// resource.
				if (this.isRoleResource(req)) {
					return null;
				}

				final ResourceSet rs = irrr.getCompatibleResource();
				if (rs != null) {
					final Skill skill = this.getSkill();
					if (skill != null) {
						final TriValue itv = rs.hasSkill(skill);
						// Only TRUE counts; FALSE, null or any other TriValue falls through to the
						// unchecked icon.
						if (itv != null && TriValue.TRUE.equals(itv)) {
							if (skill.getLevelSet() != null) {
								return this.checkedImage;
							} else {
								return this.checked2Image;
							}
						}
					} else {
						logger.error("skill == null");
					}
				}
			}
		}
		// Reached for a null element, an unknown type, a deleted requirement, a missing relation,
		// or a resource lacking the skill.
		image = this.uncheckedImage;

		return image;
	}

	@Override
	public String getText(final Object element) {
		String str = null;
		if (element != null) {
			if (element instanceof AbstractRequirement) {
				final AbstractRequirement req = (AbstractRequirement) element;
				if (!req.isDeleted()) {
					final RequirementSkillRelation rsr = req.getSkillRelation(this.getSkill());
					if (rsr != null) {
						// Uses the relation's own skill, not the column field, when rendering the
						// range.
						str = this.toString(rsr.getLevelRange(), rsr.getSkill());
					}
				}
			}
			if (element instanceof IResourceRequirementRelation) {
				final IResourceRequirementRelation irrr = (IResourceRequirementRelation) element;
				final ResourceSet rs = irrr.getCompatibleResource();
				if (rs != null) {
					final ResourceSkillRelation rsr = rs.getSkillRelation(this.getSkill());
					if (rsr != null) {
						// A null level leaves the text null, while the tooltip still describes the
						// default level.
						final Level level = rsr.getLevel();
						if (level != null) {
							str = level.getName();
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
			// Uses else-if, so a requirement type takes precedence in tooltip choice.
			if (element instanceof AbstractRequirement) {
				text = this.getRangeToolTipText((AbstractRequirement) element);
			} else if (element instanceof IResourceRequirementRelation) {
				final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
				text = this.getLevelToolTipText(relation);
			}
		}
		return text;
	}
}
