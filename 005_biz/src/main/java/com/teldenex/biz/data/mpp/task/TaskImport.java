/*
 * Builds the model task tree from an MS Project file and returns the created tasks keyed by MPP
 * task ID. execute finds the root task and walks its children recursively. By depth, the hierarchy
 * strategy's project level decides whether an MPP task becomes a project folder, a project, or a
 * group, milestone or single task. The date field carries the earliest planned assignment start
 * seen under the current project: it is reset when a project is created and applied to that
 * project after its subtree is walked.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.data.mpp.MSProjectDataConverter;
import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.reference.ReferenceFactory;
import com.teldenex.biz.reference.ReferenceSource;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelProjectFolder;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskGroup;
import com.teldenex.biz.xls.template.IXlsModel;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimephasedResourceAssignment;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * 
 * This class imports the task core data of an MS Project file.
 * It doesn't import the task links or task schedules 
 *
 */
public class TaskImport {

	public static final Logger logger = Logger.getLogger(TaskImport.class);
	private final ProjectFile projectFile; 
	private final TaskOptions options;
	private final ModelProjectFolder root;
	private final Map<Integer, ModelTask> idTasks;
	/**
	 * Running minimum of first planned assignment starts, shared by the recursive walk and only
	 * updated when project constraint dates are enabled.
	 */
	private DateMidnight date;
	private final MppHelper helper;


	public TaskImport(TaskOptions options , ProjectFile data,MppHelper helper) {
		this.helper = helper;
		this.root = options.getRootProjectFolder();
		this.options = options;
		this.projectFile = data;
		this.idTasks = new HashMap<Integer, ModelTask>();
	}


	public Map<Integer,ModelTask> execute() throws BusinessException,ValidationException{
		logger.info("Importing tasks");
		if(options==null) return idTasks;
		List<Task> tasks = projectFile.getAllTasks();
		Task rootTask = null;

		// The loop keeps overwriting, so the last parentless non-null task in file order becomes
		// the root.
		for (Task task : tasks) {
			if(task.getParentTask() == null && !task.getNull())
				rootTask =  task;
		}
		if(rootTask == null)
			throw new BusinessException("No root task found in the MPP file");

		// A negative level is never reached by any depth, so every MPP task becomes a plain task
		// under one new project; with level -1, depth 0 tasks already become groups or leaves.
		if(options.getHierarchyStrategy().getProjectLevel()<0) {
			ModelProject p = helper.createProject(options.getHierarchyStrategy().getNewProjectName());
			root.addModelChildren(p);
			createTasks(p, rootTask);
			if(options.isProjectConstraintDate() && date != null) {
				try {
					p.setEarliestStartDate(date.toDateTime());
				} catch (ValidationException e) {
					logger.error("Validation exception",e);
				}
			}
		}
		else
			createTasks(root, rootTask);

		return idTasks;
	}


	private void createTasks(final ModelTask parentTask, final Task rootTask) throws BusinessException, ValidationException{
		// The root task itself is not imported; its children start at depth 0.
		for(Task child:rootTask.getChildTasks()){
			createTasks(parentTask, child,0);
		}
	}



	private void createTasks(final ModelTask parentTask , final Task mppTask, final int level) throws BusinessException, ValidationException {
		if(mppTask.getNull()){
			return;
		}

		// Creates the task according to the strategy in use.
		ModelTask tsk = createTask(level, mppTask);

		if(tsk==null){
			
			return;
		}
		// The reference uses the MPP unique ID, while idTasks is keyed by the plain ID.
		tsk.setReference(ReferenceFactory.createReference(ReferenceSource.MPP,tsk.getClassAbbreviation(),mppTask.getUniqueID())); 
		parentTask.addModelChildren(tsk);

		// Resetting before the children are walked makes the date collected below belong to this
		// project only.
		if(tsk instanceof ModelProject)
			date = null;
		// Only containers get their MPP subtree; any other model task has its children skipped.
		if(tsk instanceof IXlsModel.TaskContainer) {
			for(Task child:mppTask.getChildTasks()){
				createTasks(tsk, child,level+1);
			}
		}
		// Applied after the subtree is walked, and only if the project has no earliest start of
		// its own.
		if(options.isProjectConstraintDate() && tsk instanceof ModelProject && date != null && tsk.getEarliestStartDate()==null) {
			try {
				tsk.setEarliestStartDate(date.toDateTime());
			} catch (ValidationException e) {
				logger.error("Validation exception",e);
			}
		}
		
	}

	private ModelTask createTask(int level, Task mppTask) {
		// With project level 1, depth 0 gives folders, depth 1 projects, and depth 2 and deeper
		// tasks.
		if(level  < options.getHierarchyStrategy().getProjectLevel())
			return createProjectFolder(mppTask);

		if(level == options.getHierarchyStrategy().getProjectLevel()) 
			return createProject(mppTask);
		return createTask(mppTask);
	}


	private ModelTask createTask(Task task) {
		ModelTask coreTask = null;

		// Any MPP task with children becomes a group, even one flagged as a milestone.
		if(!task.getChildTasks().isEmpty()) {
			ModelTaskGroup group = helper.createTaskGroup();
			coreTask= group;
		}
		else if(task.getMilestone()){
			ModelMilestone milestone = helper.createMilestone();
			coreTask = milestone;
		}
		else {
			if(task.getRecurring())
				logger.warn("Recurring task handled as a single task");

			ModelSingleTask stask = helper.createSingleTask();
			coreTask = stask;
			try {
				// A missing duration defaults to one day; a rejected duration is only logged and
				// the task is still created.
				if(task.getDuration()==null)
					stask.setDuration(new Duration(TimeUnit.DAY.length()));
				else
					stask.setDuration(MSProjectDataConverter.importDuration(task.getDuration(), projectFile));
			} catch (ValidationException ve) {logger.error("Exception",ve);}

			options.getDatesStrategy().applyDates(stask,new DateTime(task.getStart()), new DateTime(task.getFinish()));
			if(options.isProjectConstraintDate()){
				// Only the first timephased planned segment of each assignment counts, truncated
				// to its day.
				for(ResourceAssignment ra:task.getResourceAssignments()){
					if(!ra.getTimephasedPlanned().isEmpty())
						date = ToolKit.min(date, new DateMidnight(ra.getTimephasedPlanned().get(0).getStart()));
				}
			}
		}




		coreTask.setName(task.getName());
		coreTask.setDescription(task.getNotes());

		if(task.getConstraintDate()!=null) {
			DateMidnight dt =new DateMidnight (task.getConstraintDate());


			try {
				// Only start-no-earlier-than and finish-no-later-than constraints are passed on;
				// other types are ignored.
				switch(task.getConstraintType()) {
				case START_NO_EARLIER_THAN: 
					options.getConstraintsStrategy().applyConstraints(coreTask, dt, null);break;
				case FINISH_NO_LATER_THAN: 
					options.getConstraintsStrategy().applyConstraints(coreTask, null,dt);break;
				default:
					break;
				}
			} catch (ValidationException ve) {logger.error("Exception",ve);}

		}

		// Groups, milestones, single tasks and projects are registered, but project folders are
		// not, so they cannot be found by ID later.
		idTasks.put(task.getID(), coreTask);
		return coreTask;
	}


	private ModelProject createProject(Task task) {
		ModelProject project = helper.createProject(task.getName());
		idTasks.put(task.getID(),project);
		return project;
	}


	private ModelProjectFolder createProjectFolder(Task task) {
		return helper.createProjectFolder(task.getName());
	}
}
