package com.teldenex.biz.planner.task;

import com.teldenex.biz.Application;
import com.teldenex.biz.app.ApplicationAssert;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.task.TaskService;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Task Load Manager
 */
public class TaskLoadManager {

	/**
	 * Validation test
	 * 
	 * @param validationLoad
	 * @param duration
	 * @param intensity
	 * @param progressionRate
	 * @return true if the load of the remaining duration covers the validation load
	 */
	public static boolean isValid(Load validationLoad, Duration duration, double intensity, Double progressionRate) {
		ApplicationAssert.assertApplication(Application.VEGA);

		Duration realDuration = duration;

		if (progressionRate != null && progressionRate > 0) {
			// Only the unprogressed share of the duration counts. For example, 10 h at rate 0.25
			// leaves 7.5 h. The cast truncates to whole milliseconds. A null or non-positive rate
			// keeps the full duration.
			realDuration = new Duration((long) (realDuration.getMillis() * (1d - progressionRate)));
		}

		Load totalLoad = new Load(realDuration.getMillis(), intensity);

		// A shortfall of up to one volume unit still passes: total 99 against 100 is valid, 98 is
		// not.
		if ((totalLoad.getVolume() - validationLoad.getVolume()) >= -1)
			return true;
		else
			return false;
	}

	/**
	 * the total load
	 */
	private final Load totalLoad;

	/**
	 * the remaining load
	 */
	private final Load remainingLoad;

	/**
	 * the validated load
	 */
	private final Load validatedLoad;

	/**
	 * the achieved load
	 */
	private final Load achievedLoad;

	/**
	 * the full achievement
	 */
	private final boolean achievedMilestone;

	/**
	 * the full validation
	 */
	private final boolean validatedMilestone;

	/**
	 * whether the task is a milestone
	 */
	private final boolean milestone;

	/**
	 * Load Manager with all loads set to zero
	 */
	public TaskLoadManager() {
		remainingLoad = totalLoad = validatedLoad = achievedLoad = Load.ZERO;
		achievedMilestone = validatedMilestone = milestone = false;
	}

	/**
	 * Load Manager with all loads (used by rules)
	 * 
	 * @param achieved
	 * @param validated
	 * @param remaining
	 */
	public TaskLoadManager(final Load achieved, final Load validated, final Load remaining) {
		this.validatedLoad = validated;
		this.achievedLoad = achieved;
		this.remainingLoad = remaining;
		// Here remaining is taken as given, and the total is the sum of all three.
		this.totalLoad = validated.plus(remaining).plus(achieved);
		this.milestone = false;
		this.achievedMilestone = false;
		this.validatedMilestone = false;
	}

	/**
	 * Constructor
	 * 
	 * @param task
	 * @param progress
	 * @param maxOccurrences
	 */
	private TaskLoadManager(final IUniqueTask task, final PlanProgress progress, final int maxOccurrences) {
		// The load of one occurrence times maxOccurrences. The unique-task constructors pass 1.
		this.totalLoad = TaskService.getTotalLoad(task, progress).multiply(maxOccurrences);

		// A zero total means every load is zero. A milestone then takes its state from the
		// validation interval and from progress.
		if (this.totalLoad.isNull()) {
			remainingLoad = validatedLoad = achievedLoad = Load.ZERO;

			if (task instanceof IMilestone) {
				this.validatedMilestone = ((task) != null && (task.getTaskValidation() != null) && (task
						.getTaskValidation().getInterval() != null));

				if (progress != null) {
					// Counts as achieved only at exactly 100 % progress.
					this.achievedMilestone = progress.getPercentage(task) == 1d;
				} else {
					this.achievedMilestone = false;
				}

				milestone = true;
			} else {
				this.achievedMilestone = this.validatedMilestone = milestone = false;
			}

		} else {

			// Empty progress is treated the same as no progress.
			if (progress != null && !progress.isEmpty()) {
				this.achievedLoad = progress.getAchievedLoad(task);
			} else {
				this.achievedLoad = Load.ZERO;
			}

			Load vLoad = ValidationService.getValidationQuantity(task);

			// A non-zero validation is reduced by the quantity ValidationService gives for the
			// validation and the achieved interval. That interval is null without progress.
			if (vLoad.isNull()) {
				this.validatedLoad = vLoad;
			} else {
				Load conflictedValidatedLoad = null;
				conflictedValidatedLoad = ValidationService.getValidationQuantity(task.getTaskValidation(),
						(progress == null) ? null : progress.getAchievedInterval(task));
				this.validatedLoad = vLoad.minus(conflictedValidatedLoad);
			}

			// For example, 100 total minus 30 achieved minus 20 validated leaves 50 remaining.
			this.remainingLoad = this.totalLoad.minus(this.achievedLoad).minus(this.validatedLoad);

			achievedMilestone = validatedMilestone = false;
			milestone = false;

		}

	}

	/**
	 * Constructor for a recurrent task
	 * 
	 * @param task
	 * @param progress
	 * @param maxOccurrences
	 */
	public TaskLoadManager(final IRecurrentTask task, final PlanProgress progress, final int maxOccurrences) {
		// The cast selects the private constructor. Without it the call would resolve to this
		// constructor itself.
		this((IUniqueTask) task, progress, maxOccurrences);
	}

