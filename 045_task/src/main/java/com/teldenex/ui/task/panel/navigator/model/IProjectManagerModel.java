/*
 * Contract for the navigator's model: it holds a Context, creates project folders, projects and
 * fragments from a given task, turns a project or folder into a template and back, and keeps a
 * sort mode. The creation and template methods report failures of the model layer through
 * ModelException.
 */
package com.teldenex.ui.task.panel.navigator.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.model.IContextModel;
import com.teldenex.ui.commons.filter.SortStatusEnum;

public interface IProjectManagerModel extends IContextModel {
	public abstract void setContext (Context context);
	public abstract ProjectFolder createProjectFolder (Task sourceTask) throws ModelException;
	public abstract ProjectTask createProjectTask (Task sourceTask) throws ModelException;
	
	public abstract TaskGroup createFragment (Task target) throws ModelException;
	
	public abstract Task saveAsTemplate (Task projectOrfolder) throws ModelException; 
	public abstract Task createFromTemplate (Task templateOrFolder) throws ModelException; 
	
	public abstract SortStatusEnum getSortMode ();	
	/**
	 * Advances the stored mode and returns the new value, whereas getSortMode only reads it.
	 */
	public abstract SortStatusEnum nextSortMode ();
}
