/*
 * Maps model objects to the icons shown for them in trees and tables. getIcon is the entry point:
 * it dispatches on the runtime type of its argument, sending nodes through getNodeIcon to one
 * helper per node family, checkbox states to a fixed icon lookup, and requirement-resource
 * relations to helpers that read the matching rule between a requirement and a resource set.
 * getImage wraps getIcon to return the SWT image, while getMiniImage is a separate small-icon
 * lookup. Many paths return null when no rule applies, so callers must accept a missing icon. The
 * class holds no state.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.relation.IRequirementResourceRelation;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.commons.swt.ImageSource;

import org.eclipse.swt.graphics.Image;

/**
 * Icone Factory
 */
public abstract class IconFactory {

	/**
	 * Private constructor
	 */
	private IconFactory() {
	}

	/**
	 * Retourne l'icone d'un checkbox en fonction du status d'un sélection.
	 * 
	 * @param checkboxStatus le status du checkbox
	 * 
	 * @return ImageSource l'icone
	 */
	private static ImageSource getCheckboxStatusIcon(final CheckboxStatus checkboxStatus) {
		// A null status yields no icon instead of reaching the switch, which would throw a
		// NullPointerException on a null enum.
		if (checkboxStatus == null) {
			return null;
		}
		switch (checkboxStatus) {
			case NONE:
				return Icons.UNCHECKED;
			case PARTIAL:
				return Icons.MIDCHECKED;
			case ALL:
				return Icons.CHECKED;
			case ALL2:
				return Icons.CHECKED2;
			// Only reached if a constant is added to CheckboxStatus without a case here.
			default:
				return null;
		}
	}

