package com.teldenex.processes.factory.task;

import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.cashflow.Revenue;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskFixedLoad;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.task.repetition.OneRepetition;
import com.teldenex.processes.task.repetition.SeveralRepetition;

import java.util.LinkedList;
import java.util.List;

/**
 * Common per-task steps: schedule intervals, durations, cost, revenue and repetition. Subclasses
 * add the necessary profile and the goals.
 */
public abstract class AbstractFactoryTask {

	protected ProcessStatus status = ProcessStatus.TASK_COMPLETED;

	//---------------------------------- new profile to create -------------------------------------

	public abstract ProcessStatus createProfileNecessary(AbstractProcessTask task,
			SetProfileAvailable setProfileAvailable,List<AbstractPriorityProfile> listPriorityProfile,
			SchedulerConstraint schedulerConstraint,FactoryPoolObject factoryPoolObject);

	public abstract void createGoals(AbstractProcessTask task,ITaskProcess clientTask);
	//---------------------------------- get the status--------------------------------------------

	public ProcessStatus getStatus() {
		return status;
	}

	//---------------------------------- create the tasks ------------------------------------------

	public ProcessStatus createRequirementCoefficient(ITaskProcess clientTask,AbstractProcessTask task){

		ProcessStatus result = ProcessStatus.TASK_COMPLETED;


		return result;
	}


	public ProcessStatus createScheduleTask(ITaskProcess clientTask,AbstractProcessTask task,
			boolean enableCalculateTaskDuration){

		ProcessStatus result = ProcessStatus.TASK_COMPLETED;
		LinkedList<IInterval> listIntervalTaskFromClient = null;

		// get the list from client----------------------

		try {

			// An interval list that throws or is null gives ERR_DATA_TASK_NO_SCHEDULE.
			// prepareSchedule runs only when a list exists.
			listIntervalTaskFromClient = clientTask.getListIntervalTask() ;

		} catch (Exception e) {

			e.printStackTrace();

			result = ProcessStatus.ERR_DATA_TASK_NO_SCHEDULE ;
		}

		if(result.getType()!=TypeStatus.ERROR){


			if(listIntervalTaskFromClient!=null){

				//prepare work data
				task.prepareSchedule(listIntervalTaskFromClient);


			}else{

				//no intervals in projects
				result = ProcessStatus.ERR_DATA_TASK_NO_SCHEDULE ;
			}

			return result ;

		}else{

			//error
			return result ;

		}

	}

	/**
	 * setMinDurationData runs first. It also sets the task's processing time to the client minimum
	 * duration.
	 */
	public void setData(ITaskProcess clientTask,AbstractProcessTask task,
			SchedulerConstraint schedulerConstraint){

		// adjust the duration
		setMinDurationData(clientTask,task,schedulerConstraint);


		//set the user priority
		task.setUserPriority(clientTask.getUserPriority());

		// set the inProgress
		task.setInProgress(clientTask.getInProgress());

		//counting data
		TypeCounting typeCostCounting = null ;

		typeCostCounting = clientTask.getTypeCostCounting();

		// Cost and revenue objects are created only when the counting type is not NO. Otherwise
		// they are not set.
		if(typeCostCounting!=TypeCounting.NO){

			Cost cost = new Cost(typeCostCounting,clientTask.getCostValue()) ;

			task.setCost(cost);

		}

		typeCostCounting = clientTask.getTypeRevenueCounting();

		if(typeCostCounting!=TypeCounting.NO){

			Revenue revenue = new Revenue(typeCostCounting,clientTask.getRevenueValue()) ;

			task.setRevenue(revenue);

		}


	}

	/**
	 * The four duration values start at the client minimum with no interval cap. Only a day
	 * schedule with intensity below 1 changes them.
	 */
	private void setMinDurationData(ITaskProcess clientTask,AbstractProcessTask task,
			SchedulerConstraint schedulerConstraint){

		long minDuration = 0l ;
		double intensity = 0.0d ;
		MinDurationData minDurationData = null ;
		long remain = 0 ;
		long lengthDay = 0l ;

		lengthDay = schedulerConstraint.getLengthDay();

		//get the object which contains the min duration
		minDurationData = task.getMinDurationData();

		//get min duration from the client task
		minDuration = clientTask.getMinDuration() ;

		//initial duration of task
		task.setProcessingTime(minDuration);

		//get the max possible intensity for one try to schedule
		intensity = task.getMaxIntensity() ;

		//set value--------------------------------------------------
		minDurationData.setClientMinDuration(minDuration);
		// Long.MAX_VALUE means the planning interval does not limit the duration.
		minDurationData.setMaxDurationByScheduleInterval(Long.MAX_VALUE);
		minDurationData.setAdjustedMinDurationSchedule(minDuration);
		minDurationData.setAdjustedMinDurationNoSchedule(minDuration);

		// Example: minDuration 20, lengthDay 8, intensity 0.5 give schedule 10, interval maximum
		// 4, 2 whole days, remainder 4, and no-schedule 16+2=18.
		if( schedulerConstraint.isDaySchedule() && intensity < 1){

			long numberOfDay = 0l ;

			//adjust the duration dues to the planning interval------
			minDurationData.setAdjustedMinDurationSchedule((long) ( minDuration * intensity) );

			//adjust the max duration given planning interval----------
			minDurationData.setMaxDurationByScheduleInterval( (long) (intensity * lengthDay) );

			//adjust the min duration given the profile of capacity for several days-------------------------
			numberOfDay = minDuration/lengthDay ;

			// Only the partial last day is scaled by intensity, and the cast truncates toward
			// zero. Full days keep their whole length.
			remain = minDuration - (numberOfDay*lengthDay) ;

			minDurationData.setAdjustedMinDurationNoSchedule( (numberOfDay * lengthDay) +
					(long) (remain * intensity) );

		}

	}

	/**
	 * Only fixed-load tasks get repetition data. A count of zero or less leaves the task without
	 * any.
	 */
	public void setRepetitionData(ITaskProcess clientTask,AbstractProcessTask task){

		if(task instanceof TaskFixedLoad){

			int repetition = 1 ;
			double dropQty = 0.0d ;

			AbstractRepetitionData repetitionData	 = null ;
			List<IInterval> listInterval = null ;

			repetition = clientTask.getNumberOfRepetition();

			dropQty = clientTask.getOneRepetitionDropQty();

			if(repetition>0){

				// A single repetition needs none of the interval or limit data read below.
				if(repetition==1){

					//one repetition
					repetitionData = new OneRepetition() ;

				}else{

					// Several repetitions read the intervals, loads, end limit and interval length
					// from the client.
					repetitionData = new SeveralRepetition(repetition,dropQty,task,
							clientTask.getMinDurationOneRepetition());

					//get the list from client--------------------
					listInterval = clientTask.getListIntervalRepetition();

					//create work data in the repetition
					repetitionData.setListIntervalRepetition(task,listInterval,
							clientTask.getRepetitionLoad(),clientTask.getRepetitionIntensity(),
							clientTask.getRepetitiveTotalLoad());

					//set the type of constraint repetitive task
					repetitionData.setTypeRepetitionLimit(clientTask.getTypeRepetitionLimit());

					//set the constraint end limit
					repetitionData.setConstraintEndDate(clientTask.getHigherEndDate());

					//length interval
					repetitionData.setLengthIntervalRepetition(clientTask.getLengthIntervalRepetition());


				}

				//created object will add into the task
				task.setRepetitionData(repetitionData);

			}else{

				//no repetition
				return;

			}

		}else{

			//not a fixed task


			return;

		}

	}


}
