package com.teldenex.services.facade.xls.in.template;

import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ResourceGroup;

/**
 * <p>XLS Template options that are used for XLS file import.</p>
 */
public interface XLSTemplateOptions
{
	/**
	 * Returns target project folder for import.
	 * 
	 * @return target project folder for import
	 */
    public ProjectFolder getProjectFolder ();
    
    /**
     * Returns strategy for creating target resource group.
     * 
     * @return strategy for creating resource group
     */
    public ResourceCreation getResourceCreation ();
    
    /**
     * Returns target resource group for import.
     * 
     * @return resource group target for import
     */
    public ResourceGroup getResourceGroup ();
    
    /**
     * Returns strategy for resolving task achievement structure.
     *
     * @return strategy for resolving task achievement structure
     */
    public TaskAchievement getTaskAchievement ();
}
