package com.teldenex.processes.factory.parameter;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.parameter.TaskProfileParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Static helpers that fill parameter objects. Each argument is passed to its setter without any
 * check.
 */
public abstract class FactoryParameter {

	/**
	 * Methode de creation des parametres du scheduler
	 * 
	 * @param clientScheduler
	 *            l'interface sur le client
	 * @param constraintScheduler
	 *            ISchedulerConstraint
	 * @param planner
	 *            ITaskPlanner
	 * @param setTask
	 *            Ensemblle de taches de l'antcetre
	 * @param setProfileAvailable
	 *            L'ensemble des profils disponibles
	 * @return SchedulerParameter la creation bien faite
	 */
	public static SchedulerParameter createSchedulerParameter(
			ISchedulerProcess clientScheduler,
			SchedulerConstraint constraintScheduler, ITaskPlanner planner,
			ISetProcessTask setTask, SetProfileAvailable setProfileAvailable) {
		SchedulerParameter result = new SchedulerParameter();
		result.setClientScheduler(clientScheduler);
		result.setPlanner(planner);
		result.setSchedulerConstraint(constraintScheduler);
		result.setSetProfileAvailable(setProfileAvailable);
		result.setSetTask(setTask);
		// The type scheme is read from clientScheduler, so clientScheduler must not be null in
		// this overload.
		result.setTypeScheme(clientScheduler.getTypeScheme());
		return result;
	}
	
	/**
	 * Methode de creation des parametres du scheduler avec un TypeScheme donne
	 * 
	 * @param clientScheduler
	 *            l'interface sur le client
	 * @param constraintScheduler
	 *            ISchedulerConstraint
	 * @param planner
	 *            ITaskPlanner
	 * @param setTask
	 *            Ensemblle de taches de l'antcetre
	 * @param setProfileAvailable
	 *            L'ensemble des profils disponibles
	 * @param clientTypeScheme Le TypeScheme associ&eacute; a la demande du Client
	 * 
	 * @return SchedulerParameter la creation bien faite
	 */
	public static SchedulerParameter createSchedulerParameter(
			ISchedulerProcess clientScheduler,
			SchedulerConstraint constraintScheduler, ITaskPlanner planner,
			ISetProcessTask setTask, SetProfileAvailable setProfileAvailable,
			ITypeScheme clientTypeScheme) {
		SchedulerParameter result = new SchedulerParameter();
		result.setClientScheduler(clientScheduler);
		result.setPlanner(planner);
		result.setSchedulerConstraint(constraintScheduler);
		result.setSetProfileAvailable(setProfileAvailable);
		result.setSetTask(setTask);
		// This overload takes the type scheme from the caller instead of clientScheduler. The two
		// may therefore differ, and clientScheduler is never dereferenced here.
		result.setTypeScheme(clientTypeScheme);
		return result;
	}

	/**
	 * Methode de creation des parametres de profil de tache
	 * 
	 * @param setTask
	 *            L'ensemble des taches
	 * @param setProfileAvailable
	 *            L'ensemble des profils disponibles
	 * @return TaskProfileParameter
	 */
	public static TaskProfileParameter createTaskProfileParameter(
			ISetProcessTask setTask, SetProfileAvailable setProfileAvailable) {
		// Only the profile set and the task set are filled. Any other field keeps
		// TaskProfileParameter's defaults.
		TaskProfileParameter result = new TaskProfileParameter();
		result.setSetProfileAvailable(setProfileAvailable);
		result.setSetTask(setTask);
		return result;
	}
}
