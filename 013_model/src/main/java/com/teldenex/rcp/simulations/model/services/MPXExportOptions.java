/*
 * Read-only accessors that group a list of tasks, a list of resources and an MS Project file type
 * into one set of options.
 */
package com.teldenex.rcp.simulations.model.services;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public interface MPXExportOptions {

	public List<Task> getTasks();

	public List<Resource> getResources();

	public MSProjectFile getFileType();
}
