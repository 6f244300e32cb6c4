/*
 * Default implementation of the navigator model: creation requests go to the TaskFactory obtained
 * from ModelManager, while template conversion is handed to the task objects themselves. Its only
 * state is the context, used as the fallback parent for new folders, and the current sort mode.
 * When a template conversion yields null, an SWT error box naming the task is shown before null is
 * returned; Display.getCurrent() is null off the SWT UI thread, so those methods must be called on
 * that thread.
 */
package com.teldenex.ui.task.panel.navigator.model;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.ressources.ProjectActionDic;
import com.teldenex.ui.commons.filter.SortStatusEnum;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class ProjectManagerModel implements IProjectManagerModel {
	private final static Logger logger = Logger.getLogger(ProjectManagerModel.class);
	
	
	private Context context;
	
	/**
	 * Starts unsorted; each call to nextSortMode replaces it with the next value.
	 */
	private SortStatusEnum sortMode = SortStatusEnum.UNSORTED;
	
	private void templateOperationNotOK(Task task) {
		MessageBox messageBox = new MessageBox(Display.getCurrent().getActiveShell(), SWT.YES | SWT.ICON_ERROR);
		messageBox.setText(ProjectActionDic.PROJECT_HOMEPAGE_SAVEASTEMPLATE_PROBLEM_TITLE);
		messageBox.setMessage(ProjectActionDic.PROJECT_HOMEPAGE_SAVEASTEMPLATE_NOTOK + " (" + task.getName() + ")");
		messageBox.open();
	}
	
	private void createFromTemplateOperationNotOK(Task task) {
		MessageBox messageBox = new MessageBox(Display.getCurrent().getActiveShell(), SWT.YES | SWT.ICON_ERROR);
		messageBox.setText(ProjectActionDic.TEMPLATE_VIEW_CREATEFROMTEMPLATE_PROBLEM_TITLE);
		messageBox.setMessage(ProjectActionDic.TEMPLATE_VIEW_CREATEFROMTEMPLATE_NOTOK + " (" + task.getName() + ")");
		messageBox.open();
	}
	
	/**
	 * Leaves context null, as the default model does, so createProjectFolder has no templates
	 * fallback until setContext is called.
	 */
	protected ProjectManagerModel(){
		logger.warn("use the protected constructor (default implementation)");
	}
	
	public ProjectManagerModel(Context context){
		logger.info("creates a ProjectManagerModel");
		setContext(context);
	}
	
	public void setContext(Context context) {
		// A null argument is logged and ignored, so any earlier context stays in place.
		if(context!=null){
			this.context = context;
		}else{
			logger.error("context == null");
		}
	}

	public Context getContext() {
		return context;
	}

	public ProjectFolder createProjectFolder(Task sourceTask) throws ModelException {
		TaskFactory taskFactory = ModelManager.getInstance().getTaskFactory();
		Context context = getContext();
		ProjectFolder result = null;
		// A given source task wins; only with no source does the folder go under the context's
		// templates node, and with neither the result is null.
		if(sourceTask!=null){
			logger.info("create a project folder");
			result = taskFactory.createProjectFolder(sourceTask);
		}else if(context!=null){
			result = taskFactory.createProjectFolder(context.getTemplates());
		}
		return result;
	}

	public ProjectTask createProjectTask(Task sourceTask)
	throws ModelException {
		TaskFactory tf = ModelManager.getInstance().getTaskFactory();
		ProjectTask result = null;
		// No fallback here: a null source task simply yields null.
		if(sourceTask!=null){
			logger.info("create a project task");
			result = tf.createProject(sourceTask);
		}
		return result;
	}

	public com.teldenex.rcp.simulations.model.services.task.TaskGroup createFragment(Task target) throws ModelException {
		TaskFactory tf = ModelManager.getInstance().getTaskFactory();
		TaskGroup result = null;
		if(target!=null){
			logger.info("create a fragment");
			result = tf.createTaskGroup(target);
		}
		return result;
	}

	public Task saveAsTemplate(Task projectOrfolder) throws ModelException {
		if(projectOrfolder != null){
			Task result = null;
			// A task that is neither a ProjectTask nor a ProjectFolder leaves result null and so
			// triggers the error dialog.
			if(projectOrfolder instanceof ProjectTask){
				result = ((ProjectTask)projectOrfolder).createTemplate();
			}else if (projectOrfolder instanceof ProjectFolder){
				result = ((ProjectFolder)projectOrfolder).createTemplate();
			}
			
			if (result == null){ 
				templateOperationNotOK (projectOrfolder);
			}
			return result;
		}else{
			logger.error("projectTask == null");
			return null;
		}
	}
	
	public Task createFromTemplate(Task templateOrFolder) throws ModelException {
		if(templateOrFolder!=null){
			Task result = null;
			// Callers must pass a ProjectTask or ProjectFolder; any other type fails the cast
			// below with ClassCastException instead of reaching the dialog.
			if(templateOrFolder instanceof ProjectTask){
				result = ((ProjectTask) templateOrFolder).createInstance();
			}else {
				//SHOULD BE A PROJECTFOLDER
				result = ((ProjectFolder) templateOrFolder).createInstance();
			}
			
			if (result == null){
				createFromTemplateOperationNotOK (templateOrFolder);
			}
			
			return result;
		}else{
			logger.error("template == null");
			return null;
		}
	}

	
	@Override
	public SortStatusEnum getSortMode() {
		return sortMode;
	}

	@Override
	public SortStatusEnum nextSortMode() {
		// Mutates the stored mode before returning it, so every call moves the cycle one step.
		sortMode = sortMode.getNext();
		return sortMode;
	}
}
