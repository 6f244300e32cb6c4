/*
 * Describes the whole WBS Gantt model: its root tasks, the links between tasks, the overall
 * interval, and lookups from a wrapper or an id back to the model Task. refresh takes a flag for
 * optimizing the planification and returns a TaskPlanner. getFactory and the createWbsTask
 * overloads build the wrappers for model tasks.
 */
package com.teldenex.ui.gantt.wbs.model.interfaces;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGFactory;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGTaskGroup;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;

import java.util.List;

import org.joda.time.Interval;

public interface IWbsGanttModel {

	void unReferences();

	boolean isCleared();

	boolean isSuccess();

	Interval getInterval();

	public List<IWbsGTask> getTaskRoots();

	List<IWbsGLink> getLinks();

	Task getTaskFromIWbsTask(IWbsGTask pWbsTask);

	TaskPlanner refresh(boolean pOptimizePlanification);

	Task getTaskFromId(String pId);

	public int numberOfTask();

	public Context getContext();

	public WbsGFactory getFactory();

	/**
	 * The overload is chosen at compile time from the argument's declared type. None of them takes
	 * a plain Task, so a value typed as Task must first be cast to SingleTask, Milestone or
	 * TaskGroup.
	 */
	public IWbsGSingleTask createWbsTask(IWbsGTask parent, SingleTask task) ;

	public IWbsGMilestone createWbsTask(IWbsGTask parent, Milestone task) ;

	public IWbsGTaskGroup createWbsTask(IWbsGTask parent, TaskGroup taskGroup);




}
