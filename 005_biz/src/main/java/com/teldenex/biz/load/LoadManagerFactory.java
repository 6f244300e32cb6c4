/*
 * Picks and builds the LoadManager for a task by its runtime kind. Containers get a composite of
 * their unique children. Fictitious and group-link tasks and milestones get flag-only managers.
 * Tasks without requirements or with zero intensity get duration-only managers. Single and
 * recurrent tasks get a full load breakdown from plan progress and, when asked, validation. The
 * shorter overloads fill in empty progress, validation turned on and no boundaries.
 */
package com.teldenex.biz.load;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.model.task.IFictitiousTask;
import com.teldenex.biz.model.task.IGroupLinkTask;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.PatternOccurrence;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.task.TaskService;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.commons.unit.volume.Load;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Utility class for creating load managers.
 */

public class LoadManagerFactory {

	/**
	 * With no task, the result has neither flag set, so it reports everything as remaining.
	 */
	public static LoadManager createLoadManager() {
		return new NullLoadManager(false, false);
	}

	public static LoadManager createLoadManager(ModelTask task) {

		return createLoadManager(task, PlanProgress.EMPTY);

	}

	public static LoadManager createLoadManager(ModelTask task, PlanProgress progress) {

		return createLoadManager(task, progress, true);

	}

	public static LoadManager createLoadManager(ModelTask task, PlanProgress progress, boolean validation) {

		return createLoadManager(task, progress, validation, null);

	}

	/**
	 * A recurrent task is also accepted where a ModelSingleTask is expected, so the recurrent
	 * check must stay before the single-task one. Boundaries only reach recurrent tasks, either
	 * directly or through a container's children.
	 */
	public static LoadManager createLoadManager(ModelTask task, PlanProgress progress, boolean validation,
			Interval boundaries) {

		if (task instanceof ModelTaskContainer) {
			return createTaskContainerLoadManager((ModelTaskContainer) task, progress, validation, boundaries);
		}

		if (task instanceof IFictitiousTask) {
			return createFictitiousLoadManager();
		}

		if (task instanceof IGroupLinkTask) {
			return createFictitiousLoadManager();
		}

		if (task instanceof ModelMilestone) {
			return createMilestoneLoadManager((ModelMilestone) task, progress, validation);
		}

		if (task instanceof ModelRecurrentTask) {
			if (boundaries != null) {
				return createRecurrentTaskLoadManager((ModelRecurrentTask) task, progress, validation, boundaries);
			}
			return createRecurrentTaskLoadManager((ModelRecurrentTask) task, progress, validation);
		}

		if (task instanceof ModelSingleTask) {
			return createSingleTaskLoadManager((ModelSingleTask) task, progress, validation);
		}

		throw new UnsupportedOperationException("Unexpected object : " + task);

	}

	static LoadManager createMilestoneLoadManager(ModelMilestone milestone, PlanProgress progress, boolean validation) {

		double percentage = progress.getPercentage(milestone);

		// Only an exact 1.0 counts as achieved; a value such as 0.999 leaves the milestone not
		// achieved.
		boolean achieved = (percentage == 1.0);

		// The validated flag stays false when validation is not asked for, and NullLoadManager
		// drops it anyway once the milestone is achieved.
		boolean validated = validation ? ValidationService.isComplete(milestone.getModelValidation()) : false;

		return new NullLoadManager(validated, achieved);

	}

	static LoadManager createFictitiousLoadManager() {
		return new NullLoadManager(false, false);
	}

