package com.teldenex.rcp.simulations.model.services.excel.template;

import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;

/**
 * Describes the options which can be selected when creating an Excel template
 * To be extended to any other options
 * 
 *
 */
public interface ExcelTemplateOptions {

	/**
	 * Skeleton option
	 * @return The associated folder
	 */
	public ProjectFolder getProjectFolder();	
	
	/**
	 * Skeleton option
	 * @return The associated group
	 */
	public ResourceGroup getResourceGroup();
	
	/**
	 * Allocation and planned progress option
	 * Used when creating an excel template with task assignments
	 * @return The task assignments option
	 */
	public TaskAchievement getTaskAchievement();
	
	/**
	 * Resource allocation creation option
	 * @return The resource creation option
	 */
	public ResourceCreation getResourceCreation();
	
}
