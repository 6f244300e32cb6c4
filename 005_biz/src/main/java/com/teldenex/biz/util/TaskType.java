/*
 * Classifies task model objects into a fixed set of kinds and gives each kind its own progress
 * calculator. typeOf checks container classes first and hands unique tasks to a second overload,
 * and callers then use getRater on the result to measure achieved progress. isSingleTask groups
 * the kinds that behave as plain single tasks.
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
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelProjectFolder;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelRootContainer;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelTaskGroup;
import com.teldenex.biz.task.ModelUniqueTask;

public enum TaskType {
	/**
	 * The four container kinds all use TaskContainerAchievedRate; only the unique-task kinds below
	 * have their own calculators.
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
	 * Each call builds a new calculator, so no calculator state is shared between callers.
	 */
	public abstract AchievedRateCalculator<?> getRater();

	public static TaskType typeOf(BTask task) {
		// Unwraps the business wrapper to its model task, which then goes through the model-level
		// classification.
		return typeOf(BWrapper.TASK.unwrap(task));
	}

	public static TaskType typeOf(ModelTask task) {

		// Containers are tested before unique tasks; within containers, each subclass test picks
		// exactly one kind.
		if (task instanceof ModelTaskContainer) {
			if (task instanceof ModelTaskGroup) {
				return TASK_GROUP;
			} else if (task instanceof ModelProject) {
				return PROJECT;
			} else if (task instanceof ModelProjectFolder) {
				return PROJECT_FOLDER;
			} else if (task instanceof ModelRootContainer) {
				return ROOT_CONTAINER;
			} else {
				// A container that is none of the four known classes is rejected rather than given
				// a default kind.
				throw new IllegalArgumentException(
						"Unexpected class : " + task.getClass());
			}
		} else if (task instanceof ModelUniqueTask) {
			// The cast selects the ModelUniqueTask overload instead of recursing into this one.
			return typeOf((ModelUniqueTask) task);
		} else {
			// A null task also reaches this branch, where task.getClass() throws
			// NullPointerException instead of IllegalArgumentException.
			throw new IllegalArgumentException(
					"Unexpected class : " + task.getClass());
		}
	}

	public static TaskType typeOf(ModelUniqueTask task) {

		// The interface checks come first, so a task that implements IFictitiousTask and is also a
		// ModelSingleTask is classed as FICTITIOUS, not SINGLE_TASK.
		if (task instanceof IFictitiousTask) {
			return FICTITIOUS;
		} else if (task instanceof IGroupLinkTask) {
			return GROUP_LINK;
		} else if (task instanceof ModelRecurrentTask) {
			return RECURRENT_TASK;
		} else if (task instanceof ModelSingleTask) {
			return SINGLE_TASK;
		} else if (task instanceof ModelMilestone) {
			return MILESTONE;
		} else {
			throw new IllegalArgumentException(
					"Unexpected class : " + task.getClass());
		}
	}

	/**
	 * Only SINGLE_TASK and RECURRENT_TASK give true; milestones, fictitious and group-link tasks
	 * give false.
	 */
	public boolean isSingleTask() {

		if (this.equals(SINGLE_TASK) || this.equals(RECURRENT_TASK)) {
			return true;
		} else {
			return false;
		}
	}
}