	/**
	 * Retourne l'icone pour une relation de type IResourceRequirementRelation.
	 * 
	 * @param relation IResourceRequirementRelation
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getResourceRequirementRelationIcon(
			final IResourceRequirementRelation relation) {
		if (relation == null) {
			return null;
		}
		// The icon depends on how the requirement treats this relation's resource set: with a set,
		// a requirement and a rule of type EXCLUDE the result is RESOURCE_EXCLUDED_GIF; with a set
		// but no requirement, no rule, no type or an unlisted type it falls back to
		// RESOURCE_NORMAL_GIF; without a compatible resource set it returns null.
		ResourceSet resourceSet = relation.getCompatibleResource();
		if (resourceSet != null) {
			AbstractRequirement requirement = relation.getRequirement();
			if (requirement != null) {
				MatchingRule matchingRule = requirement.getMatchingRule(resourceSet);
				if (matchingRule != null) {
					MatchingRuleType type = matchingRule.getType();
					if (type != null) {
						switch (type) {
							case INCLUDE:
								return TIcon.RESOURCE_INCLUDED_GIF;
							case EXCLUDE:
								return TIcon.RESOURCE_EXCLUDED_GIF;
							case IMPOSE:
								return TIcon.RESOURCE_IMPOSED_GIF;
							case DEMAND:
								return TIcon.RESOURCE_DEMAND_GIF;
							default:
								break;
						}
					}
				}
			}
			return TIcon.RESOURCE_NORMAL_GIF;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour une relation de type IRequirementResourceRelation.
	 * 
	 * @param relation IRequirementResourceRelation
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getRequirementResourceRelation(
			final IRequirementResourceRelation relation) {
		if (relation == null) {
			return null;
		}
		// Mirror of the resource-side lookup seen from the task side: the rule is looked up for
		// the resource set of the relation's resource-role relation, and INCLUDE, EXCLUDE and
		// IMPOSE get their own task icons. Unlike the resource side, DEMAND has no case here and
		// shows TASK_NORMAL_GIF, as does any missing role relation, rule or type; no compatible
		// requirement gives null.
		Requirement requirement = relation.getCompatibleRequirement();
		if (requirement != null) {
			ResourceRoleRelation resourceRoleRelation = relation.getResourceRoleRelation();
			if (resourceRoleRelation != null) {
				MatchingRule matchingRule = requirement.getMatchingRule(resourceRoleRelation
						.getResourceSet());
				if (matchingRule != null) {
					MatchingRuleType type = matchingRule.getType();
					if (type != null) {
						switch (type) {
							case INCLUDE:
								return TIcon.TASK_INCLUDED_GIF;
							case EXCLUDE:
								return TIcon.TASK_EXCLUDED_GIF;
							case IMPOSE:
								return TIcon.TASK_IMPOSED_GIF;
							default:
								break;
						}
					}
				}
			}
			return TIcon.TASK_NORMAL_GIF;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour un nœud.
	 * 
	 * @param node nœud
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getNodeIcon(final INode node) {
		// Checks run in order and the first matching type wins, so a node that is an instance of
		// several listed types gets the icon of the earliest one; a null node or an unlisted type
		// gets null.
		if (node instanceof AbstractContext) {
			return getContextIcon((AbstractContext) node);
		}
		if (node instanceof ProgressSession) {
			return TIcon.ORANGE_BALL_PNG;
		}

		if (node instanceof AbstractSkill) {
			return getSkillIcon((AbstractSkill) node);
		}
		if (node instanceof Task) {
			return getTaskIcon((Task) node);
		}
		if (node instanceof Resource) {
			return getResourceIcon((Resource) node);
		}
		if (node instanceof AbstractCalendar) {
			return getCalendarIcon((AbstractCalendar) node);
		}
		if (node instanceof Coefficient) {
			return getCoefficientIcon((Coefficient) node);
		}
		if (node instanceof AbstractCategory) {
			return getCategoryIcon((AbstractCategory) node);
		}
		return null;
	}

	/**
	 * Retourne l'icone pour le nœud Calendar / CalendarFolder.
	 * 
	 * @param calendar Calendar ou CalendarFolder
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getCalendarIcon(final AbstractCalendar calendar) {
		if (calendar instanceof Calendar) {
			return TIcon.CALENDAR;
		}
		if (calendar instanceof CalendarFolder) {
			return TIcon.FOLDER;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour le nœud Coefficient / CoefficientFolder.
	 * 
	 * @param coefficient Coefficient / CoefficientFolder
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getCoefficientIcon(final Coefficient coefficient) {
		if (coefficient instanceof CoefficientFolder) {
			return TIcon.FOLDER;
		}
		if (coefficient instanceof SimpleCoefficient) {
			return TIcon.COEFFICIENT;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour le nœud Category / CategoryFolder.
	 * 
	 * @param category Category / CategoryFolder
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getCategoryIcon(final AbstractCategory category) {
		if (category instanceof CategoryFolder) {
			return TIcon.FOLDER;
		}
		if (category instanceof Category) {
			return TIcon.CATEGORY;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour le nœud Skill / RoleSkill / SkillFolder.
	 * 
	 * @param skill Skill ou RoleSkill ou SkillFolder
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getSkillIcon(final AbstractSkill skill) {
		// The first matching test decides; a role-resource shows the resource icon, with the
		// permanent variant when its resource is a PermanentResource.
		if (skill instanceof SkillFolder) {
			return TIcon.FOLDER;
		}
		if (skill instanceof Skill) {
			return TIcon.SKILL_GIF;
		}
		if (skill instanceof RoleResource) {
			if (((RoleResource) skill).getResource() instanceof PermanentResource) {
				return TIcon.PERMANENT_RESOURCE;
			}
			return TIcon.RESOURCE;
		}
		if (skill instanceof Role) {
			return TIcon.SKILL_GIF;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour le nœud AbstractContex.
	 * 
	 * @param context AbstractContex
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getContextIcon(final AbstractContext context) {
		if (context instanceof Base) {
			return TIcon.BASECONTEXT;
		}
		if (context instanceof ContextFolder) {
			// A context folder without a parent is the top of the context tree and gets the
			// scenarios icon; nested folders get the plain folder icon.
			if (context.getParent() == null) {
				return TIcon.SCENARIOS_PNG;
			} else {
				return TIcon.FOLDER_PNG;
			}
		}
		if (context instanceof Context) {
			return TIcon.SCENARIO_PNG;
		}
		return null;
	}

	/**
	 * Retourne l'icone pour un nœud Task.
	 * 
	 * @param task nœud
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getTaskIcon(final Task task) {
		// Deleted tasks get no icon; the null test comes first so isDeleted is never called on
		// null.
		if ((task == null) || task.isDeleted()) {
			return null;
		}
		// The context's projects and fragments trees decide between real and template icons below;
		// the context is dereferenced for folders, project tasks and task groups only.
		Context context = task.getContext();
		if (task instanceof ProjectFolder) {
			// A folder inside the context's projects tree is a regular folder; anywhere else it is
			// shown as a template folder.
			if (context.getProjects().isAncestorOf(task)) {
				return TIcon.FOLDER;
			}
			return TIcon.TEMPLATE_FOLDER;
		}
		if (task instanceof ProjectTask) {
			// Project tasks and task groups under the projects tree get the real icon; under the
			// fragments tree or anywhere else they get the template icon.
			if (context.getProjects().isAncestorOf(task)) {
				return TIcon.PROJECT_PNG;
			}
			if (context.getFragments().isAncestorOf(task)) {
				return TIcon.PROJECT_TEMPLATE;
			}
			return TIcon.PROJECT_TEMPLATE;
		}
		if (task instanceof TaskGroup) {
			if (context.getProjects().isAncestorOf(task)) {
				return TIcon.TASKGROUP;
			}
			if (context.getFragments().isAncestorOf(task)) {
				return TIcon.TASK_GROUP_TEMPLATE;
			}
			return TIcon.TASK_GROUP_TEMPLATE;
		}
		// Recurrent, single and milestone tasks are told apart by type alone; any other task type
		// falls back to the plain task icon rather than null.
		if (task instanceof RecurrentTask) {
			return TIcon.RECURRENT_TASK;
		}
		if (task instanceof SingleTask) {
			return TIcon.TASK;
		}
		if (task instanceof Milestone) {
			return TIcon.MILESTONE_PNG;
		}
		return TIcon.TASK;
	}

	/**
	 * Retourne l'icone pour un nœud resource.
	 * 
	 * @param resource
	 * 
	 * @return TIcon l'icone
	 */
	private static TIcon getResourceIcon(final Resource resource) {
		// Groups show as folders; every other resource gets the permanent or plain resource icon,
		// so this helper never returns null.
		if (resource instanceof ResourceGroup) {
			return TIcon.FOLDER;
		}
		if (resource instanceof PermanentResource) {
			return TIcon.PERMANENT_RESOURCE;
		}
		return TIcon.RESOURCE_GIF;
	}

