package com.teldenex.rcp.simulations.ui.accessright;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceNode;

/**
 * Provides help methods to check if specific actions are enabled or not
 * according to the user's rights.
 * 
 */
public class RightsManager {

	private static IPreferenceNode dbNode = null;

	/**
	 * This is passed unchanged to OpeningModeManager, the same class whose isWriteMode every
	 * element check in this class consults.
	 */
	public static void setOpeningRight(Rights rights) {
		OpeningModeManager.setOpeningRight(rights);
	}
	

	/************************************************************************
	 * Contexts
	 ************************************************************************/

	/**
	 * Checks whether or not to enable an edition action on the given context.
	 * 
	 * @param context
	 *            A Context.
	 * @return true if the given context is editable,
	 * 		   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(Context context) {
		// Element-level access data and write mode must both hold. The && short-circuits, so write
		// mode is not queried once the access data refuses.
		if (AccessRightsDataManager.isEditionActionsAllowed(context)
				&& OpeningModeManager.isWriteMode()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @see #isEditionActionsAllowed(Context)
	 */
	public static boolean isEditionActionsAllowed(AbstractContext context) {
		// A null argument, or any AbstractContext that is not a Context, skips the access-data
		// check and depends on write mode alone. isDeletePlanAllowed and isDeleteContextAllowed
		// inherit this.
		if (context instanceof Context) {
			return isEditionActionsAllowed((Context)context);
		}
		return OpeningModeManager.isWriteMode();
	}
	
	/**
	 * @see #isEditionActionsAllowed(Context)
	 */
	public static boolean isEditionActionsAllowed(ProgressSession session) {
		// The session itself is never inspected, so any session, including null, gets the same
		// answer.
		return OpeningModeManager.isWriteMode();
	}

	/**
	 * Checks whether or not to enable an edition action on the given task.
	 * @param task
	 * 		A Task.
	 * @return
	 * 		true if the given task is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(Task task) {
		if (AccessRightsDataManager.isEditionActionsAllowed(task)
				&& OpeningModeManager.isWriteMode()) {
			return true;
		}
		return false;
	}
	
	

	/************************************************************************
	 * Categories
	 ************************************************************************/
	
