/*
 * Decides whether an edit to a recurrent task's start, end, limit type, occurrence count or load
 * limit is allowed once progress has been recorded. Each method returns null to accept and a
 * ValidationFault to reject. Each accepts at once when the plan progress is empty or the value is
 * unchanged. Only then does it ask RecurrentPatternFactory for the effective limit type, which
 * picks the check to run.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.commons.unit.volume.Load;

import java.util.List;

import org.joda.time.base.BaseDateTime;

public class RecurrentTaskValidator {

	public static ValidationFault validateStartDateUpdate(ModelRecurrentTask t, PlanProgress progress, BaseDateTime newStartDate) {
		if (progress.isEmpty())
			return null;
		if (Check.equals(t.getEarliestStartDate(), newStartDate))
			return null;
		// A task without an explicit limit type is checked on the type detected from its limits.
		// DURATION and any other type accept any start change.
		switch (RecurrentPatternFactory.detectRecurrentLimitType(t)) {
		case INTERVAL:
		case LOAD:
		case OCCURRENCES:
			Load totalDone = progress.getAchievedLoad(t);
			// Check if task progress other than zero exists
			if (totalDone.isNull())
				return null;
			else
				return ValidationRule.RECURRENT_TASK_START.fault();
		default:
			return null;
		}
	}

	/**
	 * Compares against the detected type, so setting an explicit type equal to the one implied by
	 * the limits is not a change. Any real change is rejected once the achieved load is non-zero,
	 * whatever the old or new type.
	 */
	public static ValidationFault validateLimitTypeUpdate(ModelRecurrentTask t, PlanProgress progress, RecurrenceLimitType newType) {
		if (progress.isEmpty())
			return null;
		if (Check.equals(RecurrentPatternFactory.detectRecurrentLimitType(t), newType))
			return null;
		// find totalDone
		Load totalDone = progress.getAchievedLoad(t);
		// Check if task progress other than zero exists
		if (totalDone.isNull())
			return null;
		else
			return ValidationRule.RECURRENT_TASK_LIMIT.fault();
	}

	public static ValidationFault validateEndDateUpdate(ModelRecurrentTask t, PlanProgress progress, BaseDateTime newEndDate) {
		if (progress.isEmpty())
			return null;
		if (Check.equals(t.getLatestEndDate(), newEndDate))
			return null;
		switch (RecurrentPatternFactory.detectRecurrentLimitType(t)) {
		case INTERVAL:
			// Rejects an end before the end of the recorded progress interval; an end equal to it
			// is accepted. Other limit types accept any end.
			if (newEndDate.isBefore(progress.getInterval().getEnd()))
				return ValidationRule.RECURRENT_TASK_END.fault();
			return null;
		default:
			return null;
		}
	}

	public static ValidationFault validateOccurrenceLimitUpdate(ModelRecurrentTask t, PlanProgress progress, int newOccurrenceLimit) {
		if (progress.isEmpty())
			return null;
		if (t.getOccurrenceCountLimit() == newOccurrenceLimit)
			return null;
		switch (RecurrentPatternFactory.detectRecurrentLimitType(t)) {
		case OCCURRENCES:
			// Only occurrences with positive progress count: progress of 2h, 0 and 1h gives 2, so
			// a new limit of 1 is rejected and a limit of 2 is accepted.
			List<Progress> progressList = progress.getRecurrentTaskOccurrenceProgressList(t.getSource(),
				t.getOccurrenceIntervals());
			int realOccurrence = 0;
			for (Progress p : progressList)
				if (p.getProgress().getMillis() > 0)
					realOccurrence++;
			if (newOccurrenceLimit < realOccurrence)
				return ValidationRule.RECURRENT_TASK_OCCURRENCELIMIT.fault();
			return null;
		default:
			return null;
		}
	}

	public static ValidationFault validateLoadLimitUpdate(ModelRecurrentTask t, PlanProgress progress, Load newLoadLimit) {
		if (progress.isEmpty())
			return null;
		if (Check.equals(t.getLoadLimit(), newLoadLimit))
			return null;
		switch (RecurrentPatternFactory.detectRecurrentLimitType(t)) {
		case LOAD:
			Load totalDone = progress.getAchievedLoad(t);
			// A load limit below the load already achieved is rejected; a limit equal to it is
			// accepted.
			if (newLoadLimit.compareTo(totalDone) < 0)
				return ValidationRule.RECURRENT_TASK_LOADLIMIT.fault();
			return null;
		default:
			return null;
		}
	}
}
