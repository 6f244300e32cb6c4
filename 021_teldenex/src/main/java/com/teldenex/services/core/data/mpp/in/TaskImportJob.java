/*
 * Builds the core task tree from an MPP file's tasks under the options' root folder and returns a
 * map from MPP task ID to core task. run finds the root MPP task, then places its children either
 * under a fresh project, for a negative project level, or directly under the root folder. The
 * recursive createTasks tracks depth: depths above the hierarchy's project level become folders,
 * the project level becomes projects, and deeper rows become groups, milestones or single tasks.
 * The date field carries the earliest planned assignment start through the recursion and is used
 * for projects' not-start-before constraints.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.mpp.MSProjectDataConverter;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.TimephasedResourceAssignment;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

class TaskImportJob extends SingleJob<Map<Integer,Task>>{

	private final DataProvider<ProjectFile> projectFileJob;
	private final TaskOptions options;
	private final ProjectFolder root;
	private final Map<Integer,Task> idTasks;
	/**
	 * Earliest planned start among single tasks' assignments since the last project was created;
	 * null when none has been seen.
	 */
	private DateMidnight date;

	TaskImportJob(TaskOptions options, DataProvider<ProjectFile> in){
		super("Importing tasks");
		this.root = options.getRootProjectFolder();
		this.options = options;
		this.projectFileJob = in;
		this.idTasks = new HashMap<Integer,Task>();
	}

	@Override
	protected Map<Integer,Task> run() throws Exception {
		// Returns the map still empty.
		if (options == null) return idTasks;
		
		net.sf.mpxj.Task rootTask = null;
		List<net.sf.mpxj.Task> tasks = projectFileJob.getData().getAllTasks();
		for(net.sf.mpxj.Task task:tasks){
			// The last parentless, non-null task in the list wins. Only its children are imported,
			// not the root task itself.
			if (task.getParentTask() == null && task.getNull()!=true)
				rootTask = task;
		}
		if (rootTask == null)
			throw new CoreException("No root task found in the MPP file");
		
		
		// With a level of -1, no depth equals the project level, so every MPP row becomes a group,
		// milestone or single task inside the new project.
		if (options.getHierarchyStrategy().getProjectLevel() < 0){
			Project p = DomainFactory.createProjectTask();
			p.setName(options.getHierarchyStrategy().getNewProjectName());
			root.addChildren(p);
			createTasks(p,rootTask);
			// No nested project resets date in this branch, so it holds the earliest start across
			// the whole file.
			if (options.isProjectConstraintDate() && date != null)
				p.setConstraint(DateConstraint.NOT_START_BEFORE, date.toDateTime());
		}else{
			createTasks(root,rootTask);
		}
		
		return idTasks;
	}

	private void createTasks(Task parentTask, net.sf.mpxj.Task rootTask) throws CoreException, ValidationException {
		for(net.sf.mpxj.Task childTask : rootTask.getChildTasks())
			createTasks(parentTask,childTask,0);
	}

	private void createTasks(Task parentTask, net.sf.mpxj.Task mppTask, int level) throws CoreException, ValidationException {
		// A null-flagged row is skipped together with all of its children.
		if (mppTask.getNull()) return;
		Task tsk = createTask(level,mppTask,parentTask.getContext());
		if(tsk == null) return;
		// The reference uses the MPP unique ID, whereas idTasks is keyed by getID.
		tsk.setReference(ReferenceFactory.createReference(ReferenceSource.MPP, tsk.getClass(), mppTask.getUniqueID().intValue()));
		parentTask.addChildren(tsk);
		// Resetting date here makes the project's constraint reflect only its own descendants.
		if (tsk instanceof Project)
			date = null;
		// Children must be visited before the constraint check below, so that date already holds
		// the descendants' starts.
		if (tsk instanceof TaskContainer){
			for(net.sf.mpxj.Task child:mppTask.getChildTasks())
				createTasks(tsk,child,level+1);
		}
		// An existing not-start-before constraint, for example one coming from the MPP constraint,
		// is kept.
		if (options.isProjectConstraintDate() && tsk instanceof Project && date != null && tsk.getConstraintDate(DateConstraint.NOT_START_BEFORE) == null)
			tsk.setConstraint(DateConstraint.NOT_START_BEFORE, date.toDateTime());
	}

	private Task createTask(int level, net.sf.mpxj.Task mppTask, Context context) throws CoreException {
		// With LEVEL_TWO (level 1), depth 0 becomes a folder, depth 1 a project, and depth 2 or
		// deeper ordinary tasks.
		if (level < options.getHierarchyStrategy().getProjectLevel())
			return createProjectFolder(mppTask);
		if (level == options.getHierarchyStrategy().getProjectLevel())
			return createProject(mppTask);
		return createTask(mppTask, context);
	}

	private Task createTask(net.sf.mpxj.Task task, Context context) throws CoreException {
		Task coreTask;
		// Having children takes precedence: a row with children becomes a group even if it is
		// flagged as a milestone.
		if (!task.getChildTasks().isEmpty()){
			TaskGroup g = DomainFactory.createTaskGroup();
			coreTask = g;
		}else if (task.getMilestone()){
			Milestone m = DomainFactory.createMilestone();
			coreTask = m;
		}else{
			if (task.getRecurring())
				logger.warn("Recurring task handled as a single task");
			SingleTask stask = DomainFactory.createSingleTask();
			coreTask = stask;
			try{
				// A missing duration defaults to one day.
				if(task.getDuration() == null){
					stask.updateDuration(new Duration(TimeUnit.DAY.length()));
				}else{
					stask.updateDuration(MSProjectDataConverter.importDuration(task.getDuration()));
				}
			}catch(ValidationException ve){ logger.error("Exception",ve); }

			options.getDatesStrategy().applyDates(
					stask,
					new DateTime(task.getStart()),
					new DateTime(task.getFinish()));
			// Takes the start of the first planned timephased segment of each assignment and keeps
			// the earliest one in date. MPXJ gives no timephased data (null) for MPX files.
			if(options.isProjectConstraintDate()){
			for(ResourceAssignment ra : task.getResourceAssignments())
				if(ra.getTimephasedPlanned() != null && !ra.getTimephasedPlanned().isEmpty())
					date = ToolKit.min(date,new DateMidnight(ra.getTimephasedPlanned().get(0).getStart()));
			}
		}
		coreTask.setName(task.getName());
		coreTask.setDescription(task.getNotes());
		// Only start-no-earlier-than and finish-no-later-than constraints are passed to the
		// constraints strategy; other types are ignored.
		if (task.getConstraintDate() != null){
			DateMidnight dt = new DateMidnight(task.getConstraintDate());
			try {
				switch(task.getConstraintType()){
				case START_NO_EARLIER_THAN:
					options.getConstraintsStrategy().applyConstraints(coreTask,dt,null);
					break;
				case FINISH_NO_LATER_THAN:
					options.getConstraintsStrategy().applyConstraints(coreTask,null,dt);
					break;
				default: break;
				}
			} catch (ValidationException ve) {
				logger.error("Exception",ve);
			}
		}
		idTasks.put(task.getID(), coreTask);
		return coreTask;
	}

	private Project createProject(net.sf.mpxj.Task task) throws CoreException {
		Project project = DomainFactory.createProjectTask();
		project.setName(task.getName());
		// Projects are keyed by MPP ID just like tasks.
		idTasks.put(task.getID(),project);
		return project;
	}


	/**
	 * Folders get no entry in idTasks.
	 */
	private ProjectFolder createProjectFolder(net.sf.mpxj.Task task) throws CoreException {
		ProjectFolder pf = DomainFactory.createProjectFolder();
		pf.setName(task.getName());
		return pf;
	}
}
