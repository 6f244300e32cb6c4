/*
 * Read-only settings for an XML import: the object unicity strategy, plus a project folder, a
 * resource group and two skill folders, one of them returned as the role folder.
 */
package com.teldenex.rcp.simulations.model.services.xml;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;

public interface XMLImportOptions {

	ObjectUnicity getObjectUnicityStrategy();
	
	ProjectFolder getProjectFolder();
	
	ResourceGroup getResourceGroup();
	
	SkillFolder getSkillFolder();
	
	SkillFolder getRoleFolder();
}
