package com.teldenex.ui.task.panel.manager.view.wizard.roleonproject;

import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

/**  
 * The data model of the 'Add role on project' wizard.
 */
public class AddRoleOnProjectWizardModel {
	
	private static final String UNDEFINED = Messages.AddRoleOnProjectWizardModel_undef;
	
	private Task task; 
	
	private Role role; 
	
	private Object value;
	
	/**
	 * Stays null until the wizard finishes, then holds one of the IAddRoleOnProjectType constants.
	 */
	private String type;

	private boolean isRoleResource;

	private boolean isProject;
	
	/**
	 * Both flags are fixed here from the runtime types. A null task or role gives false and an
	 * UNDEFINED name.
	 */
	public AddRoleOnProjectWizardModel(Task task, Role role, Object value) {
		this.task = task;
		this.role = role;
		this.value = value;	
		isRoleResource = role instanceof RoleResource;
		isProject = task instanceof ProjectTask;
	}
	
	/**
	 * Answers whether the 'Add role on project' wizard was opened for a RoleResource or a Role.
	 * @return <code>true</code> if the wizard was opened for a RoleResource instance.
	 */
	public boolean isRoleResource() {
		return isRoleResource;
	}
	
	/**
	 * Answers whether the 'Add role on project' wizard was opened for a ProjectTask or a Task.
	 * @return <code>true</code> if the wizard was opened for a ProjectTask instance.
	 */
	public boolean isProject() {
		return isProject;
	}
	
	/**
	 * Get the current string type. Can be :
	 * <UL> 
	 * <LI>IAddRoleOnProjectType.PROJECT
	 * <LI>IAddRoleOnProjectType.TASK_CHILDREN_OF_PROJECT
	 * </UL>
	 * @return a String
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return a String representing the name of the Task,
	 * 	or UNDEFINED if there is no task.
	 */
	public String getTaskName() {
		if (task != null) return task.getName();
		else return UNDEFINED;
	}
	
	/**
	 * @return a String representing the name of the element, that is the name of a Role.
	 * 	or UNDEFINED if there is no role.
	 */
	public String getRoleName() {
		if (role != null) return role.getName();
		else return UNDEFINED;
	}

	/**
	 * @return the model attribute of the model.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Set add type.
	 * @param type, a String from IAddRoleOnProjectType interface.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * True only for a RoleResource whose resource is a PermanentResource. The isRoleResource check
	 * runs first, so the cast is never reached for other roles.
	 */
	public boolean hasPermanentResource() {
		if(isRoleResource() && ((RoleResource)role).getResource() instanceof PermanentResource) {
			return true;
		} else {
			return false;
		}
	}
}
