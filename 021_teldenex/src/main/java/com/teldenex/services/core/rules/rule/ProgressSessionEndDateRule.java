/*
 * Checks a new end date for a progress session against its context's session list, yielding
 * PROGRESS_SESSION_COHERENCE only for the last of several sessions when the date falls before the
 * previous session's end date.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

import java.util.List;

import org.joda.time.DateMidnight;

public class ProgressSessionEndDateRule extends MonoEventRule {

	ProgressSessionEndDateRule() {
		super(new FieldTarget(BOField.PROGRESS_PROGRESSSESSION_ENDDATE));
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
		// Only the last position is checked: with three sessions, index 2 is compared with session
		// 1's end date, while a session missing from the list gives index -1 and no fault.
		if ((index == (list.size() - 1)) && (list.size() > 1) && dm.isBefore(list.get(index - 1).getEndDate())) {
			return new ValidationError(ValidationRule.PROGRESS_SESSION_COHERENCE);
		}
		return null;
	}

}
