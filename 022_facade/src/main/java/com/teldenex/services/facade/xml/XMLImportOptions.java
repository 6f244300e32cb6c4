package com.teldenex.services.facade.xml;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.SkillFolder;

/**
 * Options for importing from XML: target folders for the project, resource, skill and role trees,
 * plus the object unicity strategy. The role folder has the same SkillFolder type as the skill
 * folder.
 */
public interface XMLImportOptions
{
	/**
	 * Returns the project folder into which the project tree must be placed
	 * 
	 * @return the project folder into which to import
	 */
	public ProjectFolder getProjectFolder();
	
	/**
	 * Returns the resource group into which the resources tree must be placed
	 * 
	 * @return the resource group into which to import
	 */
	public ResourceGroup getResourceGroup();
	
	/**
	 * Returns the skill folder into which the skill tree must be placed
	 * 
	 * @return the skill folder into which to import
	 */
	public SkillFolder getSkillFolder();
	
	/**
	 * Returns the role folder into which the role tree must be placed
	 * 
	 * @return the role folder into which to import
	 */
	public SkillFolder getRoleFolder();
	
	/**
	 * Returns the strategy for object unicity
	 * 
	 * @return the strategy for object unicity
	 */
	public ObjectUnicity getObjectUnicityStrategy();
}
