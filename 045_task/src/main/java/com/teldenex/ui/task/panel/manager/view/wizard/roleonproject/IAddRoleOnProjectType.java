package com.teldenex.ui.task.panel.manager.view.wizard.roleonproject;

/**
 * An interface for different String types for the add role on Project action.
 *
 */

public interface IAddRoleOnProjectType {

	/** Add the role on the whole Project. */
	public static final String PROJECT = "onproject"; //$NON-NLS-1$
	
	/** Add the role on the Tasks children of the Project. */
	public static final String TASK_CHILDREN_OF_PROJECT = "ontasksinproject"; //$NON-NLS-1$

}
