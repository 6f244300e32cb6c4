/*
 * Turns the client scheduler's task list into a SetTask ready for processing. createSetTaskProject
 * fetches the tasks, builds the project list through the subclass, and sorts the tasks with
 * ComparatorClientTask. For each task it creates the concrete task by type and runs the per-type
 * AbstractFactoryTask steps: schedule, necessary profile, data, repetition and goals. It then
 * links the task to a client project and adds it to both the project list and the set. The outcome
 * is kept in status, and an error yields a null result.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.comparator.client.ComparatorClientTask;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.gate.main.IProcessStatus;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.project.ClientFictitiousProject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.ListProject;
import com.teldenex.processes.set.task.SetTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskFixedLoad;
import com.teldenex.processes.task.main.TaskGroupLink;
import com.teldenex.processes.task.main.TaskMilestone;
import com.teldenex.processes.task.main.TaskNotActivated;
import com.teldenex.processes.task.main.TaskValidated;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public abstract class AbstractFactorySetTasks implements IProcessStatus {

	/**
	 * Reset to TASK_COMPLETED at the start of each createSetTaskProject call, then replaced by
	 * task statuses until an error is recorded.
	 */
	protected ProcessStatus status = ProcessStatus.TASK_COMPLETED ;

	//-------------------------------------------------------------------------------------------


	public abstract ListProject createListProject(ISchedulerProcess clientScheduler,
			FactoryPoolObject factoryPoolObject,SetProfileAvailable setProfileAvailable) ;

	//-------------------------------------------------------------------------------------------

	public abstract AbstractFactoryTask getFactoryTask(TypeTask type) ;

	//---------------------------------- get the status--------------------------------------------

	@Override
	public ProcessStatus getStatus() {
		return status;
	}

	//---------------------------------- create the tasks ------------------------------------------

	public ISetProcessTask createSetTaskProject(ISchedulerProcess clientScheduler,
			SetProfileAvailable setProfileAvailable,AbstractDirection direction,
			List<AbstractPriorityProfile> listPriorityProfile,SchedulerConstraint schedulerConstraint,
			FactoryPoolObject factoryPoolObject){

		boolean enableCalculateTaskDuration = false ;

		// The infinite-capacity flag decides whether the schedule step may compute durations and
		// whether each task computes its own duration.
		enableCalculateTaskDuration = schedulerConstraint.isTaskScheduleInfCapacity();

		status = ProcessStatus.TASK_COMPLETED ;

		List<ITaskProcess> listClientTasks = null ;
		int i = 0 ;

		SetTask setTask = null ;
		ListProject listProject = null ;
		List<TaskGroupLink> listTaskGroupLink = null;

		// get the list of tasks from the client scheduler--------------------------------------
		try {

			listClientTasks = clientScheduler.getTaskList() ;

		} catch (Exception e) {

			e.printStackTrace();

			// With an error status the branch below is skipped, and null is returned because
			// setTask is still null.
			status = ProcessStatus.ERR_DATA_TASK_NO_TASK ;

		}

		if(status.getType()!=TypeStatus.ERROR){


			// create the set of tasks ready for processing

			setTask = new SetTask(listClientTasks.size());

			//create the list of project
			listProject = createListProject(clientScheduler,factoryPoolObject,setProfileAvailable);

			//---------------------------------------- create the tasks -----------------------------------

			i = 0 ;

			AbstractFactoryTask factoryTask = null ;
			AbstractProcessTask task = null ;
			TypeTask typeTask = TypeTask.FIXED_LOAD ;
			IProject clientProject = null;
			TreeSet<ITaskProcess> treeSetClientTasks = null;


			// Sorting into a TreeSet reorders tasks by ComparatorClientTask before indices are
			// assigned, so i follows sorted order, not client list order. Tasks the comparator
			// ranks equal are kept only once.
			treeSetClientTasks = new TreeSet<ITaskProcess>(new ComparatorClientTask());

			treeSetClientTasks.addAll(listClientTasks);

			listTaskGroupLink = new LinkedList<TaskGroupLink>();

			for(ITaskProcess clientTask:treeSetClientTasks){

				if(clientTask==null){

					// A null task stops the loop. Tasks already added stay in the set until
					// terminate below discards it.
					status = ProcessStatus.ERR_DATA_TASK_NULL ;

					break;

				}

				typeTask = clientTask.getTypeTask();

				// Index i is the task's position in sorted order, counting only tasks that reached
				// this point.
				task = createTask(typeTask,clientTask,i,factoryPoolObject,listTaskGroupLink);

				task.setSetTasksList(setTask);

				//get the type of task
				factoryTask = getFactoryTask(typeTask);

				//create the schedule from the client
				ProcessStatus taskStatus = factoryTask.createScheduleTask(clientTask,task,enableCalculateTaskDuration);
				// An error, once recorded, is never overwritten, but a later success replaces an
				// earlier non-error status. For example, an error from task 2 survives task 3
				// completing.
				if(status.getType()!=TypeStatus.ERROR){
					status = taskStatus ;
				}

				//create the necessary profile
				factoryTask.createProfileNecessary(task,setProfileAvailable,listPriorityProfile,
						schedulerConstraint,factoryPoolObject)	;

				//set the task data
				factoryTask.setData(clientTask,task,schedulerConstraint);

				//create repetition data
				factoryTask.setRepetitionData(clientTask,task);

				//create goals
				factoryTask.createGoals(task,clientTask);

				//set the calculate duration
				task.setEnableCalculateDuration(enableCalculateTaskDuration);

				// check if exist project in client ---------------------
				try {

					clientProject = clientTask.getProject();

				} catch (Exception e) {

					// Any exception from the client getter is treated as the task having no
					// project.
					clientProject = null ;

				}

				// A task without a project gets its own fictitious project named after it, so
				// every task belongs to some project in listProject.
				if(clientProject==null){

					//create a fictitious client project

					clientProject = new ClientFictitiousProject(task.getName());
				}

				//set client project
				task.setClientProject(clientProject);

				//add task to the project list with his client
				listProject.addTask(task);

				setTask.addTask(task);

				i++;

			}

			// Only the temporary sorted view is cleared; the tasks live on in setTask and
			// listProject.
			treeSetClientTasks.clear();

			//add list to set task
			setTask.setListProject(listProject);

			//set the group link list
			setTask.setListTaskGroupLink(listTaskGroupLink);

			// Errors recorded in status come from a null task or from the schedule step. Either
			// one discards the partly built set and returns null.
			if(status.getType()==TypeStatus.ERROR){

				setTask.terminate();

				setTask = null ;
			}

			return setTask ;

		}else{

			//error

			return setTask ;

		}
	}

	//------------------------------------ create the task from his type ------------------------------------

	private AbstractProcessTask createTask(TypeTask type,ITask clientTask,int i,
			FactoryPoolObject factoryPoolObject,List<TaskGroupLink> listTaskGroupLink){

		AbstractProcessTask task = null ;

			// FICTITIOUS and MILESTONE both build a TaskMilestone, and any unlisted type falls
			// back to TaskFixedLoad.
			if(type==TypeTask.FIXED_LOAD){

				task	 = new TaskFixedLoad(clientTask,i);

			}else if(type==TypeTask.FICTITIOUS){

				task = new TaskMilestone(clientTask,i,factoryPoolObject);

			}else if(type==TypeTask.NOT_ACTIVATED){

				task = new TaskNotActivated(clientTask,i,factoryPoolObject);

			}else if(type==TypeTask.MILESTONE){

				task = new TaskMilestone(clientTask,i,factoryPoolObject);

			}else if(type==TypeTask.GROUP_LINK){

				task = new TaskGroupLink(clientTask,i,factoryPoolObject);

				// Group-link tasks are also kept in a separate list, which becomes the set's group
				// link list.
				listTaskGroupLink.add((TaskGroupLink) task);

			}else if(type==TypeTask.VALIDATED){

				task = new TaskValidated(clientTask,i);

			}else{

				task	 = new TaskFixedLoad(clientTask,i);

			}

		return task;

	}

	//------------------------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------------------



}
