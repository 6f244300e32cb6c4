/*
 * Splits a task's total load into achieved, validated and remaining parts, and derives percentages
 * and flags from them. The private constructor does the work for plan tasks: it scales the task's
 * total load by an occurrence count, takes the achieved part from a plan progress and the
 * validated part from the task's validation, and leaves the rest as remaining. The public task
 * constructors all funnel into it. Tasks with no load are described by three boolean milestone
 * flags instead of loads. All state is final and fixed at construction, and a static check
 * compares a progress-reduced duration against a load.
 */
package com.teldenex.biz.planner.task;

import com.teldenex.biz.Application;
import com.teldenex.biz.app.ApplicationAssert;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.task.TaskService;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

@Deprecated
public class TaskLoadManager {

	/**
	 * Shortens the duration by the progression rate before building the load; for example, 10
	 * hours with a rate of 0.3 becomes 7 hours. A null or non-positive rate leaves the duration
	 * unchanged. The result is true when the new load's volume is at most 1 below the validation
	 * load's volume.
	 */
	public static boolean isValid(Load validationLoad,Duration duration,double intensity,Double progressionRate) {
		ApplicationAssert.assertApplication(Application.VEGA);
		Duration realDuration = duration;
		if (progressionRate != null&&progressionRate>0) {
			realDuration = new Duration(((long)(realDuration.getMillis()*(1-progressionRate))));
		}		
		
		Load totalLoad = new Load(realDuration.getMillis(),intensity);
		if (totalLoad.getVolume()-validationLoad.getVolume()>=-1) {
			return true;
		}	
		return false;
	}
	
	
	
	@Deprecated
	public TaskLoadManager() {
		// An empty manager: every load is Load.ZERO and every flag is false.
		this.remainingLoad=validatedLoad=achievedLoad=totalLoad=Load.ZERO;
		this.achievedMilestone=this.validatedMilestone=this.milestone=false;
	}

	@Deprecated
	public TaskLoadManager(Load achieved, Load validated, Load remaining) {
		this.validatedLoad = validated;
		this.achievedLoad = achieved;
		this.remainingLoad = remaining;
		// The total is derived as the sum of the three parts, so remaining keeps the same relation
		// to the others as in the task constructor.
		this.totalLoad = validated.plus(remaining).plus(achieved);
		this.milestone = false;
		this.achievedMilestone = false;
		this.validatedMilestone = false;
	}

	@Deprecated
	private TaskLoadManager(ModelUniqueTask task, PlanProgress progress, int maxOccurrences) {
		// The load of one occurrence times maxOccurrences; for example, 2 hours for 3 occurrences
		// gives 6 hours.
		this.totalLoad = TaskService.getTotalLoad(task, progress).multiply(maxOccurrences);

		// A task without load keeps all loads at zero and records its state only through the
		// milestone flags.
		if (totalLoad.isNull()) {
			this.remainingLoad = this.validatedLoad = this.achievedLoad = Load.ZERO;

			// Only a ModelMilestone sets the milestone flag, and its validated flag requires a
			// validation that has a non-null interval.
			if (task instanceof ModelMilestone) {
				// Validated milestone ?
				this.validatedMilestone = task.getModelValidation() != null
						&& task.getModelValidation().getInterval() != null;

				// Achieved milestone ?
				if (progress != null) {
					// Only a progress percentage of exactly 1 counts as achieved.
					this.achievedMilestone = progress.getPercentage(task) == 1;
				} else {
					this.achievedMilestone = false;
				}
				this.milestone = true;
			} else {
				// Not a milestone => free task
				this.achievedMilestone = this.validatedMilestone = this.milestone = false;
			}
		} else {
			// Progress for achieved load
			if (progress == null || progress.isEmpty()) {
				// With no progress, or an empty one, nothing is achieved.
				this.achievedLoad = Load.ZERO;
			} else {
				this.achievedLoad = progress.getAchievedLoad(task);
			}

			// Validated load
			if (ValidationService.isComplete(task.getModelValidation())) {
				// A complete validation covers the whole total load, whatever the validation
				// quantity is.
				this.validatedLoad = this.totalLoad;
			} else {
				Load vLoad = ValidationService.getValidationQuantity(task);
				if (vLoad.isNull()) {
					this.validatedLoad = vLoad;
				} else {
					// The quantity ValidationService computes for the validation against the
					// progress's achieved interval (a null interval when there is no progress) is
					// taken off vLoad.
					Load conflictedValidatedLoad = ValidationService.getValidationQuantity(task.getModelValidation(),
							progress == null ? null : progress.getAchievedInterval(task));

					// Remaining is then total minus achieved minus validated; with 10 h total, 3 h
					// achieved and 4 h validated, 3 h remain.
					this.validatedLoad = vLoad.minus(conflictedValidatedLoad);
				}
			}

			// Remaining load
			this.remainingLoad = this.totalLoad.minus(this.achievedLoad).minus(this.validatedLoad);

			// A task with load never counts as a milestone, so the percentage getters use its
			// loads alone.
			this.validatedMilestone = false;
			this.achievedMilestone = false;
			this.milestone = false;
		}
	}

