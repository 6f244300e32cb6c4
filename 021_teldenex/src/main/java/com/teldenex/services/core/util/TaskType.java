/*
 * Enumerates the concrete kinds of task and maps a Task object to its kind by instanceof checks,
 * with containers and unique tasks handled by separate overloads.
 */
package com.teldenex.services.core.util;

import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;

public enum TaskType {

	ROOT_CONTAINER,
	PROJECT_FOLDER,
	PROJECT,
	TASK_GROUP,
	SINGLE_TASK,
	MILESTONE,
	RECURRENT_TASK;

	/**
	 * Containers are checked against TaskGroup, Project, ProjectFolder and RootContainer in that
	 * order, and the first match wins; any other container class, or a task that is neither a
	 * container nor a UniqueTask, gets an IllegalArgumentException naming its class.
	 */
	public static TaskType typeOf(final Task task) {
		if(task instanceof TaskContainer) {
			if(task instanceof TaskGroup) {
				return TASK_GROUP;
			} else if(task instanceof Project){
				return PROJECT;
			} else if(task instanceof ProjectFolder) {
				return PROJECT_FOLDER;
			} else if(task instanceof RootContainer) {
				return ROOT_CONTAINER;
			} else {
				throw new IllegalArgumentException("Unexpected class : " + task.getClass());
			}
		} else if(task instanceof UniqueTask) {
				// The cast selects the UniqueTask overload at compile time, so this does not call
				// the same method again.
				return typeOf((UniqueTask) task);
		} else {
			// A null task fails every instanceof test and reaches this branch, where getClass
			// throws a NullPointerException.
			throw new IllegalArgumentException("Unexpected class : " + task.getClass());
		}
	}

	/**
	 * Checks RecurrentTask, SingleTask and Milestone in that order; any other UniqueTask class is
	 * rejected.
	 */
	public static TaskType typeOf(final UniqueTask task) {
		if(task instanceof RecurrentTask) {
			return RECURRENT_TASK;
		} else if(task instanceof SingleTask) {
			return SINGLE_TASK;
		} else if(task instanceof Milestone) {
			return MILESTONE;
		} else {
			throw new IllegalArgumentException("Unexpected class : " + task.getClass());
		}
	}
}
