/*
 * Holds end-date coherence checks behind public validate overloads; registered with no events, its
 * listensTo returns false for every event, so the engine never calls it and validateEvent yields
 * nothing.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;

import java.util.List;

import org.joda.time.DateMidnight;

public class ProgressSessionsDatesRule extends MonoEventRule {

	ProgressSessionsDatesRule() {
		super(ValidationRule.PROGRESS_SESSION_COHERENCE);
	}

	/**
	 * A date for a new session must be strictly after the last session's end date; a null date
	 * faults even when there are no sessions.
	 */
	public ValidationFault validate(Context context, DateMidnight date) {
		List<ProgressSession> list = context.getProgressSessions();
		if (date == null) {
			return new ValidationError(ValidationRule.PROGRESS_SESSION_COHERENCE);
		}
		if (list.isEmpty()) {
			return null;
		}
		DateMidnight ref = list.get(list.size() - 1).getEndDate();
		if (!date.isAfter(ref)) {
			return new ValidationError(ValidationRule.PROGRESS_SESSION_COHERENCE);
		}
		return null;
	}

	/**
	 * Requires strictly increasing end dates around the session's position, e.g. neighbours ending
	 * on the 1st and 10th allow only the 2nd to the 9th; without a context only null faults.
	 */
	public ValidationFault validate(ProgressSession session, DateMidnight date) {
		if (session.getContext() == null) {
			if (date == null) {
				return fault;
			}
			return null;
		}
		if (date == null) {
			return fault;
		}
		List<ProgressSession> sessions = session.getContext().getProgressSessions();
		int pos = sessions.indexOf(session);
		if (pos > 0) {
			// check before
			if (!date.isAfter(sessions.get(pos - 1).getEndDate())) {
				return fault;
			}
		}
		if (pos < sessions.size() - 1) {
			// check after
			if (!date.isBefore(sessions.get(pos + 1).getEndDate())) {
				return fault;
			}
		}
		return null;
	}

	public ValidationFault validate(Context context, ProgressSession session) {
		return validate(context, session.getEndDate());
	}

	@Override
	public ValidationFault validateEvent(Event event) {
		return null;
	}

}
