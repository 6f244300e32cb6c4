package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.data.mpp.MSProjectDataConverter;
import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.reference.ReferenceFactory;
import com.teldenex.biz.reference.ReferenceSource;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.IProjectFolder;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskGroup;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimephasedResourceAssignment;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Builds the planning model from the task tree of an MPP file. Projects and tasks are recorded by
 * MPP task ID and that map is returned.
 */
public class TaskImport {
	public static final Logger logger = Logger.getLogger(TaskImport.class);

	// the data holder
	private final ProjectFile projectFile;

	// The import options
	private final TaskOptions options;

	// The root folder where to put the projects
	private final IProjectFolder root;

	// The imported tasks by MPP task id
	private final Map<Integer, ITask> idTasks;

	// The holder of the const date of the schedule
	private DateMidnight date;

	private final MppHelper helper;

	/**
	 * Import
	 * 
	 * @param options
	 *            the import options
	 * @param data
	 *            the data source
	 */
	public TaskImport(TaskOptions options, ProjectFile data, MppHelper helper) {
		this.helper = helper;
		this.root = options.getRootProjectFolder();
		this.options = options;
		this.projectFile = data;
		this.idTasks = new HashMap<Integer, ITask>();
	}

	/**
	 * Starts import process
	 * 
	 * @throws BusinessException
	 */
	public Map<Integer, ITask> execute() throws BusinessException,
			ValidationException {
		logger.info("Importing tasks");
		if (options == null) {
			return idTasks;
		}

		List<Task> tasks = projectFile.getAllTasks();

		Task rootTask = null;
		// If several top-level tasks are not null, the last one in the list is used as root.
		for (Task task : tasks) {
			if (task.getParentTask() == null && !task.getNull()) {
				rootTask = task;
			}
		}

		if (rootTask == null) {
			throw new BusinessException("No root task found in the MPP file");
		}

		// A negative project level puts everything under one new project
		if (options.getHierarchyStrategy().getProjectLevel() < 0) {
			IProject p = helper.createProject(options.getHierarchyStrategy()
					.getNewProjectName());
			root.addModelChildren(p);
			date = null;
			createTasks(p, rootTask);
			if (this.options.isProjectConstraintDate() && date != null
					&& p.getEarliestStartDate() == null) {
				try {
					p.setEarliestStartDate(date.toDateTime());
				} catch (ValidationException e) {
					logger.error("Validation exception", e);
				}
			}
		} else {
			createTasks(root, rootTask);
		}

		return idTasks;
	}

	/**
	 * Generate the import project tasks for the root <parentTask> task
	 * directory
	 * 
	 * The direct sub tasks of the MPP root task are created at level 0 and
	 * added to the parentTask.
	 */
	private void createTasks(ITask parentTask, Task rootTask)
			throws BusinessException, ValidationException {
		for (Task child : rootTask.getChildTasks()) {
			createTasks(parentTask, child, 0);
		}
	}

	/**
	 * Generate the import project tasks for a {@link Task}
	 * 
	 * @param mppTask
	 * @throws BusinessException
	 */
	private void createTasks(ITask parentTask, Task mppTask, int level)
			throws BusinessException, ValidationException {
		// A null task is skipped along with all its children.
		if (mppTask.getNull()) {
			return;
		}

		ITask tsk = createTask(level, mppTask);
		if (tsk == null) {
			return;
		}

		// The reference uses the MPP unique ID, while idTasks is keyed by the plain task ID.
		tsk.setReference(ReferenceFactory.createReference(ReferenceSource.MPP,
				tsk.getClassAbbreviation(), mppTask.getUniqueID()));
		parentTask.addModelChildren(tsk);
		// Clear the collected date when a new project starts, so only this project's descendants
		// feed it. It must happen before the children are created.
		if (tsk instanceof IProject) {
			date = null;
		}

		// Only containers get children. The children of any other task type are not imported.
		if (tsk instanceof IXlsModel.TaskContainer) {
			for (Task child : mppTask.getChildTasks()) {
				createTasks(tsk, child, level + 1);
			}
		}

		// Runs after the children, once date holds their earliest start. A start date the project
		// already has is kept.
		if (this.options.isProjectConstraintDate() && tsk instanceof IProject
				&& date != null && tsk.getEarliestStartDate() == null) {
			try {
				tsk.setEarliestStartDate(date.toDateTime());
			} catch (ValidationException e) {
				logger.error("Validation exception", e);
			}
		}

	}

