/*
 * Static checks that decide whether financial data, task progress or a resource achievement holds
 * any values, and whether two progress objects match. Financial data is empty only when both its
 * cost and income FinancialRecords are empty. Equivalence first requires identical runtime
 * classes, then compares the fields with Check.equals.
 */
package com.teldenex.biz.model.progress;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.data.FinancialRecord;

public class ProgressService {

	// TaskFinancialData
	public static boolean isEmpty(ITaskFinancialData fd) {
		if (!getCostRecord(fd).isEmpty()) {
			return false;
		}		
		if (!getIncomeRecord(fd).isEmpty()) {
			return false;
		}
		return true;
	}

	public static FinancialRecord getCostRecord(ITaskFinancialData fd) {
		return new FinancialRecord(fd.getTotalExpectedCost(), fd.getPeriodExpectedCost(), fd.getPeriodRealCost());
	}

	public static FinancialRecord getIncomeRecord(ITaskFinancialData fd) {
		return new FinancialRecord(fd.getTotalExpectedIncome(), fd.getPeriodExpectedIncome(), fd.getPeriodRealIncome());
	}

	// ITaskProgress
	public static boolean isEmpty(ITaskProgress taskProgress) {
		// The order matters because occurrence progress is also recurrent, and recurrent progress
		// is also single-task. Occurrence progress is therefore tested before the recurrent case,
		// which always counts as empty. For example, an IOccurrenceProgress with zero progress and
		// zero delta is empty, but one with nonzero progress is not.
		if (taskProgress instanceof IMilestoneProgress) {
			return isEmpty((IMilestoneProgress) taskProgress);
		} else if (taskProgress instanceof IOccurrenceProgress) {
			return isEmpty((ISingleTaskProgress) taskProgress);
		}
		if (taskProgress instanceof IRecurrentTaskProgress) {
			return true;
		}
		if (taskProgress instanceof ISingleTaskProgress) {
			return isEmpty((ISingleTaskProgress) taskProgress);
		}
		// Progress that matches none of the known interfaces counts as empty.
		return true;
	}

	private static boolean isEmpty(IMilestoneProgress milestoneProgress) {
		return !milestoneProgress.isDone();
	}

	private static boolean isEmpty(ISingleTaskProgress progress) {
		// Empty only when both the progress and the length delta are exactly zero milliseconds, so
		// a delta of -1 ms already counts as content.
		if (progress.getProgress().getMillis() == 0 && progress.getTaskLengthDelta().getMillis() == 0) {
			return true;
		}
		return false;
	}

	// ITaskProgress
	public static boolean isEquivalent(ITaskProgress tp1, ITaskProgress tp2) {
		// Different runtime classes are never equivalent, and this check is what lets the casts of
		// tp2 below succeed.
		if (!tp1.getClass().equals(tp2.getClass())) {
			return false;
		}
		if (tp1 instanceof IMilestoneProgress) {
			return isEquivalent((IMilestoneProgress) tp1, (IMilestoneProgress) tp2);
		} else if (tp1 instanceof ISingleTaskProgress) {
			return isEquivalent((ISingleTaskProgress) tp1, (ISingleTaskProgress) tp2);
		}
		// Once the classes match, progress of any other kind counts as equivalent.
		return true;
	}

	private static boolean isEquivalent(IMilestoneProgress mp1, IMilestoneProgress mp2) {
		if (mp1.isDone() != mp2.isDone()) {
			return false;
		}
		if (!Check.equals(mp1.getDate(), mp2.getDate())) {
			return false;
		}
		return true;
	}

	private static boolean isEquivalent(ISingleTaskProgress stp1, ISingleTaskProgress stp2) {
        if (Check.equals(stp1.getEndDate(), stp2.getEndDate())
                && Check.equals(stp1.getProgress(), stp2.getProgress())
                && Check.equals(stp1.getStartDate(), stp2.getStartDate())
                && Check.equals(stp1.getTaskDuration(), stp2.getTaskDuration())
                && Check.equals(stp1.getTaskIntensity(), stp2.getTaskIntensity())
                && Check.equals(stp1.getTaskLengthDelta(), stp2.getTaskLengthDelta())) {
            return true;
        }
        return false;
	}

	public static boolean isEmpty(IResourceAchievement ra) {
    	if (ra.getQuantity() == 0 && ra.getInitialQuantity() == 0) {
    		return true;
    	}
    	return false;
    }
}
