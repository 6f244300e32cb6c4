/*
 * Hook for applying MPP start and finish dates to single tasks. Every option, null included, maps
 * to NONE, whose applyDates ignores the dates.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.commons.msproject.in.TaskDates;

import org.joda.time.DateTime;

enum TaskDatesStrategy {

	NONE{
		@Override
		void applyDates(ModelSingleTask task, DateTime start, DateTime end) {
			// Do nothing 
		}
	};

	static TaskDatesStrategy getStrategy(TaskDates td) {
		if(td==null)
			return NONE;
		switch (td) {
		case NONE:
			return NONE;
		default:
			return NONE;
		}
	}
	
	abstract void applyDates(ModelSingleTask task, DateTime start, DateTime end);

}
