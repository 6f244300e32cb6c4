/*
 * Checks a new start date for a progress session, returning the rule's PROGRESS_SESSION_START_DATE
 * fault when the session is first in its context's list of several and the date is after the
 * second session's start date.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

import java.util.List;

import org.joda.time.DateMidnight;

public class ProgressSessionStartDateRule extends MonoEventRule {

	ProgressSessionStartDateRule() {
		super(ValidationRule.PROGRESS_SESSION_START_DATE, new FieldTarget(BOField.PROGRESS_PROGRESSSESSION_STARTDATE, FieldAction.SET));
	}

	@Override
	public ValidationFault validateEvent(Event event) {
		FieldEvent fe = (FieldEvent) event;
		ProgressSession session = (ProgressSession) fe.getTarget();
		Context context = session.getContext();
		DateMidnight dm = (DateMidnight) fe.getFieldValue();
		if (context == null) {
			return null;
		}
		List<ProgressSession> list = context.getProgressSessions();
		int index = list.indexOf(session);
		// index <= 0 also covers a session absent from the list (-1), which is then compared with
		// the second entry like the first one; a context with a single session never faults.
		if ((index <= 0) && (list.size() > 1) && dm.isAfter(list.get(1).getStartDate())) {
			return fault;
		}
		return null;
	}
}
