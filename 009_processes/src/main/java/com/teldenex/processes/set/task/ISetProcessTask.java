package com.teldenex.processes.set.task;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Set of AbstractProcessTask used to manage all 
 * intern tasks of the 'Process' side
 */
public interface ISetProcessTask {
	
	/**
	 * 
	 * @return the index of the dummy start node
	 */
	public int getPosSourceInListGraphNode();
	/**
	 * 
	 * @return the index of the dummy end node
	 */
	public int getPosEndInListGraphNode();
	/**
	 * Get The dummy start node
	 * @return
	 */
	public NodeTask getNodeSource();
	/**
	 * Get the dummy end node
	 * @return
	 */
	public NodeTask getNodeDestination();
	/**
	 * Restore the initial values of tasks 
	 * @param listPriorityProfile : all profile priority
	 */
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile);
	/**
	 * Restore the internal values of tasks
	 * @param listPriorityProfile : all profile priority
	 */
	public void restoreValueLink(List<AbstractPriorityProfile> listPriorityProfile);
	/**
	 * coefficient set of engine
	 * @return set
	 */
	public ArrayList<ICoefficientTask> getClientListTaskCoefficient();
	/**
	 * Set the set of engine
	 * @param listTaskCoefficient: coefficient set
	 */
	public void setClientListTaskCoefficient(
			ArrayList<ICoefficientTask> listTaskCoefficient);
	/**
	 * Calendar of the planning
	 * @return
	 */
	public TimeFrame getProjectFrame();
	/**
	 * Planning
	 * @return
	 */
	public ListProject getListProject();
	/**
	 * 
	 * @return Last end date of the planning
	 */
	public long getEndDateProject() ;
	/**
	 * 
	 * @return First start date of the planning
	 */
	public long getStartDateProject() ;
	/**
	 * 
	 * @return Number of tasks
	 */
	public int size();
	/**
	 * Calculate the margins of each task then updates manager task margins 
	 * calculates the absolute margins necessary requirements.campaigns.profiles profiles and tasks 
	 * and field the data structure of the main graph. 
	 * The data structures of the margins as tasks and calculated for each profile necessary
	 * @param projectFrame
	 * @param clientScheduler
	 * @param factoryPoolObject
	 * @return processing status
	 */
	public ProcessStatus calculateMargin(TimeFrame projectFrame, ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject);
	/**
	 * calculates the only the earliest start/end date in the planning of tasks
	 * @param projectFrame
	 * @param clientScheduler
	 * @param factoryPoolObject
	 * @return processing status
	 */
	public ProcessStatus calculateEarliestDate(TimeFrame projectFrame, ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject);
	/**
	 * Build the task graph and calculate its IC margins
	 * @param projectFrame
	 * @param clientScheduler
	 * @return processing status
	 */
	public ProcessStatus calculateMarginIC(TimeFrame projectFrame, ISchedulerProcess clientScheduler);
	/**
	 * Add a tasks in the planning
	 * @param task
	 */
	public void addTask(AbstractProcessTask task);
	/**
	 * 
	 * @return tasks of the planning
	 */
	public List<AbstractProcessTask> getListTask();
	/**
	 * Clean internal structures
	 */
	public void terminate();
	/**
	 * 
	 * @return graph structure after the margin calculated
	 */
	public GraphListTask getGraphTask() ;
	/**
	 * Check if allocation proceeded can be done to given tasks
	 * @param task
	 * @return flag
	 */
	public boolean isAllowAllocate(AbstractProcessTask task);
	/**
	 * Calculation process of the after tentative allocation profiles
	 * The margins are calculated only on the services which depends on 
	 * the service assigned to the profile.
	 * @param typeDirection
	 * @param factoryPoolObject
	 */
	public void updateDynamicMarginAfterAllocation(
			int typeDirection, FactoryPoolObject factoryPoolObject);
	/**
	 * Update, for the successors of a given task, the flag which checks
	 * if the task have its doable data. This flag has a true
	 * value when all the doable data are finished
	 * @param task
	 * @param direction
	 */
	void updateFreeLinkConstraintAfterAllocation(
			AbstractProcessTask task, AbstractDirection direction);
	/**
	 * Return the planning' organized set (SoP)
	 */
	public Collection<AbstractProcessTask> getListTaskToUpdateInOrganizedSet();
	/*
	 * Empty planning' organized set(SoP)
	 */
	public void clearListTaskToUpdateInOrganizedSet();
	/**
	 * Search corresponding task of the 'planning' side to the task 
	 * in parameter
	 * @param clientTask task of the 'engine' side
	 * @return corresponding tasks
	 */
	public AbstractProcessTask findTask(ITaskProcess clientTask);
	
	/**
	 * initalize the field to know if a task had completely been allocated 
	 * from its allocation start date 
	 */
	public void initializeMoveManually();
	/**
	 * organize set calculation for the current iteration (a criteria can have changed 
	 * between two iterations)
	 * @param direction
	 */
	public void updatePriorityValue(AbstractDirection direction);
	/**
	 * Add the load, allocation and completion information of all tasks
	 * to the tasks evaluation
	 */
	public void calculateEvaluationTask();
	/**
	 * Return tasks evaluation 
	 * @return
	 */
	public AbstractGlobalTaskIndicator getEvaluationTask();
	/**
	 * Return the task by its index
	 * @param pos
	 * @return
	 */
	public AbstractProcessTask getTaskProcess(int pos);
}
