/*
 * Maps the import's TaskDates option to the handling of a single task's imported start and finish.
 * The only constant, NONE, leaves the task unchanged, and every option, null included, maps to it.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

enum TaskDatesStrategy{
	
	NONE{
		@Override
		void applyDates(SingleTask task, DateTime start, DateTime end) throws CoreException {
		}
	};

	static TaskDatesStrategy getStrategy(TaskDates sd) {
		if (sd == null) return NONE;
		switch(sd){
		case NONE:
			return NONE;
		default:
			return NONE;
		}
	}

	abstract void applyDates(SingleTask task, DateTime start, DateTime end) throws CoreException;
}
