/*
 * Wraps a task node, names it, and tags it with an import id kept in the custom field
 * _$$TASK_ID$$. Two depth-first searches run over the task tree. One finds a project task by
 * case-insensitive name, starting with the wrapped task itself. The other finds a descendant by id
 * and can be limited to one kind of task. IEProjectTask builds on this wrapper.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.List;

import org.apache.log4j.Logger;

public class IETask {

	private static Logger logger = Logger.getLogger(IETask.class);
	private Task task;

	public IETask(Task task) throws ModelException{
		if(task==null){
			ModelException me = new ModelException("Task must be different than null to create an IETask");
			logger.error(me.getMessage());
			throw me;
		}
		this.task=task;
	}

	public IETask(Task task, String tName, String id) throws ModelException{
		this(task);
		// Always true here, since the chained constructor already rejects a null task.
		if(task!=null){
			task.setName(tName);
			setId(id);
		}
	}

	public Task getTask(){
		return this.task;
	}

	protected void setId(String id) throws ModelException{
		if(task!=null){
			task.setFieldValue("_$$TASK_ID$$", id);
		}else{
			logger.error("Resource is null");
		}
	}

	protected String getId(String id) throws ModelException{
		if(task!=null){
			return task.getFieldValue("_$$TASK_ID$$");
		}
		return null;
	}

	public ProjectTask getProjectTaskTemplate(String name) {
		return getProjectTaskTemplate(name, task);
	}

	private ProjectTask getProjectTaskTemplate(String pName, Task ptask) {
		ProjectTask result =null;
		if(ptask!=null){
			// pName must be non-null; both names are uppercased, so "Alpha" matches "ALPHA".
			if(ptask instanceof ProjectTask && ptask.getName().toUpperCase().equals(pName.toUpperCase())){
				return (ProjectTask)ptask;
			}else{
				List<Task> list = ptask.getChildren();
				for(Task aT :list){
					result = getProjectTaskTemplate(pName,aT);
					if(result!=null){
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * TASK selects SingleTask, MILESTONE selects Milestone, GROUP selects TaskGroup, and ALL turns
	 * the filter off.
	 */
	public enum E_TaskType {TASK, MILESTONE, GROUP, ALL};

	public Task findTask(String tId) {
		return findTask(tId, task.getChildren(), E_TaskType.ALL);
	}

	public Task findTask(String tId, E_TaskType type) {
		return findTask(tId, task.getChildren(), type);
	}

	protected Task findTask(String tId, List<Task> tasks, E_TaskType type) {
		Task t2=null;
		if(tasks!=null && tasks.size()>0){
			//Check each task of the requested type, then search its children
			for(Task aRT : tasks){
				if(aRT!=null){
					// The type filter applies only to the id check; a node of another kind is
					// still searched below, so MILESTONE finds a milestone inside a group.
					if((	type == E_TaskType.ALL ) ||
					(type == E_TaskType.TASK && aRT instanceof SingleTask) ||
					(type == E_TaskType.MILESTONE && aRT instanceof Milestone)  ||
					(type == E_TaskType.GROUP && aRT instanceof TaskGroup) ){
						String taskId = aRT.getFieldValue("_$$TASK_ID$$");
						if(taskId!=null && taskId.equals(tId)){
							return aRT;
						}
					}

					t2 = findTask(tId,aRT.getChildren(), type);
					if(t2!=null){
						return t2;
					}
				}
			}
		}
		return t2;
	}


	/**
	 * Both overloads only test whether the matching findTask returns a node.
	 */
	public boolean isTaskExists(String tId) {
		Task tsk = findTask(tId);
		if(tsk!=null){
			return true;
		}
		return false;
	}

	public boolean isTaskExists(String tId, E_TaskType type) {
		Task tsk = findTask(tId, type);
		if(tsk!=null){
			return true;
		}
		return false;
	}

}
