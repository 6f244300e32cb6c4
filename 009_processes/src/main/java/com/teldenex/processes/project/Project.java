/*
 * Concrete project that keeps its tasks in a linked list and builds a date goal from the client
 * project's goals at construction. Each added fixed-load task raises the count the completion
 * tracker must reach, and each fixed-load task reported through updateCompleteState advances it.
 * When the tracker reports completion and a profile has been chosen, that profile receives the
 * project's end date and is released. updateGoals recomputes completion and the date span before
 * recalculating the goal.
 */
package com.teldenex.processes.project;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.goal.ProjectGoal;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.state.CompleteState;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskFixedLoad;

import java.util.LinkedList;
import java.util.Map;

/**
 * Process Project.
 * Is managed in the algorithm and contains the assignment of a task.
 */
public class Project extends AbstractProcessProject {
	
	/** Permanent necessary profile of the project. */
	private ProfileNecessaryProject profileNecessaryPermanent = null;
	
	/** Profile used for the planning (only done for the project). */
	private ProfileAvailable profileAvailableChoosen = null;

	/**
	 * Construction.
	 * 
	 * @param p Associated Data of the project (interface with the user).
	 */
	public Project(IProject p) {
		super();
		this.clientProject = p;

		this.listTask = new LinkedList<AbstractProcessTask>();
		this.completeState = new CompleteState();

		// Relies on clientProject being set just above, because createGoals reads its goals
		// without checking it for null.
		createGoals();
	}
	
	public void addTask(AbstractProcessTask t){
		if (this.listTask != null) {
			this.listTask.add(t);
			updateDataProject(t);
		}
	}

	private void updateDataProject(AbstractProcessTask t) {
		// Only fixed-load tasks count toward completion, matching how updateCompleteState advances
		// the tracker.
		if (t instanceof TaskFixedLoad) {
			this.completeState.increaseValueToReach();
		}
	}
	
	@Override
	public void updateTotalLoad() {
		// Reset before summing so that repeated calls do not accumulate; null tasks are skipped.
		this.totalLoad = 0;
		if (this.listTask != null) {
			for (AbstractProcessTask t : this.listTask) {
				if (t != null) {
					this.totalLoad = this.totalLoad + t.getTotalLoad();
				}
			}
		}
	}
	
	@Override
	public void setCalculatedPriority(int p) {
		if (listTask != null) {
			for (AbstractProcessTask t : listTask) {
				if (t != null) {
					t.setCalculatedPriority(p);
				}
			}
		}
	}
	
	@Override
	public void updateGoals() {
		updateProjectData();
		if (this.goal != null) {
			// An incomplete project marks the goal as extended before it is recalculated from the
			// span found by updateProjectData.
			if (!this.completed) {
				this.goal.setExtended(true);
			} else {
				this.goal.setExtended(false);
			}
			this.goal.calculateGoal(this.startDate, this.endDate);
		}
	}
	
	private void createGoals() {
		Map<TypeGoal, Long> map = null;
		Long value = null;

		map = this.clientProject.getGoals();
		if (map != null) {
			// Only a DATE entry creates a goal; a missing map or entry leaves the goal null, and
			// getDateGoal then returns 0.
			value = map.get(TypeGoal.DATE);
			if (value != null) {
				goal = new ProjectGoal(this, value, TypeGoal.DATE);
			}
		}
	}

	@Override
	public ProfileNecessaryProject getProfileNecessaryPermanent() {
		return profileNecessaryPermanent;
	}

	@Override
	public void setProfileNecessaryPermanent(ProfileNecessaryProject profileNecessaryPermanent) {
		this.profileNecessaryPermanent = profileNecessaryPermanent;
	}
	

	@Override
	public void terminate() {
		super.terminate();
		profileAvailableChoosen = null;
	}
	

	@Override
	public void restoreValue() {
		super.restoreValue();
		profileAvailableChoosen = null;
		// Resets the tracker in place, or rebuilds it when terminate has cleared it.
		if (completeState != null) {
			completeState.restoreValue();
		}
		else {
			completeState = new CompleteState();
		}
	}
	

	/**
	 * @return the profileAvailableChoosen
	 */
	public ProfileAvailable getProfileAvailableChoosen() {
		return profileAvailableChoosen;
	}

	/**
	 * @param profileAvailableChoosen the profileAvailableChoosen to set
	 */
	public void setProfileAvailableChoosen(
			ProfileAvailable profileAvailableChoosen) {
		this.profileAvailableChoosen = profileAvailableChoosen;
	}

	@Override
	public void updateCompleteState(AbstractProcessTask task) {
		super.updateCompleteState(task);
		// Runs after the base class has widened endDate with this task, so the chosen profile
		// receives a span that includes it.
		if (completeState.isCompleted() && profileAvailableChoosen != null) {
			profileAvailableChoosen.updatePermanentData(this.endDate);
			profileAvailableChoosen.setUsedPermanent(false);
		}
	}
}
