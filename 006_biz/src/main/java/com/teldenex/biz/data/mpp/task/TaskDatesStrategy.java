package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ISingleTask;
import com.teldenex.commons.msproject.in.TaskDates;

import org.joda.time.DateTime;

/**
 * Used to setup task dates intelligence when importing Microsoft Project files
 * task dates. As different behaviours can of course be needed, this class proposes
 * a NONE implementation which only serves here as a fallback does nothing.
 */
enum TaskDatesStrategy {
	
	NONE {
		@Override
		void applyDates(ISingleTask task, DateTime start, DateTime end) {
			// Intentionally empty
		}
	};
	
	/**
	 * Every value, null included, yields NONE, so task dates from the file are never applied.
	 */
	static TaskDatesStrategy getStrategy(TaskDates td) {
		if(td == null)
			return NONE;
		switch(td) {
		case NONE: return NONE;
		default: return NONE;
		}		
	}

	abstract void applyDates(ISingleTask task, DateTime start, DateTime end);

}
