/*
 * Decides whether MS Project date constraints become earliest-start and latest-end dates on model
 * tasks. The START_END option enables this, and any other or null option maps to NONE, which
 * ignores them.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;

enum TaskConstraintsStrategy {

	NONE{
		@Override
		void applyConstraints(ModelTask task, DateMidnight start, DateMidnight end)
		throws ValidationException {
			//DO NOTHING
		}
	},
	START_AND_END{
		@Override
		void applyConstraints(ModelTask task, DateMidnight start, DateMidnight end)
		throws ValidationException {
			// Each bound is optional, so one call can set only the start or only the end. The date
			// is taken at the start of its day.
			if(start!=null)
				task.setEarliestStartDate(start.toDateTime());
			if(end!=null)
				task.setLatestEndDate(end.toDateTime());
		}
	};

	static TaskConstraintsStrategy getStrategy(TaskConstraints tc){
		if(tc==null)
			return NONE;
		switch (tc) {
		case NONE:
			return NONE;
		case START_END:
			return START_AND_END;
		default: return NONE;	
		}
	}
	
	abstract void applyConstraints(ModelTask task, DateMidnight start, DateMidnight end) throws ValidationException;
}
