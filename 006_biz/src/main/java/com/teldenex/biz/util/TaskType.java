/*
 * Sorts tasks into nine kinds and gives each kind a new achieved-rate calculator through getRater.
 * typeOf(BTask) unwraps the task with BWrapper.TASK and passes it to typeOf(ITask). That method
 * tests the container interfaces first and hands unique tasks to typeOf(IUniqueTask). Any class
 * outside these interfaces raises IllegalArgumentException.
 */
package com.teldenex.biz.util;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.model.task.IFictitiousTask;
import com.teldenex.biz.model.task.IGroupLinkTask;
import com.teldenex.biz.progress.rate.AchievedRateCalculator;
import com.teldenex.biz.progress.rate.FictitiousAchievedRate;
import com.teldenex.biz.progress.rate.GroupLinkAchievedRate;
import com.teldenex.biz.progress.rate.MilestoneAchievedRate;
import com.teldenex.biz.progress.rate.RecurrentTaskAchievedRate;
import com.teldenex.biz.progress.rate.SingleTaskAchievedRate;
import com.teldenex.biz.progress.rate.TaskContainerAchievedRate;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.IProjectFolder;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.IRootContainer;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.ITaskGroup;
import com.teldenex.biz.task.IUniqueTask;

/**
 * Task types
 */
public enum TaskType {

	/**
	 * All four container kinds use TaskContainerAchievedRate, and each getRater call returns a
	 * new, unshared instance.
	 */
	ROOT_CONTAINER {
		@Override
		public TaskContainerAchievedRate getRater() {
			return new TaskContainerAchievedRate();
		}
	},
	PROJECT_FOLDER {
		@Override
		public TaskContainerAchievedRate getRater() {
			return new TaskContainerAchievedRate();
		}
	},
	PROJECT {
		@Override
		public TaskContainerAchievedRate getRater() {
			return new TaskContainerAchievedRate();
		}
	},
	TASK_GROUP {
		@Override
		public TaskContainerAchievedRate getRater() {
			return new TaskContainerAchievedRate();
		}
	},
	SINGLE_TASK {
		@Override
		public SingleTaskAchievedRate getRater() {
			return new SingleTaskAchievedRate();
		}
	},
	MILESTONE {
		@Override
		public MilestoneAchievedRate getRater() {
			return new MilestoneAchievedRate();
		}
	},
	RECURRENT_TASK {
		@Override
		public RecurrentTaskAchievedRate getRater() {
			return new RecurrentTaskAchievedRate();
		}
	},
	FICTITIOUS {
		@Override
		public FictitiousAchievedRate getRater() {
			return new FictitiousAchievedRate();
		}
	},
	GROUP_LINK {
		@Override
		public GroupLinkAchievedRate getRater() {
			return new GroupLinkAchievedRate();
		}
	};

	/**
	 * Each constant narrows this return type to its own calculator class.
	 */
	public abstract AchievedRateCalculator<?> getRater();

	public static TaskType typeOf(BTask task) {
		return typeOf(BWrapper.TASK.unwrap(task));
	}

	public static TaskType typeOf(ITask task) {

		// The checks run in order and the first match wins. For example, an object that is both
		// ITaskGroup and IProject is reported as TASK_GROUP.
		if (task instanceof ITaskContainer) {
			if (task instanceof ITaskGroup)
				return TASK_GROUP;
			if (task instanceof IProject)
				return PROJECT;
			if (task instanceof IProjectFolder)
				return PROJECT_FOLDER;
			if (task instanceof IRootContainer)
				return ROOT_CONTAINER;
			// A container that matches none of the four interfaces throws here and is never tested
			// as a unique task.
			throw new IllegalArgumentException("Unexpected class : "
					+ task.getClass());
		}

		if (task instanceof IUniqueTask)
			return typeOf((IUniqueTask) task);

		throw new IllegalArgumentException("Unexpected class : "
				+ task.getClass());
	}

	public static TaskType typeOf(IUniqueTask task) {

		// The order decides overlapping types. For example, a task implementing both
		// IRecurrentTask and ISingleTask yields RECURRENT_TASK, and an IFictitiousTask is caught
		// before any other test.
		if (task instanceof IFictitiousTask) {
			return FICTITIOUS;
		}
		if (task instanceof IGroupLinkTask) {
			return GROUP_LINK;
		}
		if (task instanceof IRecurrentTask) {
			return RECURRENT_TASK;
		}
		if (task instanceof ISingleTask) {
			return SINGLE_TASK;
		}
		if (task instanceof IMilestone) {
			return MILESTONE;
		}

		throw new IllegalArgumentException("Unexpected class : "
				+ task.getClass());
	}

	public boolean isSingleTask() {
		// Both SINGLE_TASK and RECURRENT_TASK count as single tasks; every other kind returns
		// false.
		if (equals(SINGLE_TASK) || equals(RECURRENT_TASK))
			return true;
		return false;
	}
}