	/**
	 * Create a task according to its "level"
	 * 
	 * @param level
	 *            the level in the MPP hierarchy
	 * @param mppTask
	 *            the MPP task
	 * @return a task
	 */
	private ITask createTask(int level, Task mppTask) {
		// With project level 1, level 0 gives folders, level 1 projects and deeper levels tasks. A
		// negative level makes every level a task.
		if (level < this.options.getHierarchyStrategy().getProjectLevel()) {
			return createProjectFolder(mppTask);
		}

		if (level == this.options.getHierarchyStrategy().getProjectLevel()) {
			return createProject(mppTask);
		}

		return createTask(mppTask);
	}

	private ITask createTask(Task task) {
		ITask coreTask = null;

		// A task with children becomes a group even if MPP flags it as a milestone.
		if (!task.getChildTasks().isEmpty()) {
			ITaskGroup group = helper.createTaskGroup();
			coreTask = group;
		} else if (task.getMilestone()) {
			IMilestone milestone = helper.createMilestone();
			coreTask = milestone;
		} else {

			if (task.getRecurring()) {
				logger.warn("Recurring task handled as a single task");
			}

			ISingleTask stask = helper.createSingleTask();
			coreTask = stask;
			try {
				// A missing duration defaults to one day.
				if (task.getDuration() == null) {
					stask.setDuration(new Duration(TimeUnit.DAY.length()));
				} else {
					stask.setDuration(MSProjectDataConverter.importDuration(
							task.getDuration(), projectFile));
				}
			} catch (ValidationException ve) {
				logger.error("Exception", ve);
			}

			this.options.getDatesStrategy().applyDates(stask,
					new DateTime(task.getStart()), new DateTime(task.getFinish()));

			// Keeps in date the earliest first planned timephased start over the project's single
			// tasks, truncated to midnight. Only the first timephased entry of each assignment is
			// read.
			if (this.options.isProjectConstraintDate()) {
				for (ResourceAssignment ra : task.getResourceAssignments()) {
					if (!ra.getTimephasedPlanned().isEmpty()) {
						date = ToolKit
								.min(date,
										new DateMidnight(
												ra.getTimephasedPlanned().get(0)
														.getStart()));
					}
				}
			}
		}

		coreTask.setName(task.getName());
		coreTask.setDescription(task.getNotes());

		// Only the start-no-earlier-than and finish-no-later-than constraints are carried over. A
		// rejected constraint is logged and the task is kept.
		if (task.getConstraintDate() != null) {
			DateMidnight dt = new DateMidnight(task.getConstraintDate());
			try {
				switch (task.getConstraintType()) {
				case START_NO_EARLIER_THAN:
					this.options.getConstraintsStrategy().applyConstraints(
							coreTask, dt, null);
					break;
				case FINISH_NO_LATER_THAN:
					this.options.getConstraintsStrategy().applyConstraints(
							coreTask, null, dt);
					break;
				default:
					break;
				}
			} catch (ValidationException ve) {
				logger.error("Exception", ve);
			}
		}

		idTasks.put(task.getID(), coreTask);

		return coreTask;
	}

	/**
	 * Create a project for an MPP task
	 * 
	 * @param task
	 *            the MPP task
	 * @return a project
	 */
	private IProject createProject(Task task) {
		IProject project = helper.createProject(task.getName());
		idTasks.put(task.getID(), project);
		return project;
	}

	/**
	 * Create a project folder for an MPP task
	 * 
	 * @param task
	 *            the MPP task
	 * @return a project folder
	 */
	private IProjectFolder createProjectFolder(Task task) {
		// Folders are never put in idTasks.
		return helper.createProjectFolder(task.getName());
	}

}