	@Deprecated
	public TaskLoadManager(ModelRecurrentTask modelRecurrentTask, PlanProgress progress,
			int maxOccurrences) {
		// Passes the recurrent task to the private constructor as a ModelUniqueTask, together with
		// its occurrence count.
		this((ModelUniqueTask) modelRecurrentTask, progress, maxOccurrences);
	}

	@Deprecated
	public TaskLoadManager(ModelUniqueTask modelUniqueTask, PlanProgress progress) {
		this(modelUniqueTask, progress, 1);
	}

	@Deprecated
	public TaskLoadManager(ModelUniqueTask modelUniqueTask) {
		// With no progress, the achieved load is zero and validation alone splits the total.
		this(modelUniqueTask, null);
	}

	@Deprecated
	public TaskLoadManager(ModelUniqueTask modelUniqueTask, int maxOccurrences) {
		this(modelUniqueTask, null, maxOccurrences);
	}

	// Load getters
	public Load getTotalLoad() {
		return totalLoad;
	}

	public Load getValidatedLoad() {
		return validatedLoad;
	}

	public Load getAchievedLoad() {
		return achievedLoad;
	}

	public Load getRemainingLoad() {
		return remainingLoad;
	}

	// Percentages
	public double getRemainingPercentage() {
		// A ratio of loads, which is 0 for a task without load so that nothing is divided by a
		// null total.
		if (totalLoad.isNull()) {
			return 0;
		}

		return remainingLoad.divide(totalLoad);
	}

	public double getAchievedPercentage() {
		// An achieved milestone reports 100% even though its loads are zero.
		if (achievedMilestone) {
			return 1;
		}
		if (totalLoad.isNull()) {
			return 0;
		}
		return achievedLoad.divide(totalLoad);
	}

	public double getValidatedPercentage() {
		if (validatedMilestone) {
			return 1;
		}
		if (totalLoad.isNull()) {
			return 0;
		}

		return validatedLoad.divide(totalLoad);
	}

	public boolean isRemainingLoad() {
		return !remainingLoad.isNull();
	}

	public boolean isAchievedLoad() {
		if (achievedMilestone) {
			return true;
		}
		return !achievedLoad.isNull();
	}

	public boolean isValidatedLoad() {
		if (validatedMilestone) {
			return true;
		}
		return !validatedLoad.isNull();
	}

	public boolean isLoad() {
		return !totalLoad.isNull();
	}

	private final Load totalLoad;
	private final Load validatedLoad;
	private final Load achievedLoad;
	private final Load remainingLoad;

	private final boolean validatedMilestone;
	private final boolean achievedMilestone;
	private final boolean milestone;

	public double getImposedPercentage() {
		// The validated and achieved shares are added and capped at 1; for example, 0.6 + 0.5
		// gives 1 rather than 1.1.
		return Math.min(1, getValidatedPercentage() + getAchievedPercentage());
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, leaving totalLoad out of both; 1231 and
		// 1237 are the values Boolean.hashCode uses.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.achievedLoad == null) ? 0 : this.achievedLoad.hashCode());
		result = prime * result + (this.achievedMilestone ? 1231 : 1237);
		result = prime * result + (this.milestone ? 1231 : 1237);
		result = prime * result + ((this.remainingLoad == null) ? 0 : this.remainingLoad.hashCode());
		result = prime * result + ((this.validatedLoad == null) ? 0 : this.validatedLoad.hashCode());
		result = prime * result + (this.validatedMilestone ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final TaskLoadManager other = (TaskLoadManager) obj;
		if (this.achievedLoad == null) {
			if (other.achievedLoad != null)
				return false;
		} else if (!this.achievedLoad.equals(other.achievedLoad))
			return false;
		if (this.achievedMilestone != other.achievedMilestone)
			return false;
		if (this.milestone != other.milestone)
			return false;
		if (this.remainingLoad == null) {
			if (other.remainingLoad != null)
				return false;
		} else if (!this.remainingLoad.equals(other.remainingLoad))
			return false;
		if (this.validatedLoad == null) {
			if (other.validatedLoad != null)
				return false;
		} else if (!this.validatedLoad.equals(other.validatedLoad))
			return false;
		if (this.validatedMilestone != other.validatedMilestone)
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Task load manager for a total of " + totalLoad);
		// Milestones print their two flags, while other tasks list only their non-null loads.
		if (!milestone) {
			if (!achievedLoad.isNull()) {
				sb.append("\nAchieved : " + achievedLoad);
			}

			if (!validatedLoad.isNull()) {
				sb.append("\nValidated : " + validatedLoad);
			}

			if (!remainingLoad.isNull()) {
				sb.append("\nRemaining : " + remainingLoad);
			}
		} else {
			sb.append("\nMilestone : " + (achievedMilestone ? "achieved" : "not achieved")
					+ ", " + (validatedMilestone ? "validated" : "not validated"));
		}
		return sb.toString();
	}

	public boolean isAchievedValidated() {
		// True only when some load is validated and the absolute remaining volume is below 5000;
		// for example, a remaining volume of -3000 gives true and 6000 gives false.
		if (this.getValidatedPercentage() == 0) {
			return false;
		}

		long remaining = this.getRemainingLoad().getVolume();
		remaining = Math.abs(remaining);
		if (remaining < 5000) {
			return true;
		}

		return false;
	}
}
