/*
 * Answers, for UI actions, whether the user held by CurrentUser may perform a given operation.
 * Each check fetches the role again through getUserRole, so results follow whoever is current at
 * call time, and a null role yields false. Many operations share one privilege: project, project
 * folder, template and drag checks use CREATE_PROJECT or DELETE_PROJECT, while calendar,
 * coefficient, category, level set, skill, validation and scheduling configuration checks use
 * CREATE_PLAN. Resource rename, delete and create checks return true for anyone, even with no
 * user.
 */
package com.teldenex.rcp.simulations.ui.accessright;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;

/**
 * Manage privileges at the rcp level by grouping privileges used by actions.
 */
public class UserPrivilegesManager {
	
	/**
	 * Returns null when CurrentUser holds no user, otherwise whatever getRole returns; every
	 * caller treats a null result as a refusal.
	 */
	private static UserRole getUserRole() {
		
		User user = CurrentUser.getInstance().getUser();
		
		if(user != null) {
			return user.getRole();
		}
		return null;
	}

	// PUBLIC
	public static boolean isCreateProjectAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PROJECT);
		}
		return false;
	}

	/**
	 * Granted by DELETE_PROJECT.
	 */
	public static boolean isDeleteProjectAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.DELETE_PROJECT);
		}
		return false;
	}

	/**
	 * Folder creation uses the same CREATE_PROJECT privilege as project creation, so a role that
	 * can create projects can also create folders.
	 */
	public static boolean isCreateProjectFolderAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PROJECT);
		}
		return false;
	}
	
	/**
	 * Also granted by CREATE_PROJECT; there is no separate template privilege here.
	 */
	public static boolean isCreateProjectTemplateAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PROJECT);
		}
		return false;
	}

	/**
	 * Dragging a project counts as a project creation and needs CREATE_PROJECT.
	 */
	public static boolean isDragProjectAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PROJECT);
		}
		return false;
	}

	/**
	 * Folder deletion follows project deletion and needs DELETE_PROJECT.
	 */
	public static boolean isDeleteProjectFolderAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.DELETE_PROJECT);
		}
		return false;
	}

	/**
	 * Needs CREATE_PROJECT, like dragging a project.
	 */
	public static boolean isDragProjectFolderAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PROJECT);
		}
		return false;
	}

	/**
	 * Returns true without looking at the user or role, so this holds even when no one is logged
	 * in; the same goes for the next two checks.
	 */
	public static boolean isRenameResourceAllowed() {
		return true;
	}

	public static boolean isDeleteResourceAllowed() {
		return true;
	}

	public static boolean isCreateResourceAllowed() {
		return true;
	}
	
	/**
	 * Granted by CREATE_PLAN, the privilege that most of the calendar, coefficient, category and
	 * skill checks below also use.
	 */
	public static boolean isCreatePlanAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	/**
	 * Granted by CREATE_PROGRESS_SESSION.
	 */
	public static boolean isCreateProgressSessionAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PROGRESS_SESSION);
		}
		return false;
	}
	
	/**
	 * Granted by DELETE_PROGRESS_SESSION.
	 */
	public static boolean isDeleteProgressSessionAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.DELETE_PROGRESS_SESSION);
		}
		return false;
	}
	
	/**
	 * Granted by DELETE_PLAN; the delete checks for calendars, coefficients, categories and skills
	 * below use CREATE_PLAN instead.
	 */
	public static boolean isDeletePlanAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.DELETE_PLAN);
		}
		return false;
	}
	
	/**
	 * Deleting a context needs DELETE_SIMULATION.
	 */
	public static boolean isDeleteContextAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.DELETE_SIMULATION);
		}
		return false;
	}
	
	
	/**
	 * Calendar create, rename, move and delete all need CREATE_PLAN.
	 */
	public static boolean isCreateCalendarAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isRenameCalendarAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isMoveCalendarAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isDeleteCalendarAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	/**
	 * Coefficient create, move, rename and delete all need CREATE_PLAN.
	 */
	public static boolean isCreateCoefficientAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isMoveCoefficientAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isRenameCoefficientAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isDeleteCoefficientAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	/**
	 * Needs CREATE_PLAN.
	 */
	public static boolean isCreateLevelSetAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isCreateCategoryAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isMoveCategoryAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isRenameCategoryAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isDeleteCategoryAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	/**
	 * Role holders with CREATE_PLAN count as scheduling configuration managers.
	 */
	public static boolean isSchedulingConfigurationManager() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	/**
	 * Validation is granted by CREATE_PLAN.
	 */
	public static boolean isValidationAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}

	/**
	 * Data diagnosis is the only check here that uses DATA_ACCESS.
	 */
	public static boolean isDiagnoseDataAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.DATA_ACCESS);
		}
		return false;
	}

	/**
	 * Skill delete, rename, move and create all need CREATE_PLAN.
	 */
	public static boolean isDeleteSkillAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isRenameSkillAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isMoveSkillAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	public static boolean isCreateSkillAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
	
	/**
	 * Linking a level set to a skill action needs CREATE_PLAN.
	 */
	public static boolean isAssociateLevelSetOnSkillActionAllowed() {
		UserRole userRole = getUserRole();
		if (userRole != null) {
			return userRole.hasPrivilege(Privilege.CREATE_PLAN);
		}
		return false;
	}
}
