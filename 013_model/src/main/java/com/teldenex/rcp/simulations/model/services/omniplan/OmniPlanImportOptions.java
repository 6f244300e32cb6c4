package com.teldenex.rcp.simulations.model.services.omniplan;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;

/**
 * This interface gives access to options that can be used if user decides to
 * import an Omni Plan file.
 */
public interface OmniPlanImportOptions {

	/**
	 * Projects, resources, skills and roles each get their own target container, chosen by the
	 * caller before the import runs.
	 */
	public ProjectFolder getProjectFolder();

	public ResourceGroup getResourceGroup();

	public SkillFolder getSkillFolder();

	/**
	 * Roles are stored in a SkillFolder too, separate from the skill folder above.
	 */
	public SkillFolder getRoleFolder();

	/**
	 * Resources and tasks each have their own unicity strategy, so matching existing objects can
	 * differ between them.
	 */
	public ObjectUnicity getResourceUnicityStrategy();

	public ObjectUnicity getTaskUnicityStrategy();
}