	/**
	 * Constructor taking a plan progress
	 * 
	 * @param task
	 * @param progress
	 */
	public TaskLoadManager(final IUniqueTask task, final PlanProgress progress) {
		this((IUniqueTask) task, progress, 1);
	}

	/**
	 * Constructor
	 * 
	 * @param task
	 */
	public TaskLoadManager(final IUniqueTask task) {
		this(task, null);
	}

	/**
	 * @return the total load for that task
	 */
	public Load getTotalLoad() {
		return this.totalLoad;
	}

	/**
	 * @return the validated load for that task
	 */
	public Load getValidatedLoad() {
		return this.validatedLoad;
	}

	/**
	 * @return the achieved load for that task
	 */
	public Load getAchievedLoad() {
		return this.achievedLoad;
	}

	/**
	 * @return the remaining load for that task
	 */
	public Load getRemainingLoad() {
		return this.remainingLoad;
	}

	/**
	 * @return the remaining percentage for that task
	 */
	public double getRemainingPercentage() {
		// A zero total returns 0 instead of dividing by it.
		if (this.totalLoad.isNull()) {
			return 0;
		} else {
			return this.remainingLoad.divide(this.totalLoad);
		}
	}

	/**
	 * @return the achieved percentage for that task
	 */
	public double getAchievedPercentage() {
		// A milestone marked achieved counts as 100 % even though its loads are zero.
		if (achievedMilestone) {
			return 1;
		} else if (this.totalLoad.isNull()) {
			return 0;
		} else {
			return this.achievedLoad.divide(this.totalLoad);
		}
	}

	/**
	 * @return the validated percentage for that task
	 */
	public double getValidatedPercentage() {
		if (validatedMilestone) {
			return 1;
		} else if (this.totalLoad.isNull()) {
			return 0;
		} else {
			return this.validatedLoad.divide(this.totalLoad);
		}
	}

	/**
	 * @return true if the task has a remaining load
	 */
	public boolean isRemainingLoad() {
		return !this.remainingLoad.isNull();
	}

	/**
	 * @return true if the task has a achieved load
	 */
	public boolean isAchievedLoad() {
		if (achievedMilestone) {
			return true;
		}
		return !this.achievedLoad.isNull();
	}

	/**
	 * @return true if the task has a validated load
	 */
	public boolean isValidatedLoad() {
		if (validatedMilestone) {
			return true;
		}
		return !this.validatedLoad.isNull();
	}

	/**
	 * @return true if the task is a task load
	 */
	public boolean isLoad() {
		return !this.totalLoad.isNull();
	}

	/**
	 * @return the task impacted percentage
	 */
	public double getImposedPercentage() {
		// Capped at 1: for example, 0.7 validated plus 0.5 achieved gives 1.
		return Math.min(1, getValidatedPercentage() + getAchievedPercentage());
	}

	@Override
	public int hashCode() {
		// totalLoad is left out here and in equals. Every constructor makes it the sum of
		// achieved, validated and remaining, or zero when all three are zero.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((achievedLoad == null) ? 0 : achievedLoad.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (achievedMilestone ? 1231 : 1237);
		result = prime * result + (milestone ? 1231 : 1237);
		result = prime * result + ((remainingLoad == null) ? 0 : remainingLoad.hashCode());
		result = prime * result + ((validatedLoad == null) ? 0 : validatedLoad.hashCode());
		result = prime * result + (validatedMilestone ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, so a subclass instance is never equal to a TaskLoadManager.
		if (getClass() != obj.getClass()) {
			return false;
		}
		TaskLoadManager other = (TaskLoadManager) obj;
		if (achievedLoad == null) {
			if (other.achievedLoad != null) {
				return false;
			}
		} else if (!achievedLoad.equals(other.achievedLoad)) {
			return false;
		}
		if (achievedMilestone != other.achievedMilestone) {
			return false;
		}
		if (milestone != other.milestone) {
			return false;
		}
		if (remainingLoad == null) {
			if (other.remainingLoad != null) {
				return false;
			}
		} else if (!remainingLoad.equals(other.remainingLoad)) {
			return false;
		}
		if (validatedLoad == null) {
			if (other.validatedLoad != null) {
				return false;
			}
		} else if (!validatedLoad.equals(other.validatedLoad)) {
			return false;
		}
		if (validatedMilestone != other.validatedMilestone) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder(new StringBuilder("Task load manager for a total of ").append(totalLoad)
				.toString());

		if (!milestone) {
			if (!achievedLoad.isNull()) {
				sb.append(new StringBuilder("\nAchieved : ").append(achievedLoad).toString());
			}

			if (!validatedLoad.isNull()) {
				sb.append(new StringBuilder("\nValidated : ").append(validatedLoad).toString());
			}

			if (!remainingLoad.isNull()) {
				sb.append(new StringBuilder("\nRemaining : ").append(remainingLoad).toString());
			}
		} else {
			sb.append(new StringBuilder("\nMilestone : ").append(achievedMilestone ? "achieved" : "not achieved")
					.append(validatedMilestone ? "validated" : "not validated").toString());
		}

		return sb.toString();
	}
}
