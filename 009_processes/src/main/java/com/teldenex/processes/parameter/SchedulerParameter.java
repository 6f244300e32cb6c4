package com.teldenex.processes.parameter;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Fourni les éléments nécessaires à la planification des taches.
 */
public class SchedulerParameter {

	/**
	 * Scheduler, planner and constraint are kept only here. They stay null until set, and the
	 * setters do no checks.
	 */
	private ISchedulerProcess clientScheduler = null;
	private ITaskPlanner planner = null;
	private SchedulerConstraint schedulerConstraint =null;
	private PlannerParameter plannerParameter=null;
	
	/**
	 * Constructeur par défaut.
	 */
	public SchedulerParameter() {
		// Task set, profile set and type scheme are stored in this single PlannerParameter.
		// getPlannerParameter returns the same instance, so writes through either object are seen
		// by both.
		this.plannerParameter = new PlannerParameter(); 
	}

	/**
	 * Renvoi le planificateur stocké.
	 * @return ISchedulerProcess
	 */
	public ISchedulerProcess getClientScheduler() {
		return this.clientScheduler;
	}

	/**
	 * Positionne le planificateur.
	 * @param clientScheduler. Cette méthode permet de paramètrer le planificateur à utiliser pour la planification des taches.
	 */
	public void setClientScheduler(ISchedulerProcess clientScheduler) {
		this.clientScheduler=clientScheduler;
	}
	
	/**
	 * Renvoi l'algorithme de planification.
	 * @return ITaskPlanner
	 */
	public ITaskPlanner getPlanner() {
		return planner;
	}

	/**
	 * Assigne l'algorithme de planification.
	 * @param planner
	 */
	public void setPlanner(ITaskPlanner planner) {
		this.planner = planner;
	}
	
	
	/**
	 * Renvoi l'ensemble des taches à planifier. 
	 * @return ISetProcessTask. Les taches ne doivent pas encore être planifier.
	 */
	public ISetProcessTask getSetTask() {
		// Null until setSetTask is called, since the nested holder starts empty.
		return plannerParameter.getSetTask();
	}

	/**
	 * Stocker l'ensemble des taches à planifier. Les taches ne doivent pas encore être planifier.
	 * @param setTask
	 */
	public void setSetTask(ISetProcessTask setTask) {
		this.plannerParameter.setSetTask(setTask);
	}
	
	/**
	 * Renvoi l'ensemble des profiles d'utilisation du centre.
	 * @return SetProfileAvailable
	 */
	public SetProfileAvailable getSetProfileAvailable() {
		return plannerParameter.getSetProfileAvailable();
	}

	/**
	 * Positionne les profiles d'utilisations du centre.
	 * @param setProfileAvailable
	 */
	public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable) {
		plannerParameter.setSetProfileAvailable(setProfileAvailable);
	}
	
	/**
	 * Permet l'ajout d'une contrainte sur la planification. Cette contrainte va permettre:
	 * 		- start : date de début d'une tache ne doit être inférieur à cette date.Eviter les creux.
	 * 		- limitEnd : date de fin d'une tâches ne doit être supérieur à celle ci. Les taches se planifie suivant l'ordre défini.
	 * 		- end: fin de la dernière tache ne doit être supérieur à cette date.
	 * @param schedulerConstraint. SchedulerConstraint
	 */
	public void setSchedulerConstraint(SchedulerConstraint schedulerConstraint) {
		// Replaces any previous constraint; null is accepted.
		this.schedulerConstraint=schedulerConstraint;
	}
	
	/**
	 * Renvoi la contrainte de planification.
	 * @return
	 */
	public SchedulerConstraint getSchedulerConstraint()
	{
		return this.schedulerConstraint;
	}

	public ITypeScheme getTypeScheme() {
		return plannerParameter.getTypeScheme();
	}

	public void setTypeScheme(ITypeScheme typeScheme) {
		plannerParameter.setTypeScheme(typeScheme);
	}

	/**
	 * Returns the live instance, not a copy.
	 */
	public PlannerParameter getPlannerParameter() {
		return plannerParameter;
	}
}
