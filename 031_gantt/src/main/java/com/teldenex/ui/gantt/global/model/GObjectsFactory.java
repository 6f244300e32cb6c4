/*
 * Turns simulation-model objects (tasks, constraint links, matrix nodes, task allocations and
 * roles) into Gantt wrapper objects and records some of what it creates. Each public create method
 * forwards to an anonymous IGObjectsFactory built in the constructor. That inner object picks a
 * wrapper class by instanceof and, for tasks, links and matrix objects, writes the result into the
 * maps and list held by the outer instance. Callers read those registries through the getters and
 * release them with terminate. After terminate the getters return null, so the registering create
 * methods belong before that call.
 */
package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGRole;
import com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.matrix.model.IMatrix;
import com.teldenex.ui.gantt.matrix.model.resources.MatrixResource;
import com.teldenex.ui.gantt.matrix.model.tasks.MatrixTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Gantt Factory model creation. Register created objects. 
 * 
 */
public class GObjectsFactory implements IGObjectsFactory {

	/**
	 * logger
	 */
	private static final Logger logger = Logger.getLogger(GObjectsFactory.class);

    /**
     * single factory
     */
	private static GObjectsFactory instance = null;

    /**
     * Factory object
     */
	private final IGObjectsFactory factory;

    /**
     * granularity
     */
	private final TimeUnit granularity;

    /**
     * Tasks map and matrix objects map
     */
	private Map<String, Task> tasksMap;
	/**
	 * Keyed by the id of the IMatrix wrapper and holding the model node it was built from; only
	 * createMatrixObject fills it.
	 */
	private Map<String, INode> matrixResourcesMap;

    /**
     * Gantt links list
     */
	private List<IGLink> gLinksList;

    /**
     * Gantt task map
     */
	private Map<String, IGTask> iGTaskMap;

    /**
	 * Return a new factory generating Gantt model objects
	 */
	private IGObjectsFactory getFactory() {
		// The anonymous class reads the maps, list and granularity through the enclosing instance
		// at call time, so every registration lands in this factory's own collections.
		return new IGObjectsFactory() {
			@Override
			public IGTask createGTask(Task dModelTask, IGPlanner iGPlanner) {

				// Case there is a project folder
				if (dModelTask instanceof ProjectFolder) {
					// Branches are tried in order and the first matching instanceof wins, so a
					// model task that is an instance of several of these types gets the wrapper of
					// the earliest branch. Each branch stores the model task in tasksMap and the
					// wrapper in iGTaskMap under the same wrapper id, and HashMap.put replaces any
					// earlier entry with that id.
					GProjectFolder iGProjectFolder;
					iGProjectFolder = new GProjectFolder(
							(ProjectFolder) dModelTask, iGPlanner);
					tasksMap.put(iGProjectFolder.getId(), dModelTask);
					iGTaskMap.put(iGProjectFolder.getId(), iGProjectFolder);
					return iGProjectFolder;
				}
				// Case there is a Project
				else if (dModelTask instanceof ProjectTask) {
					GProjectTask iGProjectTask;
					iGProjectTask = new GProjectTask((ProjectTask) dModelTask, iGPlanner);
					tasksMap.put(iGProjectTask.getId(), dModelTask);
					iGTaskMap.put(iGProjectTask.getId(), iGProjectTask);
					return iGProjectTask;
				}
				// Case there is a group
				else if (dModelTask instanceof TaskGroup) {
					GTaskGroup iGTaskGroup = new GTaskGroup(
							(TaskGroup) dModelTask, iGPlanner);
					tasksMap.put(iGTaskGroup.getId(), dModelTask);
					iGTaskMap.put(iGTaskGroup.getId(), iGTaskGroup);
					return iGTaskGroup;
				}
				// Case there is a singletask
				else if (dModelTask instanceof SingleTask) {
					// Single tasks are the only wrappers that take the factory's granularity, here
					// TimeUnit.DAY from the constructor; if it were null, nothing would be
					// registered and control would reach the final return null without the log
					// message.
					if (granularity != null) {
						GSingleTask iGTask;
						iGTask = new GSingleTask((SingleTask) dModelTask, iGPlanner,
								granularity);
						tasksMap.put(iGTask.getId(), dModelTask);
						iGTaskMap.put(iGTask.getId(), iGTask);
						return iGTask;
					}
				}
				// Case there is a mileStone
				else if (dModelTask instanceof Milestone) {
					GMileStone iGTask;
					iGTask = new GMileStone((Milestone) dModelTask, iGPlanner);
					tasksMap.put(iGTask.getId(), dModelTask);
					iGTaskMap.put(iGTask.getId(), iGTask);
					return iGTask;
				}

				else {
					// Any other Task subtype is only logged and yields null, with nothing
					// registered.
					logger.info("NOT A PROJECT / GROUP / SINGLETASK OR MILESTONE BUT A: "
							+ dModelTask.getClass());

				}
				return null;
			}

			@Override
			public IGLink createGLink(TaskConstraintLink dModelTaskLink) {
				IGLink iGLink = new GLink(dModelTaskLink);
				// Links go into a list rather than a map, so wrapping the same constraint link
				// twice keeps both entries.
				gLinksList.add(iGLink);
				return iGLink;
			}

			@Override
			public IMatrix createMatrixObject(INode dModelMatrixResource,
					IGPlanner iGPlanner) {
				IMatrix matrixObject = null;
				// Resource is tested before Task; a null or other node type is logged and returns
				// before the map put, so only built wrappers are registered.
				if (dModelMatrixResource instanceof Resource) {
					matrixObject = new MatrixResource(
							(Resource) dModelMatrixResource, iGPlanner);
				}
				else if (dModelMatrixResource instanceof Task) {
					matrixObject = new MatrixTask(
							(Task) dModelMatrixResource, iGPlanner);
				}
				else {
					logger.info("NOT A Resource / A TASK BUT A: "
							+ (dModelMatrixResource == null ? null : dModelMatrixResource.getClass()));
					return null;
				}
				matrixResourcesMap.put(matrixObject.getId(),
						dModelMatrixResource);
				return matrixObject;
			}

			@Override
			public IGShortTaskAllocation createGShortTaskAllocation(TaskAllocation taskAllocation, AllocationCurve DetailedAllocationCurve, double ratio, boolean isOver,Context context){
			// A null allocation or context yields null because GShortTaskAllocation dereferences
			// both in its constructor; a null curve is passed on, since that wrapper checks it
			// before use. These wrappers are not registered.
			if (taskAllocation!=null && context!=null) {
				
				return new GShortTaskAllocation(taskAllocation, DetailedAllocationCurve,ratio, isOver,context);
			}
			return null;
			}
			
			@Override
			public IGRole createGRole(Role role, Task task, IGPlanner iGPlanner){
				// Only the role is required; a null task is kept as is inside the GRole, and roles
				// are not registered.
				if (role!=null) {
					return new GRole(role, task, iGPlanner);
				}
				return null;
				
				}

			
			
			
		};

	}

