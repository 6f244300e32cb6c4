/*
 * Read-only accessors for import settings: a project level, name and target folder, a resource
 * group, two switches for importing resources and creating scheduling options, and the MS Project
 * file type.
 */
package com.teldenex.rcp.simulations.model.services;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;

public interface MPXImportOptions {

	public int getProjectLevel();

	public boolean importResources();

	public String getProjectName();

	public ProjectFolder getProjectFolder();

	public ResourceGroup getResourceGroup();

	public boolean createSchedulingOptions();

	public MSProjectFile getFileType();
}
