/*
 * Maps the import's TaskConstraints option to how MS Project constraint dates are applied to a
 * task. NONE ignores them. START_AND_END turns a start into a not-start-before constraint and an
 * end into a not-end-after constraint. A null or unmatched option gives NONE.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

enum TaskConstraintsStrategy{
	NONE{
		@Override
		void applyConstraints(Task task, DateMidnight start, DateMidnight end) {
		}
	},
	START_AND_END{
		@Override
		void applyConstraints(Task task, DateMidnight start, DateMidnight end) throws ValidationException, CoreException{
			// Each date is applied only when it is non-null. TaskImportJob passes one date and
			// null for the other, so each call sets a single constraint.
			if (start != null)
				task.setConstraint(DateConstraint.NOT_START_BEFORE,start.toDateTime());
			if (end != null)
				task.setConstraint(DateConstraint.NOT_END_AFTER, end.toDateTime());
		}
	};

	static TaskConstraintsStrategy getStrategy(TaskConstraints sd) {
		if (sd == null) return NONE;
		switch(sd){
		case NONE:
			return NONE;
		case START_END:
			return START_AND_END;
		default:
			return NONE;
		}
	}

	abstract void applyConstraints(Task task, DateMidnight start, DateMidnight end) throws ValidationException, CoreException;
}