	static LoadManager createSingleTaskLoadManager(ModelSingleTask task, PlanProgress progress, boolean validation) {

		if (task.getModelRequirements().isEmpty()) {
			return createNoReqSingleTaskLoadManager(task);
		}

		// Initialize all quantities to zero

		Load validatedLoad = Load.ZERO;
		Load remainingLoad = Load.ZERO;
		Duration remainingDuration = Duration.ZERO;

		// Nothing to calculate without a total load

		Load totalLoad = TaskService.getTotalLoad(task, progress);

		if (totalLoad.isNull()) {
			// A zero total gives a flag-only manager marked achieved; because achieved overrides
			// validated, the validation flag passed here has no visible effect.
			return new NullLoadManager(task.getModelValidation() != null, true);
		}

		// Total duration

		Duration totalDuration = progress.getTotalDuration(task);

		// Calculate each load component

		Load achievedLoad = progress.getAchievedLoad(task);

		// Over-achievement: the achieved load becomes the new total and the duration is worked out
		// again from the intensity, e.g. a volume of 7,200,000 at intensity 2.0 gives 3,600,000
		// ms; validated and remaining stay zero.
		if (achievedLoad.compareTo(totalLoad) > 0) {

			// The task has been over-achieved !!!

			totalLoad = achievedLoad;
			totalDuration = new Duration((long) (achievedLoad.getVolume() / task.getIntensity()));

		} else {

			// The task has been partially or not achieved

			validatedLoad = Load.ZERO;

			// When both the achieved and validated loads are non-zero, the validation quantity
			// inside the achieved interval is subtracted, so work already achieved is not also
			// counted as validated.
			if (validation) {
				validatedLoad = ValidationService.getValidationQuantity(task);
				if (!achievedLoad.isNull() && !validatedLoad.isNull()) {
					Load conflictedValidatedLoad = ValidationService.getValidationQuantity(//
							task.getModelValidation(), progress.getAchievedInterval(task));
					// Exclude conflicted portion of validated load
					validatedLoad = validatedLoad.minus(conflictedValidatedLoad);
				}
			}

			// Only after, the remaining quantity can be calculated

			remainingLoad = totalLoad.minus(validatedLoad).minus(achievedLoad);

			// Example: a total of 100, validated 5 and achieved 99 leave remaining at -4;
			// validated 5 is more than 4, so it drops to 1. Otherwise validated is cleared and any
			// excess is taken off achieved.
			if (remainingLoad.getVolume() < 0) {

				// Some achieved volume has been lost
				Load absolute = new Load(Math.abs(remainingLoad.getVolume()));

				// Reduce the validation quantity to match the amount of achieved volume
				if (validatedLoad.compareTo(absolute) > 0) {
					validatedLoad = validatedLoad.minus(absolute);
				} else {
					Load diff = absolute.minus(validatedLoad);
					validatedLoad = Load.ZERO; // All validated quantity has been deleted !!!
					achievedLoad = achievedLoad.minus(diff); // Reduce the achieved quantity
				}
				remainingLoad = Load.ZERO;
			}

			// Remaining duration
			remainingDuration = null;

			// If nothing has been consumed, the planned total duration is kept; otherwise
			// remaining volume divided by intensity gives milliseconds, e.g. 1,800,000 at 0.5
			// gives 3,600,000 ms.
			if (remainingLoad.equals(totalLoad)) {
				// Full remaining : the duration is the total task duration
				remainingDuration = totalDuration;
			} else {
				// Otherwise, calculate remaining duration from remaining load
				remainingDuration = new Duration((long) (remainingLoad.getVolume() / task.getIntensity()));
			}
		}

		LoadManager lm = new StandardLoadManager(totalLoad, achievedLoad, validatedLoad, remainingLoad,
				remainingDuration, totalDuration);

		return lm;

	}

	static LoadManager createRecurrentTaskLoadManager(ModelRecurrentTask task, PlanProgress progress,
			boolean validation) {

		// With zero intensity no load can be worked out and the divisions by intensity below would
		// divide by zero, so the task falls back to its plain duration.
		if (task.getIntensity() == 0.0) {
			return createNoReqSingleTaskLoadManager(task);
		}

		// Achieved load
		Load achievedLoad = progress.getAchievedLoad(task);

		// Validated load
		Load validatedLoad = Load.ZERO;
		if (validation) {
			validatedLoad = ValidationService.getValidationQuantity(task);
			if (!achievedLoad.isNull() && !validatedLoad.isNull()) {
				Load conflictedValidatedLoad = ValidationService.getValidationQuantity(//
						task.getModelValidation(), progress.getAchievedInterval(task));
				// Exclude conflicted portion of validated load
				validatedLoad = validatedLoad.minus(conflictedValidatedLoad);
			}
		}

		// Total duration
		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task);
		int count = pattern.getOccurrenceCount();
		// The total duration is one occurrence's duration times the occurrence count, e.g. 2 hours
		// over 5 occurrences gives 10 hours.
		Duration totalDuration = new Duration(task.getDuration().getMillis() * count);

		// Total load
		Load totalLoad = new Load(totalDuration.getMillis(), task.getIntensity());

		// Same over-achievement rule as for single tasks, here compared by raw volume.
		if (achievedLoad.getVolume() > totalLoad.getVolume()) {
			totalLoad = achievedLoad;
			totalDuration = new Duration((long) (totalLoad.getVolume() / task.getIntensity()));
		}

		// Remaining load
		Load remainingLoad = totalLoad.minus(validatedLoad).minus(achievedLoad);