	/**
	 * Contructor
	 */
	public GObjectsFactory() {
		logger.info("GTaskFactory");

		this.tasksMap = new HashMap<String, Task>();
		this.matrixResourcesMap = new HashMap<String, INode>();
		this.gLinksList = new LinkedList<IGLink>();
		this.iGTaskMap = new HashMap<String, IGTask>();
		this.granularity = TimeUnit.DAY;
		factory = getFactory();
	}

    /**
     * @return tasks map
     */
	public Map<String, Task> getTasksMap() {
		// The getters return the live collections held in the fields, so callers see later
		// registrations, and they return null after terminate.
		return tasksMap;
	}

    /**
     * @return matrix map
     */
	public Map<String, INode> getMatrixMap() {
		return matrixResourcesMap;
	}

    /**
     * @return links list
     */
	public List<IGLink> getGLinksList() {
		return gLinksList;
	}

    /**
     * @return Gantt tasks map
     */
	public Map<String, IGTask> getGTasksMap() {
		return iGTaskMap;
	}

    /**
     * @return granularity
     */
	public TimeUnit getGranularity() {
		return this.granularity;
	}

	/**
	 * Creates object from object model
	 */
	@Override
	public IGTask createGTask(Task dModelTask, IGPlanner iGPlanner) {
		return factory.createGTask(dModelTask, iGPlanner);
	}

	/**
	 * Creates object from object model
	 */
	@Override
	public IGLink createGLink(TaskConstraintLink dModelTaskLink) {
		return factory.createGLink(dModelTaskLink);
	}

	/**
	 * Creates object from object model
	 */
	@Override
	public IMatrix createMatrixObject(INode dModelMatrixResource,
			IGPlanner gPlanner) {

		return factory.createMatrixObject(dModelMatrixResource, gPlanner);
	}

	@Override
	public IGShortTaskAllocation createGShortTaskAllocation(
			TaskAllocation taskAllocation,
			AllocationCurve DetailedAllocationCurve, double ratio,
			boolean isOver, Context context) {
		return factory.createGShortTaskAllocation(taskAllocation,
				DetailedAllocationCurve, ratio, isOver, context);
	}

	@Override
	public IGRole createGRole(Role role,Task task,IGPlanner iGPlanner) {
		return factory.createGRole(role,task, iGPlanner);
	}

	public void terminate() {
		logger.info("clear()");

		// Each collection is cleared before the field is nulled, so a reference obtained earlier
		// through a getter is also left empty; the null checks let terminate run twice without
		// error.
		if (this.gLinksList != null) {
			this.gLinksList.clear();
		}
		this.gLinksList = null;

		if (this.matrixResourcesMap != null) {
			this.matrixResourcesMap.clear();
		}
		this.matrixResourcesMap = null;

		if (this.tasksMap != null) {
			this.tasksMap.clear();
		}
		this.tasksMap = null;

		if (this.iGTaskMap != null) {
			this.iGTaskMap.clear();
		}
		this.iGTaskMap = null;
	}


}
