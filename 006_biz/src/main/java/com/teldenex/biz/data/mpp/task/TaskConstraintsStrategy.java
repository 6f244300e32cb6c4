package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ITask;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;

/**
 * Used to setup task constraint intelligence when importing Microsoft Project files
 * task constraints. As different behaviours can of course be needed, this class proposes
 * a NONE implementation which only serves here as a fallback does nothing.
 */
enum TaskConstraintsStrategy {
	
	NONE {
		@Override
		void applyConstraints(ITask task, DateMidnight start, DateMidnight end) throws ValidationException {
			// Intentionally empty
		}
	},
  /**
   * Start becomes the earliest start and end the latest end; a null date leaves that bound unset.
   */
  START_AND_END {
		@Override
		void applyConstraints(ITask task, DateMidnight start, DateMidnight end) throws ValidationException {
			if(start != null) task.setEarliestStartDate(start.toDateTime());
			if(end != null) task.setLatestEndDate(end.toDateTime());
		}
	};
	
	/**
	 * Null or an unmatched value falls back to NONE.
	 */
	static TaskConstraintsStrategy getStrategy(TaskConstraints tc) {
		if(tc == null)
			return NONE;
		switch(tc) {
		case NONE: return NONE;
		case START_END: return START_AND_END;
		default: return NONE;
		}		
	}

	abstract void applyConstraints(ITask task, DateMidnight start, DateMidnight end) throws ValidationException;
	
}