	/**
	 * Checks whether or not to enable an edition action on the given category.
	 * @param category
	 * 		An AbstractCategory.
	 * @return
	 * 		true if the given category is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(AbstractCategory category) {
		if (AccessRightsDataManager.isEditionActionsAllowed(category)
				&& OpeningModeManager.isWriteMode()) {
			return true;
		}
		return false;
	}
	
	public static boolean isMoveCategoryAllowed(AbstractCategory category) {
		// The move, rename, delete and create checks all combine element editability with one
		// global privilege. Losing either one disables the action.
		if (isEditionActionsAllowed(category)
				&& UserPrivilegesManager.isMoveCategoryAllowed()) {
			return true;
		}
		return false;
	}

	public static boolean isRenameCategoryAllowed(AbstractCategory category) {
		if (isEditionActionsAllowed(category)
				&& UserPrivilegesManager.isRenameCategoryAllowed()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDeleteCategoryAllowed(AbstractCategory category) {
		if (isEditionActionsAllowed(category)
				&& UserPrivilegesManager.isDeleteCategoryAllowed()) {
			return true;
		}
		return false;
	}

	public static boolean isCreateCategoryAllowed(AbstractCategory category) {
		if (isEditionActionsAllowed(category)
				&& UserPrivilegesManager.isCreateCategoryAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Editability of this category plus all four global category privileges are required. A user
	 * lacking any one of them gets false.
	 */
	public static boolean hasAllCategoryPermission(AbstractCategory category) {
		if (isEditionActionsAllowed(category)
				&& hasAllCategoryPermission()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the user has all the permissions on the categories:
	 * create, delete, rename and move.
	 */
	public static boolean hasAllCategoryPermission() {
		// Only global privileges are read here. No particular category, write mode or access data
		// is consulted.
		if (UserPrivilegesManager.isCreateCategoryAllowed()
				&& UserPrivilegesManager.isDeleteCategoryAllowed()
				&& UserPrivilegesManager.isMoveCategoryAllowed()
				&& UserPrivilegesManager.isRenameCategoryAllowed()) {
			return true;
		}
		return false;
	}
	
	
	

	/************************************************************************
	 * Calendars
	 ************************************************************************/

	/**
	 * Checks whether or not to enable an edition action on the given calendar.
	 * @param calendar
	 * 		An AbstractCalendar.
	 * @return
	 * 		true if the given calendar is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(AbstractCalendar calendar) {
		if (AccessRightsDataManager.isEditionActionsAllowed(calendar)
				&& OpeningModeManager.isWriteMode()) {
			return true;
		}
		return false;
	}
	
	public static boolean isMoveCalendarAllowed(AbstractCalendar calendar) {
		if (isEditionActionsAllowed(calendar)
				&& UserPrivilegesManager.isMoveCalendarAllowed()) {
			return true;
		}
		return false;
	}

	public static boolean isRenameCalendarAllowed(AbstractCalendar calendar) {
		if (isEditionActionsAllowed(calendar)
				&& UserPrivilegesManager.isRenameCalendarAllowed()) {
			return true;
		}
		return false;
	}

	public static boolean isDeleteCalendarAllowed(AbstractCalendar calendar) {
		if (isEditionActionsAllowed(calendar)
				&& UserPrivilegesManager.isDeleteCalendarAllowed()) {
			return true;
		}
		return false;
	}


	public static boolean isCreateCalendarAllowed(AbstractCalendar calendar) {
		if (isEditionActionsAllowed(calendar)
				&& UserPrivilegesManager.isCreateCalendarAllowed()) {
			return true;
		}
		return false;
	}
	
	public static boolean hasAllCalendarPermission(AbstractCalendar calendar) {
		if (isEditionActionsAllowed(calendar)
				&& hasAllCalendarPermission()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the user has all the global permissions on the calendars:
	 * create, delete, rename and move.
	 * 
	 * @return <code>true</code> if the user has all the global calendar
	 *         permission, <code>false</code> otherwise.
	 */
	public static boolean hasAllCalendarPermission() {
		if (UserPrivilegesManager.isCreateCalendarAllowed()
				&& UserPrivilegesManager.isDeleteCalendarAllowed()
				&& UserPrivilegesManager.isMoveCalendarAllowed()
				&& UserPrivilegesManager.isRenameCalendarAllowed()) {
			return true;
		}
		return false;
	}
	
	
	

	/************************************************************************
	 * Coefficients
	 ************************************************************************/
	
	/**
	 * Checks whether or not to enable an edition action on the given coefficient.
	 * @param coefficient
	 * 		A Coefficient.
	 * @return
	 * 		true if the given coefficient is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(Coefficient coefficient) {
		if (AccessRightsDataManager.isEditionActionsAllowed(coefficient)
				&& OpeningModeManager.isWriteMode()) {
			return true;
		}
		return false;
	}
	
	public static boolean isMoveCoefficientAllowed(Coefficient coefficient) {
		if (isEditionActionsAllowed(coefficient)
				&& UserPrivilegesManager.isMoveCoefficientAllowed()) {
			return true;
		}
		return false;
	}

	
	public static boolean isRenameCoefficientAllowed(Coefficient coefficient) {
		if (isEditionActionsAllowed(coefficient)
				&& UserPrivilegesManager.isRenameCoefficientAllowed()) {
			return true;
		}
		return false;
	}

	
	public static boolean isDeleteCoefficientAllowed(Coefficient coefficient) {
		if (isEditionActionsAllowed(coefficient)
				&& UserPrivilegesManager.isDeleteCoefficientAllowed()) {
			return true;
		}
		return false;
	}

	
	public static boolean isCreateCoefficientAllowed(Coefficient coefficient) {
		if (isEditionActionsAllowed(coefficient)
				&& UserPrivilegesManager.isCreateCoefficientAllowed()) {
			return true;
		}
		return false;
	}
	
	public static boolean hasAllCoefficientPermission(Coefficient coefficient) {
		if (isEditionActionsAllowed(coefficient)
				&& hasAllCoefficientPermission()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the user has all the global permissions on the coefficients:
	 * create, delete, rename and move.
	 * 
	 * @return <code>true</code> if the user has all the global coefficient
	 *         permission, <code>false</code> otherwise.
	 */
	public static boolean hasAllCoefficientPermission() {
		if (UserPrivilegesManager.isCreateCoefficientAllowed()
				&& UserPrivilegesManager.isDeleteCoefficientAllowed()
				&& UserPrivilegesManager.isMoveCoefficientAllowed()
				&& UserPrivilegesManager.isRenameCoefficientAllowed()) {
			return true;
		}
		return false;
	}
	
	
	

	/************************************************************************
	 * Tasks rights
	 ************************************************************************/

	/**
	 * Checks if every element in the given list is editable.
	 * @param tasks
	 * 		A list of Task or Resource.
	 * @return
	 * 		<code>true</code> if the given elements are editable, 
	 * 		<code>false</code> otherwise.
	 */
	public static boolean isEditionActionsAllowed(List tasks) {
		// The raw List may mix Task and Resource elements. A null list gives false, while an empty
		// list gives true because nothing vetoes.
		if (tasks != null) {
			for (Iterator iter = tasks.iterator(); iter.hasNext();) {
				// Elements come out as Object, so this call always resolves to the Object overload
				// at compile time. That overload handles only Task and Resource, so a single
				// element of any other type, or a null element, makes the whole list non-editable.
				if (!isEditionActionsAllowed(iter.next())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the given object is editable.
	 * @param object
	 * 		A Task or a Resource.
	 * @return
	 * 		true if the given object is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(Object object) {
		// Only Task and Resource are dispatched. Null and every other type give false, so callers
		// passing contexts, categories or skills through this overload are always refused.
		if (object instanceof Task) {
			return isEditionActionsAllowed((Task)object);
		} else if (object instanceof Resource) {
			return isEditionActionsAllowed((Resource)object);
		}
		return false;
	}
	
	/**
	 * Checks if every task contained in the parameter scheduling options
	 * can be updated.
	 * @param options
	 * 		A SchedulingOptions.
	 * @return 
	 * 		true if the options are editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(SchedulingOptions options) {
		// A null options object or a null task map gives false. An empty map gives true because no
		// task can veto.
		if (options != null) {
			Map taskOptions = options.getTaskOptions();
			if (taskOptions != null) {
				for (Iterator iter = taskOptions.keySet().iterator(); iter.hasNext();) {
					// The key set of the task options map must hold only Task instances, since
					// each key is cast without a type test. A non-Task key throws
					// ClassCastException instead of returning false.
					if (!isEditionActionsAllowed((Task)iter.next())) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks if the given resource requirement relation is editable.
	 * @param relation
	 * 		An IResourceRequirementRelation.
	 * @return
	 * 		true if the relation is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(IResourceRequirementRelation relation) {
		if (relation != null) {
			ResourceSet compatibleResource = relation.getCompatibleResource();
			if (compatibleResource != null) {
				// A relation's editability depends only on its compatible resource set. The task
				// and the requirement are not checked, and a null relation or null set gives
				// false.
				return isImposeExcludeResourceActionsAllowed(compatibleResource);
			}
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable an edition action on an imposed or
	 * excluded resource.
	 * @param compatibleResource
	 * 		A ResourceSet.
	 * @return 
	 * 		true if the given resource is editable,
	 * 	   false otherwise.
	 */
	private static boolean isImposeExcludeResourceActionsAllowed(ResourceSet compatibleResource) {
		// Unlike a single Resource, a ResourceSet does not require the resource-manager role, only
		// its access data and write mode.
		if (AccessRightsDataManager.isEditionActionsAllowed(compatibleResource)
				&& OpeningModeManager.isWriteMode()) {		
			return true;
		}		
		return false;
	}
	/**
	 * Checks whether or not to enable an edition action on the given resource.
	 * @param resource
	 * 		A Resource.
	 * @return
	 * 		true if the given resource is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(Resource resource) {
		// Resources need a third condition that other elements do not: the user must be a resource
		// manager. Every resource rename, delete and create check below inherits this requirement.
		if (AccessRightsDataManager.isEditionActionsAllowed(resource)
				&& OpeningModeManager.isWriteMode()
				&& ResourceOpeningModeManager.isResourceManager()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Check whether or not the user can edit this requirement, based on
	 * the rights on its role.
	 * @param requirement
	 * 		An AbstractRequirement.
	 * @return
	 * 		true if the requirement is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(AbstractRequirement requirement) {
		// A deleted requirement is never editable, whatever its role's rights.
		if (requirement != null && !requirement.isDeleted()) {
			Role role = requirement.getRole();
			if (role != null) {
				return isEditionActionsAllowed(role);
			}
		}
		return false;
	}
	
	public static boolean isEditionActionsAllowed(TaskConstraintLink linkView) {
		// Only the source task decides whether a constraint link can be edited. The link's other
		// end is not checked.
		if (linkView != null && !linkView.isDeleted()) {
			Task task = linkView.getSourceTask();
			if (task != null) {
				return isEditionActionsAllowed(task);
			}
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the creation of 
	 * a project folder on the given tasks. To achieve this operation, two
	 * things are checked:
	 * <ul>
	 * 	<li>First, that the user has the right to edit these tasks,</li>
	 *  <li>Second, that the user has the right to create project folder.</li>
	 * </ul>
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return true if a project folder can be created, false otherwise.
	 */
	public static boolean isCreateProjectFolderAllowed(List<Task> tasks) {
		// This uses the raw-list overload, so an empty selection passes the edition part and only
		// the privilege decides.
		if (isEditionActionsAllowed(tasks) 
				&& UserPrivilegesManager.isCreateProjectFolderAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @see #isCreateProjectFolderAllowed(List)
	 */
	public static boolean isCreateProjectFolderAllowed(Task parentTask) {
		if (isEditionActionsAllowed(parentTask)
				&& UserPrivilegesManager.isCreateProjectFolderAllowed()) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Checks whether or not to enable the actions related to the creation of 
	 * a project on the given tasks. To achieve this operation, two
	 * things are checked:
	 * <ul>
	 * 	<li>First, that the user has the right to edit these tasks,</li>
	 *  <li>Second, that the user has the right to create project.</li>
	 * </ul>
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return true if a project can be created, false otherwise.
	 */
	public static boolean isCreateProjectAllowed(List<Task> tasks) {
		if (isEditionActionsAllowed(tasks) 
				&& UserPrivilegesManager.isCreateProjectAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @see #isCreateProjectAllowed(List)
	 */
	public static boolean isCreateProjectAllowed(Task parentTask) {
		if (isEditionActionsAllowed(parentTask)
				&& UserPrivilegesManager.isCreateProjectAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the given list contains the fragments root.
	 * @param tasks
	 * 		A list of Task.
	 * @return
	 * 		true is the fragments root is in the given list,
	 * 	   false otherwise.
	 */
	private static boolean containsFragmentRoot(List<Task> tasks) {
		if (tasks != null && !tasks.isEmpty()) {
			// Only the first task's context is consulted. The selection is assumed to come from
			// one context, so a fragments root from another context in the same list is not
			// detected.
			Context context = tasks.get(0).getContext();
			if (context != null) {
				Task fragmentRoot = context.getFragments();
				if (fragmentRoot != null) {
					return tasks.contains(fragmentRoot);
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the transfert-to
	 * template command on the given tasks.
	 * <p>The conditions to transfer the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the global right to create a project template.</li>
	 * 	OR
	 *  <li> The tasks contain the fragments' root.</li>
	 * </ul> 
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return 
	 * 		true if the tasks can be transfered to template, 
	 * 	   false otherwice.
	 */
	public static boolean isCreateTemplateAllowed(List<Task> tasks) {
		// When the selection holds the fragments root, the project-template privilege is bypassed
		// and only editability counts. A null list gives false. An empty list still needs the
		// template privilege, since it cannot contain the root.
		if (!containsFragmentRoot(tasks)) {
			if (isEditionActionsAllowed(tasks)
					&& UserPrivilegesManager.isCreateProjectTemplateAllowed()) {
				return true;
			}
			return false;
		}
		// context#fragments
		else {
			// Only editability is checked here. isCreateProjectTemplateAllowed is deliberately not
			// consulted on this branch.
			return isEditionActionsAllowed(tasks);
		}			
	}
	
	
	/**
	 * Checks whether or not the given tasks can be mutated to template.
	 * <p>The conditions are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the right to create the projects and project
	 *  folders among them.</li>
	 * </ul> 
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return 
	 * 		true if the tasks can be mutated to template, 
	 * 	   false otherwice.
	 */
	public static boolean isMuteToTemplateAllowed(List<Task> tasks) {
		if (tasks != null) {
			for (Iterator<Task> iter = tasks.iterator(); iter.hasNext();) {
				Task task = iter.next();
				// ProjectTask is tested before ProjectFolder, so a type matching both follows the
				// project rule. Mutation to template requires the create privileges here, not the
				// template privilege.
				if (task instanceof ProjectTask) {
					if (!isEditionActionsAllowed(task)
							|| !UserPrivilegesManager.isCreateProjectAllowed()) {
						return false;
					}
				} else if (task instanceof ProjectFolder) {
					if (!isEditionActionsAllowed(task)
							|| !UserPrivilegesManager.isCreateProjectFolderAllowed()) {
						return false;
					}
				} else {
					if (!isEditionActionsAllowed(task)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the deletion of 
	 * the given tasks.
	 * <p>The conditions to delete the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to delete all these projects.</li>
	 * </ul>
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return 
	 * 		true if the tasks can be deleted, 
	 * 	   false otherwice.
	 */
	public static boolean isDeleteTasksAllowed(List<Task> tasks) {
		// A null list gives false. An empty list gives true. The loop stops at the first task that
		// cannot be deleted.
		if (tasks != null) {
			for (Iterator<Task> iter = tasks.iterator(); iter.hasNext();) {
				Task task = iter.next();
				if (!isDeleteTaskAllowed(task)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * Checks whether or not to enable the actions related to the deletion of 
	 * the given task.
	 * <p>The conditions to delete the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to delete all these projects.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A Task.
	 * @return 
	 * 		true if the tasks can be deleted, 
	 * 	   false otherwice.
	 */
	public static boolean isDeleteTaskAllowed(Task task) {
		// Projects and project folders need the matching delete privilege on top of editability.
		// Any other task needs only editability.
		if (task instanceof ProjectTask) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isDeleteProjectAllowed()) {
				return true;
			}
			return false;
		} else if (task instanceof ProjectFolder) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isDeleteProjectFolderAllowed()) {
				return true;
			}
			return false;
		} else {
			return isEditionActionsAllowed(task);
		}
	}
	
	/**
	 * Checks whether or not to enable the actions related to the 'cut' of the
	 * given tasks.
	 * <p>The conditions to cut the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to create these projects and project folders.</li>
	 * </ul>
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return 
	 * 		true if the tasks can be cut, 
	 * 	   false otherwice.
	 */
	public static boolean isCutTasksAllowed(List<Task> tasks) {
		if (tasks != null) {
			for (Iterator<Task> iter = tasks.iterator(); iter.hasNext();) {
				Task task = iter.next();
				if (!isCutTaskAllowed(task)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * Checks whether or not to enable the actions related to the 'cut' of the
	 * given task.
	 * <p>The conditions to cut the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to create these projects and project folders.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A Task.
	 * @return 
	 * 		true if the tasks can be cut, 
	 * 	   false otherwice.
	 */
	public static boolean isCutTaskAllowed(Task task) {
		// Cut, copy and rename are all gated by the create privileges, not by delete or rename
		// privileges. This is the same split by type as isDeleteTaskAllowed.
		if (task instanceof ProjectTask) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isCreateProjectAllowed()) {
				return true;
			}
			return false;
		} else if (task instanceof ProjectFolder) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isCreateProjectFolderAllowed()) {
				return true;
			}
			return false;
		} else {
			return isEditionActionsAllowed(task);
		}
	}
	
	/**
	 * Checks whether or not to enable the actions related to the 'copy into' 
	 * of the given tasks.
	 * <p>The conditions to paste the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to create these projects and project folders.</li>
	 * </ul>
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return 
	 * 		true if the tasks can be copied, 
	 * 	   false otherwice.
	 */
	public static boolean isCopyTasksAllowed(List<Task> tasks) {
		if (tasks != null) {
			for (Iterator<Task> iter = tasks.iterator(); iter.hasNext();) {
				Task task = iter.next();
				if (!isCopyTaskAllowed(task)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the 'copy into' 
	 * of the given task.
	 * <p>The conditions to paste the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to create these projects and project folders.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A Task.
	 * @return 
	 * 		true if the tasks can be copied, 
	 * 	   false otherwice.
	 */
	public static boolean isCopyTaskAllowed(Task task) {
		if (task instanceof ProjectTask) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isCreateProjectAllowed()) {
				return true;
			}
			return false;
		} else if (task instanceof ProjectFolder) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isCreateProjectFolderAllowed()) {
				return true;
			}
			return false;
		} else {
			return isEditionActionsAllowed(task);
		}
	}
	
	/**
	 * Checks whether or not to enable the actions related to the rename
	 * of the given tasks.
	 * <p>The conditions to rename the tasks are :
	 * <ul>
	 * 	<li>The user has an editable access on these tasks (write mode),</li>
	 *  <li>The user has the ability to create these projects and project folders.</li>
	 * </ul>
	 * 
	 * @param tasks
	 * 		A list of Task.
	 * @return 
	 * 		true if the tasks can be renamed, 
	 * 	   false otherwice.
	 */
	public static boolean isRenameTasksAllowed(List<Task> tasks) {
		if (tasks != null) {
			for (Iterator<Task> iter = tasks.iterator(); iter.hasNext();) {
				Task task = iter.next();
				if (!isRenameTaskAllowed(task)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the rename
	 * of the given task.
	 * <p>The conditions to rename the task are :
	 * <ul>
	 * 	<li>The user has an editable access on the task (write mode),</li>
	 *  <li>The user has the ability to create the project or project folder.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A task.
	 * @return 
	 * 		true if the task can be renamed, 
	 * 	   false otherwice.
	 */
	public static boolean isRenameTaskAllowed(Task task) {
		if (task instanceof ProjectTask) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isCreateProjectAllowed()) {
				return true;
			}
			return false;
		} else if (task instanceof ProjectFolder) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isCreateProjectFolderAllowed()) {
				return true;
			}
			return false;
		} else {
			return isEditionActionsAllowed(task);
		}
	}
	
	/**
	 * Checks whether or not to enable the actions related to the drag
	 * of the given task.
	 * <p>The conditions to drag the task are :
	 * <ul>
	 * 	<li>The user has an editable access on the task (write mode),</li>
	 *  <li>The user has the ability to drag all these projects.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A task.
	 * @return 
	 * 		true if the task can be dragged, 
	 * 	   false otherwise.
	 */
	public static boolean isDragTaskAllowed(Task task) {
		if (task instanceof ProjectTask) {
			// the fragments root only needs the edition right
			if (task.getContext() == null || task.getContext().getFragments() == null || !task.getContext().getFragments().equals(task)) {
				if (isEditionActionsAllowed(task)
						&& UserPrivilegesManager.isDragProjectAllowed()) {
					return true;		
				}
				return false;
			}
		} else if (task instanceof ProjectFolder) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isDragProjectFolderAllowed()) {
				return true;
			}
			return false;
		}
		// Reached by plain tasks and by the fragments root project. Only element editability and
		// write mode decide here.
		return isEditionActionsAllowed(task);
	}

	/**
	 * Checks whether or not to enable the actions related to the drop 
	 * of the given task(s).
	 * <p>The conditions to drop the task(s) are :
	 * <ul>
	 * 	<li>The user has an editable access on the target task (write mode),</li>
	 *  <li>The user has the ability to drag the dragged task(s).</li>
	 * </ul>
	 * 
	 * @param target
	 * 		The task on which the tasks are dropped.
	 * @param sourceTasks
	 * 		The dragged tasks.
	 * @return 
	 * 		true if the tasks can be dropped, 
	 * 	   false otherwise.
	 */
	public static boolean isDropTaskAllowed(Task target, List<Task> sourceTasks) {
		// The source list must not be null, because the enhanced for loop dereferences it. Every
		// dragged task is checked before the target. An empty list leaves only the target's
		// editability to decide.
		for (Task task : sourceTasks) {
			if (!isDragTaskAllowed(task)) return false;
		}
		// The target needs only edition rights. No drag or create privilege is required for the
		// task that receives the drop.
		return isEditionActionsAllowed(target);
	}

	
	/**
	 * Checks whether or not to enable the actions related to the execution
	 * of the "Mutate to Task Group" command on the given task.
	 * <p>The conditions to make this command are :
	 * <ul>
	 * 	<li>The user has an editable access on the task (write mode),</li>
	 *  <li>The user has the ability to delete the project.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A task.
	 * @return 
	 * 		true if the command can be execute, 
	 * 	   false otherwise.
	 */
	public static boolean isMutableInTaskGroupAllowed(Task task) {
		// A project is gated by the delete-project privilege rather than a create privilege.
		// Folders and plain tasks need only editability.
		if (task instanceof ProjectTask) {
			if (isEditionActionsAllowed(task)
					&& UserPrivilegesManager.isDeleteProjectAllowed()) {
				return true;
			}
			return false;
		} else {
			return isEditionActionsAllowed(task);
		}
	}

	/**
	 * Checks whether or not to enable the actions related to the execution
	 * of the "Mutate to Project" command on the given task.
	 * <p>The conditions to make this command are :
	 * <ul>
	 * 	<li>The user has an editable access on the task (write mode),</li>
	 *  <li>The user has the ability to create a project task.</li>
	 * </ul>
	 * 
	 * @param task
	 * 		A task.
	 * @return 
	 * 		true if the command can be execute, 
	 * 	   false otherwise.
	 */
	public static boolean isMutableInProjectAllowed(Task task) {
		// The create-project privilege is required for every task type here, including a task that
		// is already a ProjectTask.
		if (isEditionActionsAllowed(task)
				&& UserPrivilegesManager.isCreateProjectAllowed()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether or not the element can be deleted or not based on the access rights.
	 * @param inodes a list collecting all inodes
	 * @return
	 * 		true if all inodes can be deleted, 
	 * 	   false if at least one of them cannot be deleted.
	 */
	public static boolean isDeleteINodesAllowed(List<INode> inodes) {
		if (inodes != null) {
			for (INode inode : inodes) {
				// Nodes that are neither Task nor Resource are skipped, so they never block
				// deletion. A null list gives false, and an empty list gives true.
				if (inode instanceof Task) {
					Task task = (Task) inode;
					if (!RightsManager.isDeleteTaskAllowed(task)) {
						return false;
					}
				} else if (inode instanceof Resource) {
					Resource resource = (Resource) inode;
					if (!RightsManager.isDeleteResourceAllowed(resource)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks whether or not enable the actions "copy" for the given node. 
	 * @param inodes
	 * 		A list of INode.
	 * @return 
	 * 		true if all inodes can be copied, 
	 * 	   false if at least one of them cannot be copied.
	 */
	public static boolean isCopyINodeAllowed(List<INode> inodes) {
		if (inodes != null) {
			for (INode inode : inodes) {
				// Only tasks are checked, so resources and other nodes in the list never block a
				// copy. isCutINodeAllowed follows the same rule.
				if (inode instanceof Task) {
					Task task = (Task) inode;
					if (!RightsManager.isCopyTaskAllowed(task)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks whether or not enable the actions "cut" for the given node. 
	 * @param inodes
	 * 		A list of INode.
	 * @return 
	 * 		true if all inodes can be cut, 
	 * 	   false if at least one of them cannot be cut.
	 */
	public static boolean isCutINodeAllowed(List<INode> inodes) {
		if (inodes != null) {
			for (INode inode : inodes) {
				if (inode instanceof Task) {
					Task task = (Task) inode;
					if (!RightsManager.isCutTaskAllowed(task)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
	
	
	

	/************************************************************************
	 * Resources rights
	 ************************************************************************/
	
	/**
	 * Checks whether or not to enable the actions related to rename of the
	 * given resource.
	 * <p>The conditions to rename the resource are :
	 * <ul>
	 * 	<li>The user has an editable access on the resource (write mode),</li>
	 *  <li>The user has the ability to rename this resource.</li>
	 * </ul>
	 * 
	 * @param resource
	 * 		A resource.
	 * @return 
	 * 		true if the resource can be renamed, 
	 * 	   false otherwice.
	 */
	public static boolean isRenameResourceAllowed(Resource resource) {
		// Resource editability already includes the resource-manager role, so renaming needs that
		// role as well as the rename privilege.
		if (isEditionActionsAllowed(resource)
				&& UserPrivilegesManager.isRenameResourceAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the deletion of
	 * the given resource.
	 * <p>The conditions to delete the resource are :
	 * <ul>
	 * 	<li>The user has an editable access on the resource (write mode),</li>
	 *  <li>The user has the ability to delete this resource.</li>
	 * </ul>
	 * 
	 * @param resource
	 * 		A resource.
	 * @return 
	 * 		true if the resource can be deleted, 
	 * 	   false otherwice.
	 */
	private static boolean isDeleteResourceAllowed(Resource resource) {
		if (isEditionActionsAllowed(resource)
				&& UserPrivilegesManager.isDeleteResourceAllowed()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether or not to enable the actions related to the creation of
	 * the given resource.
	 * <p>The conditions to create the resource are :
	 * <ul>
	 * 	<li>The user has an editable access on the resource (write mode),</li>
	 *  <li>The user has the ability to create this resource.</li>
	 * </ul>
	 * 
	 * @param resource
	 * 		A resource.
	 * @return 
	 * 		true if the resource can be created, 
	 * 	   false otherwice.
	 */
	public static boolean isCreateResourceAllowed(Resource resource) {
		if (isEditionActionsAllowed(resource)
				&& UserPrivilegesManager.isCreateResourceAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Check if a global creation action can be done a resource
	 * @return true if the element can be created, false otherwise
	 */
	public static boolean isCreateResourceAllowed() {
		// The global resource creation check needs the privilege and the resource-manager role.
		// Write mode and per-element access data are not consulted here.
		if (UserPrivilegesManager.isCreateResourceAllowed() 
				&& ResourceOpeningModeManager.isResourceManager()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable an edition action on the given skill.
	 * @param skill
	 * 		A Skill.
	 * @return
	 * 		true if the given skill is editable,
	 * 	   false otherwise.
	 */
	public static boolean isEditionActionsAllowed(AbstractSkill skill) {
		if (AccessRightsDataManager.isEditionActionsAllowed(skill)
				&& OpeningModeManager.isWriteMode()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @param skill
	 * 		A Skill.
	 * @return
	 * 		true if the skill is editable,
	 * 	   false otherwise.
	 */
	public static boolean isCreateSkillAllowed(AbstractSkill skill) {
		// The privilege is combined with skill editability before the type test, so both branches
		// share it.
		boolean isEditionActionsAllowed = isEditionActionsAllowed(skill) 
				&& UserPrivilegesManager.isCreateSkillAllowed();
		// Role resources and their folders additionally require the resource-manager role. Other
		// skills depend only on skill editability and the privilege computed above. The same split
		// applies to the delete, rename, move and level-set checks that follow.
		if(skill instanceof RoleResource || skill instanceof RoleResourceFolder) {
			if(isEditionActionsAllowed && ResourceOpeningModeManager.isResourceManager()) {
				return true;
			}
			return false;
		}
		return isEditionActionsAllowed;
	}
	
	/**
	 * @param skill
	 * 		A Skill.
	 * @return
	 * 		true if the skill is editable,
	 * 	   false otherwise.
	 */
	public static boolean isDeleteSkillAllowed(AbstractSkill skill) {
		boolean isEditionActionsAllowed = isEditionActionsAllowed(skill) 
				&& UserPrivilegesManager.isDeleteSkillAllowed();
		if(skill instanceof RoleResource || skill instanceof RoleResourceFolder) {
			if(isEditionActionsAllowed && ResourceOpeningModeManager.isResourceManager()) {
				return true;
			}
			return false;
		}
		return isEditionActionsAllowed;
	}
	
	/**
	 * @param skill
	 * 		A Skill.
	 * @return
	 * 		true if the skill is editable,
	 * 	   false otherwise.
	 */
	public static boolean isRenameSkillAllowed(AbstractSkill skill) {
		boolean isEditionActionsAllowed = isEditionActionsAllowed(skill) 
				&& UserPrivilegesManager.isRenameSkillAllowed();
		if(skill instanceof RoleResource || skill instanceof RoleResourceFolder) {
			if(isEditionActionsAllowed && ResourceOpeningModeManager.isResourceManager()) {
				return true;
			}
			return false;
		}
		return isEditionActionsAllowed;
	}
	
	/**
	 * @param skill
	 * 		A Skill.
	 * @return
	 * 		true if the skill is editable,
	 * 	   false otherwise.
	 */
	public static boolean isMoveSkillAllowed(AbstractSkill skill) {
		boolean isEditionActionsAllowed = isEditionActionsAllowed(skill) 
				&& UserPrivilegesManager.isMoveSkillAllowed();
		if(skill instanceof RoleResource || skill instanceof RoleResourceFolder) {
			if(isEditionActionsAllowed && ResourceOpeningModeManager.isResourceManager()) {
				return true;
			}
			return false;
		}
		return isEditionActionsAllowed;
	}
	
	/**
	 * Checks if the manipulation of associating or disassociating a level set
	 * on a skill is allowed. 
	 * @param skill
	 * @return
	 * 		true if associating or disassociating a level set action is allowed,
	 * 		false otherwise.
	 */
	public static boolean isAssociateLevelSetOnSkillActionAllowed(AbstractSkill skill) {
		boolean isEditionActionsAllowed = isEditionActionsAllowed(skill) 
				&& UserPrivilegesManager.isAssociateLevelSetOnSkillActionAllowed();
		if(skill instanceof RoleResource || skill instanceof RoleResourceFolder) {
			if(isEditionActionsAllowed && ResourceOpeningModeManager.isResourceManager()) {
				return true;
			}
			return false;
		}
		return isEditionActionsAllowed;
	}
	
	
	/************************************************************************
	 * Scheduling all...
	 ************************************************************************/
	
	/**
	 * @see UserPrivilegesManager#isSchedulingConfigurationManager()
	 */
	public static boolean isSchedulingConfigurationManager() {
		return UserPrivilegesManager.isSchedulingConfigurationManager();
	}
	
	/**
	 * @see UserPrivilegesManager#isValidationAllowed()
	 */
	public static boolean isValidationAllowed() {
		return UserPrivilegesManager.isValidationAllowed();
	}

	/**
	 * @see UserPrivilegesManager#isDiagnoseDataAllowed()
	 */
	public static boolean isDiagnoseDataAllowed() {
		return UserPrivilegesManager.isDiagnoseDataAllowed();
	}

	
	
	/************************************************************************
	 * Simulation manager
	 ************************************************************************/
	
	/**
	 * Checks whether or not the user has all the rights that allows him to play
	 * the role of the simulation manager.
	 * <p>This role can realize the following actions:
	 * <ul>
	 *  <li>Create and delete plans,</li>
	 *  <li>Create and delete progress sessions,</li>
	 * </ul>
	 * 
	 * @return true if the user has all the rights, false otherwice.
	 */
	public static boolean hasAllSimulationManagerRights() {
		// All four plan and progress-session privileges are required. Write mode is not consulted.
		if (UserPrivilegesManager.isCreatePlanAllowed()
				&& UserPrivilegesManager.isCreateProgressSessionAllowed()
				&& UserPrivilegesManager.isDeletePlanAllowed()
				&& UserPrivilegesManager.isDeleteProgressSessionAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the delete of the
	 * given context.
	 * 
	 * @param context
	 * 		The plan to delete.
	 * @return 
	 * 		true if the plan can be deleted, 
	 * 	   false otherwise.
	 */
	public static boolean isDeletePlanAllowed(AbstractContext context) {
		// This goes through the AbstractContext overload, so a non-Context plan needs only write
		// mode plus the delete privilege.
		if (isEditionActionsAllowed(context)
				&& UserPrivilegesManager.isDeletePlanAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the delete of the
	 * given progress session.
	 * 
	 * @param simulationSessionInfo
	 * 		The progress session to delete.
	 * @return 
	 * 		true if the progress session can be deleted, 
	 * 	   false otherwise.
	 */
	public static boolean isDeleteProgressSessionAllowed(ProgressSession simulationSessionInfo) {
		if (isEditionActionsAllowed(simulationSessionInfo) 	// verify write mode only
				&& UserPrivilegesManager.isDeleteProgressSessionAllowed()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether or not to enable the actions related to the creation of 
	 * a plan.
	 * <p>The only condition to create a plan is that the user has the right
	 * to create a plan.
	 * 
	 * @return 
	 * 		true if the user has the right to create a plan, 
	 * 	   false otherwise.
	 */
	public static boolean isCreatePlanAllowed() {
		// Plan creation depends on the privilege alone. Write mode and any access data are not
		// checked.
		return UserPrivilegesManager.isCreatePlanAllowed();
	}
	
	/**
	 * Checks whether or not to enable the actions related to the creation of 
	 * a progress session.
	 * <p>The only condition to create a progress session is that the 
	 * user has the right to create a progress session.
	 * 
	 * @return 
	 * 		true if the user has the right to create a progress session, 
	 * 	   false otherwise.
	 */
	public static boolean isCreateProgressSessionAllowed() {
		return UserPrivilegesManager.isCreateProgressSessionAllowed();
	}
	
	/**
	 * Checks whether or not to enable the actions related to the 
	 * deletion of a context.
	 * <p>The context must be editable and the user must have the right
	 * to delete a context.
	 * 
	 * @return 
	 * 		true if the context can be deleted, 
	 * 	   false otherwise.
	 */
	public static boolean isDeleteContextAllowed(AbstractContext context) {
		// This is identical to isDeletePlanAllowed except that the privilege is
		// isDeleteContextAllowed.
		if (RightsManager.isEditionActionsAllowed(context) 
				&& UserPrivilegesManager.isDeleteContextAllowed()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if a resource priority can be edited or not.
	 * 
	 * @param resource
	 * @return	true if editable, false otherwise
	 */
	public static boolean isEditResourcePriorityAllowed(Resource resource) {
		return true;
	}
	
	/**
	 * Returns if a resource can be imposed or excluded.
	 * 
	 * @param resourceSet
	 * @return	true if editable, false otherwise
	 */
	public static boolean isImposeExcludeResourceAllowed(ResourceSet resourceSet) {
		return true;
	}
	
	/**
	 * Returns if a resource can be selected or not.
	 * 
	 * @param resource
	 * @return	true if selectable, false otherwise 
	 */
	public static boolean isResourceSelectionAllowed(Resource resource) {
		return true;
	}

	/**
	 * Returns if a task can be added for a resource achievement.
	 * 
	 * @param resource
	 * @return	true if editable, false otherwise
	 */
	public static boolean isAddTaskForResourceAchievementAllowed(Resource resource) {
		return true;
	}
	
}