	/**
	 * Retourne l'icone pour un objet.
	 * 
	 * @param object
	 * @return ImageSource l'icone
	 */
	public static ImageSource getIcon(final Object object) {
		if (object == null) {
			return null;
		}
		// Nodes are tested first, so an object that is an INode is handled by getNodeIcon even if
		// it also matches a later test; requirements and resource-role relations share the skill
		// icon.
		if (object instanceof INode) {
			return getNodeIcon((INode) object);
		}
		if (object instanceof CheckboxStatus) {
			return getCheckboxStatusIcon((CheckboxStatus) object);
		}
		if (object instanceof Requirement) {
			return TIcon.SKILL_GIF;
		}
		if (object instanceof ResourceRoleRelation) {
			return TIcon.SKILL_GIF;
		}
		if (object instanceof IResourceRequirementRelation) {
			return getResourceRequirementRelationIcon((IResourceRequirementRelation) object);
		}
		if (object instanceof IRequirementResourceRelation) {
			return getRequirementResourceRelation((IRequirementResourceRelation) object);
		}
		// Any other type, such as a plain string, gets no icon.
		return null;
	}

	/**
	 * Retourne l'image pour un objet.
	 * 
	 * @param object
	 * @return Image l'image
	 */
	public static Image getImage(final Object object) {
		// Delegates to getIcon so both methods agree; a null source, from a null or unmapped
		// object, becomes a null image.
		ImageSource imageSource = getIcon(object);
		if (imageSource != null) {
			return imageSource.image();
		}
		return null;
	}

	/**
	 * Retourne la mini image pour un objet.
	 * 
	 * @param object
	 * @return Image la mini image
	 */
	public static Image getMiniImage(final Object object) {
		// Independent of getIcon: only simple skills, calendars and coefficients have a mini
		// image, and null or any other object gets null, because instanceof is false for null.
		if (object instanceof SimpleSkill) { return TIcon.MSKILL.image(); }
		if (object instanceof Calendar) { return TIcon.MCALENDAR.image(); }
		if (object instanceof Coefficient) { return TIcon.MCOEFFICIENT.image(); }
		return null;
	}
}
