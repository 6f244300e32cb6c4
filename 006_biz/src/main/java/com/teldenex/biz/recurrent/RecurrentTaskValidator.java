package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.commons.unit.volume.Load;

import java.util.List;

import org.joda.time.base.BaseDateTime;

/**
 * Keep rules for recurrent tasks
 * 
 */
public class RecurrentTaskValidator {

	/**
	 * Validates a change of the start date of a recurrent task. A fault is
	 * returned when some load has already been achieved.
	 * 
	 * @param task
	 * @param planProgress
	 * @return the fault or null
	 */
	public static ValidationFault validateStartDateUpdate(IRecurrentTask task,
			PlanProgress planProgress) {

		// With no progress recorded there is nothing to conflict with, so any change passes.
		if (planProgress.isEmpty())
			return null;

		switch (RecurrentPatternFactory.detectRecurrentLimitType(task)) {
		case INTERVAL:
		case LOAD:
		case OCCURRENCES:
			// Moving the start is refused once any load is achieved for interval, load and
			// occurrence limits. Duration limits always accept it.
			Load achievedLoad = planProgress.getAchievedLoad(task);
			if (achievedLoad.isNull())
				return null;
			else
				return ValidationRule.RECURRENT_TASK_START.fault();

		default:
			return null;
		}
	}

	public static ValidationFault validateEndDateUpdate(IRecurrentTask task,
			PlanProgress planProgress, BaseDateTime newEndDate) {

		if (planProgress.isEmpty())
			return null;

		switch (RecurrentPatternFactory.detectRecurrentLimitType(task)) {
		case INTERVAL:
			// An end before the end of the progress interval is refused. An equal end date passes.
			if (newEndDate.isBefore(planProgress.getInterval().getEnd()))
				return ValidationRule.RECURRENT_TASK_END.fault();
			else
				return null;

		default:
			return null;
		}
	}

	/**
	 * Change the number of occurrences. This will modify the boundaries for the
	 * recurring events.
	 * 
	 * @param newOccurrenceLimit
	 * @return the fault or null
	 */
	public static ValidationFault validateOccurrenceLimitUpdate(
			IRecurrentTask task, PlanProgress planProgress,
			int newOccurrenceLimit) {

		if (planProgress.isEmpty())
			return null;

		switch (RecurrentPatternFactory.detectRecurrentLimitType(task)) {
		case OCCURRENCES:
			List<Progress> occurrenceProgress = planProgress
					.getRecurrentTaskOccurrenceProgressList(task.getSource(),
							task.getOccurrences());
			int count = 0;
			// Counts only occurrences with progress above zero. For example, progress of 2h, 0 and
			// 1h gives 2, so a new limit of 1 is refused and 2 passes.
			for (Progress p : occurrenceProgress)
				if (p.getProgress().getMillis() > 0)
					count++;

			if (newOccurrenceLimit < count)
				return ValidationRule.RECURRENT_TASK_OCCURRENCELIMIT
						.fault();
			else
				return null;

		default:
			return null;
		}
	}

	/**
	 * Change the load limit. This will modify the boundaries for the recurring
	 * events.
	 * 
	 * @param newLoadLimit
	 * @return the fault or null
	 */
	public static ValidationFault validateLoadLimitUpdate(IRecurrentTask task,
			PlanProgress planProgress, Load newLoadLimit) {

		if (planProgress.isEmpty())
			return null;

		switch (RecurrentPatternFactory.detectRecurrentLimitType(task)) {

		case LOAD:
			Load doneLoad = planProgress.getAchievedLoad(task);
			// A limit equal to the achieved load passes. Only a strictly smaller one is refused.
			if (newLoadLimit.compareTo(doneLoad) < 0)
				return ValidationRule.RECURRENT_TASK_LOADLIMIT.fault();
			else
				return null;

		default:
			return null;
		}
	}

}
