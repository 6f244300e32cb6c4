/*
 * Base for a project handled by the planning algorithm: it wraps the client project, holds its
 * tasks and goal, and tracks the earliest and latest assignment dates and whether its fixed-load
 * tasks are complete. Subclasses supply task addition, load totals, priorities, profiles and goal
 * updates. updateProjectData and updateCompleteState widen the date span from task assignments,
 * and restoreValue resets the span and completion so a new planning pass can start.
 */
package com.teldenex.processes.project;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.goal.ProjectGoal;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.state.CompleteState;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskFixedLoad;

import java.util.List;

/**
 * Process Project.
 * Is managed in the algorithm and contains the assignment of a task.
 * It also contains  a group of tasks.
 */
public abstract class AbstractProcessProject {

	/** Goals. */
	protected ProjectGoal goal = null;

	/** First date of planning. */
	protected long startDate = Long.MAX_VALUE;
	
	/** End date of planning. */
	protected long endDate = Long.MIN_VALUE;

	/** The project is completed. */
	protected boolean completed = false;

	/** Total load (the sum for all the tasks of the project). */
	protected double totalLoad = 0;

	/** Associated client data project. */
	protected IProject clientProject = null;
	
	/** List of tasks (TaskProcess). */
	protected List<AbstractProcessTask> listTask = null;

	/**
	 * Used to see if all the assignments of the intervals of the project are
	 * completed.
	 */
	protected CompleteState completeState = null;

	/**
	 * Empties and drops the task list and the completion tracker; afterwards getTaskCount returns
	 * 0.
	 */
	public void terminate() {
		// list TASK
		if (this.listTask != null) {
			for (AbstractProcessTask t: this.listTask) {
				t = null;
			}
			this.listTask.clear();
		}
		this.listTask = null;
		
		this.completeState = null;
	}
	
	public IProject getClientProject() {
		return this.clientProject;
	}
	
	public double getTotalLoad() {
		return totalLoad;
	}

	public abstract void setCalculatedPriority(int p);

	public String getName() {
		// Falls back to an empty name when no client project is attached.
		String result = "";
		if (clientProject != null) {
			result = clientProject.getName();
		}

		return result;
	}
	
	public int getTaskCount(){
		int result = 0;
		if (this.listTask != null) {
			result = this.listTask.size();
		}
		
		return result;
	}

	public abstract void updateTotalLoad();
	
	public void restoreValue() {
		this.completed = false;
		// These sentinels make the first Math.min and Math.max in updateDataForOneTask take the
		// task's own dates.
		this.startDate = Long.MAX_VALUE;
		this.endDate = Long.MIN_VALUE;
		if (this.goal != null) {
			this.goal.restoreValue();
		}
	}
	
	public boolean isCompleted() {
		return this.completed;
	}
	
	/**
	 * Starts as completed and stops at the first task reported incomplete, so the date span only
	 * covers tasks up to and including that one; with no task list the project counts as
	 * completed.
	 */
	public void updateProjectData() {
		this.completed = true;
		if (listTask != null) {
			for (AbstractProcessTask t : listTask) {
				this.completed = updateDataForOneTask(t);
				if (!completed) {
					break;
				}
			}
		}
	}
	
	private boolean updateDataForOneTask(AbstractProcessTask task) {
		boolean isCompleted = true;

		if (null != task) {
			// Only fixed-load tasks affect completion and the date span; one that is incomplete,
			// or completed only through infinite capacity, still widens the span but makes the
			// result false. Other tasks are only printed when their lowest and highest dates
			// differ, and they return true.
			if (task instanceof TaskFixedLoad) {
				if (task.isComplete() && !task.isCompletedByInfiniteCapacity()) {
					this.startDate = Math.min(this.startDate,
							task.getLowestDateAssignment());
					this.endDate = Math.max(this.endDate,
							task.getHighestDateAssignment());
				} else {
					isCompleted = false;
					this.startDate = Math.min(this.startDate,
							task.getLowestDateAssignment());
					this.endDate = Math.max(this.endDate,
							task.getHighestDateAssignment());
				}
			} else {
				if (task.getLowestDateAssignment() != task
						.getHighestDateAssignment()) {
					System.out.println(task.getName());
					System.out.println(task.getLowestDateAssignment() + " -- "
							+ task.getHighestDateAssignment());
				}
			}
		}

		return isCompleted;
	}

	public ProjectGoal getGoal() {
		return this.goal;
	}
	
	public long getDateGoal() {
		long result = 0;
		if (this.goal != null) {
			result = goal.getValueTraget();
		}
		return result;
	}
	
	public long getStartDate() {
		return this.startDate;
	}
	
	public long getEndDate() {
		return this.endDate;
	}
	
	/**
	 * Counts a fixed-load task toward the completion tracker, then widens the date span with it;
	 * the returned flag is ignored, so completed does not change here.
	 */
	public void updateCompleteState(AbstractProcessTask task) {
		if (task instanceof TaskFixedLoad) {
			completeState.increase();
		}
		this.updateDataForOneTask(task);
	}
	
	public abstract void setProfileAvailableChoosen(ProfileAvailable p);

	public abstract ProfileAvailable getProfileAvailableChoosen();

	public abstract ProfileNecessaryProject getProfileNecessaryPermanent();
	
	public abstract void setProfileNecessaryPermanent(ProfileNecessaryProject pp);

	public abstract void updateGoals();
	
	public abstract void addTask(AbstractProcessTask t);

}