		// Validated plus achieved exceeds the total: the excess comes off validated first, then
		// off achieved.
		if (remainingLoad.getVolume() < 0) {
			Load absolute = new Load(Math.abs(remainingLoad.getVolume()));
			if (validatedLoad.compareTo(absolute) > 0) {
				validatedLoad = validatedLoad.minus(absolute);
			} else {
				Load diff = absolute.minus(validatedLoad);
				validatedLoad = Load.ZERO;
				achievedLoad = achievedLoad.minus(diff);
			}
			remainingLoad = Load.ZERO;
		}

		// Remaining duration
		double ratio = (double) remainingLoad.getVolume() / totalLoad.getVolume();

		// Note : do not use duration between start and finish !!!
		Duration remainingDuration = new Duration((long) (ratio * totalDuration.getMillis()));

		// Create load manager for this task
		StandardLoadManager loadManager = new StandardLoadManager(totalLoad, achievedLoad, validatedLoad, remainingLoad,
				remainingDuration, totalDuration);

		return loadManager;
	}

	/**
	 * Also used for recurrent tasks, which are passed in as ModelSingleTask; the result reports
	 * the whole task duration as remaining.
	 */
	static LoadManager createNoReqSingleTaskLoadManager(ModelSingleTask task) {
		Duration duration = task.getDuration();
		return new DurationLoadManager(duration);
	}

	static LoadManager createTaskContainerLoadManager(ModelTaskContainer task, PlanProgress progress,
			boolean validation, Interval boundaries) {

		BTask btask = BWrapper.TASK.wrap(task);

		Set<BTask> btasks = NodeUtils.getChildren(btask, false, BTask.class);

		Set<LoadManager> managers = new HashSet<LoadManager>();

		// Only unique-task children are counted; each one goes through the main dispatch with the
		// same progress, validation flag and boundaries.
		for (BTask bt : btasks) {
			ModelTask itask = BWrapper.TASK.unwrap(bt);
			if (itask instanceof ModelUniqueTask) {
				managers.add(createLoadManager(itask, progress, validation, boundaries));
			}
		}

		return new CompositeLoadManager(managers);

	}

	static LoadManager createRecurrentTaskLoadManager(ModelRecurrentTask task, PlanProgress progress,
			boolean validation, Interval interval) {

		if (task.getIntensity() == 0.0) {
			return createNoReqSingleTaskLoadManager(task);
		}

		// Achieved load
		Load achievedLoad = progress.getAchievedLoad(task);

		// Validated load
		Load validatedLoad = Load.ZERO;
		if (validation) {
			validatedLoad = ValidationService.getValidationQuantity(task);
			// Exclude conflicted portion of validated load
			if (!achievedLoad.isNull() && !validatedLoad.isNull()) {
				Load conflictedValidatedLoad = ValidationService.getValidationQuantity(//
						task.getModelValidation(), progress.getAchievedInterval(task));
				validatedLoad = validatedLoad.minus(conflictedValidatedLoad);
			}
		}

		// Validated boundaries
		Set<Interval> validatedIntervals = validation ? ValidationService.getValidatedIntervals(task) : new HashSet<Interval>();

		// Total duration
		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task, true);
		// Progress per occurrence and the validated intervals are passed to the pattern together
		// with the boundaries, and its longest duration at this intensity becomes the remaining
		// duration.
		List<PatternOccurrence> occurrences = progress.getOccurrenceProgress(task);
		PatternData patternData = pattern.getPatternData(interval, occurrences, validatedIntervals);

		Duration maxDuration = patternData.getMaxDuration(task.getIntensity());

		// Remaining duration
		Duration remainingDuration = maxDuration;

		// Remaining load
		Load remainingLoad = new Load(remainingDuration.getMillis(), task.getIntensity());

		// Total load
		Load totalLoad = remainingLoad.plus(validatedLoad).plus(achievedLoad);

		// Total duration

		Duration totalDuration = Duration.ZERO;

		// With nothing remaining, the total duration is total volume over intensity; otherwise the
		// remaining duration is scaled up by the remaining share, e.g. 2 hours at a ratio of 0.25
		// gives 8 hours.
		if (remainingLoad.isNull()) {
			totalDuration = new Duration((long) (totalLoad.getVolume() / task.getIntensity()));
		} else {
			// Note : totalLoad cannot be the null Load if remainingLoad is not
			double ratio = (double) remainingLoad.getVolume() / totalLoad.getVolume();
			totalDuration = new Duration((long) (remainingDuration.getMillis() / ratio));
		}

		// An all-zero total gives a manager with neither flag set, which reports everything as
		// remaining.
		if (totalLoad.isNull()) {
			return new NullLoadManager(false, false);
		}

		return new StandardLoadManager(totalLoad, achievedLoad, validatedLoad, remainingLoad, remainingDuration,
				totalDuration);
	}

}
