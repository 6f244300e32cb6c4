/*
 * Holds the inputs of a planning run: the type scheme is stored here, while the task set and the
 * available profiles are delegated to a TaskProfileParameter created in the constructor. Because
 * getTaskProfileParameter hands out that same object, changes made through it or through these
 * setters are seen by both.
 */
package com.teldenex.processes.parameter;

import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Fourni les éléments nécessaires à la planification des taches.
 */
public class PlannerParameter {

	private ITypeScheme typeScheme=null;
	private TaskProfileParameter taskProfileParameter=null;
	
	/**
	 * Constructeur par défaut.
	 */
	public PlannerParameter() {
		// Created eagerly so the delegating getters and setters never meet a null holder.
		taskProfileParameter = new TaskProfileParameter();
	}

	
	public ISetProcessTask getSetTask() {
		return taskProfileParameter.getSetTask();
	}


	public void setSetTask(ISetProcessTask setTask) {
		taskProfileParameter.setSetTask(setTask);
	}


	public SetProfileAvailable getSetProfileAvailable() {
		return taskProfileParameter.getSetProfileAvailable();
	}


	public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable) {
		taskProfileParameter.setSetProfileAvailable(setProfileAvailable);
	}


	public ITypeScheme getTypeScheme() {
		return typeScheme;
	}


	public void setTypeScheme(ITypeScheme typeScheme) {
		this.typeScheme = typeScheme;
	}


	public TaskProfileParameter getTaskProfileParameter() {
		return taskProfileParameter;
	}

}
