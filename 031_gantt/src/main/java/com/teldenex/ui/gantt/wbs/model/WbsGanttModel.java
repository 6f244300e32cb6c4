/*
 * Builds the graphic task tree of a WBS Gantt from a TaskPlanner and answers lookups about it. The
 * constructor always makes a WbsGFactory and an empty root list. Only for a non-null planner that
 * reports success, it wraps the planner in a WbsGPlanner that shares that factory and turns each
 * planner task into a root graphic task. Lookups, the link list and the task count go to the
 * factory, while refresh and getContext go to the wrapped planner. unReferences drops all three,
 * after which these methods return null or zero.
 */
package com.teldenex.ui.gantt.wbs.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGFactory;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGTaskGroup;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * Table of IGanttActivities .
 */
public class WbsGanttModel implements IWbsGanttModel {

	private static final Logger logger = Logger.getLogger(WbsGanttModel.class);
	/**
	 * Set only by unReferences, and it stays true afterwards.
	 */
	private boolean isClear;
	private WbsGFactory factory;
	private WbsGPlanner planner;
	private List<IWbsGTask> taskRoots;
	private Interval interval;
	/**
	 * True only when setDatas made at least one root graphic task.
	 */
	private boolean isSuccess;
	private int numberOfTaskCreated;
	private int numberOfLinkCreated;

	/**
	 * Creates the model from the given planner.
	 * 
	 * @param planner
	 *            the planner holding the tasks
	 */
	public WbsGanttModel(TaskPlanner planner) {
		isClear = false;
		isSuccess = false;
		// init runs before the planner checks, so a null or failed planner still leaves a factory
		// and an empty root list rather than nulls.
		init();
		if (planner!= null) {
			if (planner.isSuccess()) {
				setDatas(planner);
			} else {
				logger.warn("planner not success");
			}
		} else {
			logger.error("planner == null");
		}
	}
	
	/**
	 * The planner field is assigned only in setDatas. This is therefore false when construction
	 * got a null or unsuccessful planner, and after unReferences.
	 */
	private boolean isValid() {
		if (planner!=null) {
			return true;
		}
		return false;
	}

	private void init() {
		factory = new WbsGFactory();
		taskRoots = new LinkedList<IWbsGTask>();
	}

	private boolean createGObjects(List<Task> rootTasks) {
		IWbsGTask igTask;
		boolean created = false;
		if (rootTasks != null) {
			for (Task activity : rootTasks) {
				// Roots get a null parent. The factory returns null for task types it does not
				// handle, and those tasks are skipped. For example, three tasks of which one has
				// an unhandled type give two roots and a true result.
				igTask = factory.createWbsTask(null, activity, planner);
				if (igTask != null) {
					taskRoots.add(igTask);
					created = true;
				} else {
					logger.info("IGTask == null");
				}
			}
		} else {
			logger.error("tasks list == null");
		}
		return created;
	}

	private void setDatas(TaskPlanner planner) {
		if (planner != null) {
			this.planner = new WbsGPlanner(planner,factory);
			// An empty or null task list gives false here, so isSuccess stays false and the
			// interval stays null.
			if (createGObjects(planner.getTasks())) {
				interval = this.planner.getInterval();
				isSuccess = true;
			}
		} else {
			logger.warn("planner == null");
		}
	}

	// **************************
	// Clean => All references removed !!

	public boolean isCleared() {
		return isClear;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * Remove all References.
	 */
	public void unReferences() {
		if (planner != null) {
			planner.unReferences();
		}
		planner = null;
		if (factory!= null) {
			factory.unReferences();
		}
		factory = null;
		if (taskRoots!= null) {
			taskRoots.clear();
		}
		taskRoots = null;
		isClear = true;
	}

	// **************************
	public Interval getInterval() {
		return interval;
	}

	public List<IWbsGTask> getTaskRoots() {
		return taskRoots;
	}

	public List<IWbsGLink> getLinks() {
		if (factory!= null) {
			return factory.getLinksList();
		}
		return null;
	}

	public int numberOfTask() {
		if (factory!= null) {
			return factory.numberOfTask();
		}
		return 0;
	}

	public Task getTaskFromIWbsTask(IWbsGTask igTask) {
		if (factory!= null) {
			return factory.getTask(igTask);
		}
		return null;
	}


	public TaskPlanner refresh(boolean refreshLinks) {
		if (isValid()) {
			return planner.refresh(refreshLinks);
		}
		return null;
	}

	public Task getTaskFromId(String id) {
		if (factory!= null) {
			return factory.getTask(id);
		}
		return null;
	}

	public Context getContext() {
		if (isValid()) {
			return planner.getContext();
		}
		return null;
	}

	public WbsGFactory getFactory() {
		return factory;
	}

	public IWbsGSingleTask createWbsTask(IWbsGTask parentTask,
			SingleTask child) {

		if (child != null) {
			return (IWbsGSingleTask) factory.createWbsTask(parentTask,
					child, planner);
		}
		return null;
	}

	public IWbsGMilestone createWbsTask(IWbsGTask parentTask, Milestone child) {
		if (child != null) {
			return (IWbsGMilestone) factory.createWbsTask(parentTask,
					child, planner);
		}
		return null;
	}

	public IWbsGTaskGroup createWbsTask(IWbsGTask parentTask, TaskGroup child) {
		if (child != null) {
			return (IWbsGTaskGroup) factory
					.createWbsTask(parentTask, child, planner);
		}
		return null;
	}
}
