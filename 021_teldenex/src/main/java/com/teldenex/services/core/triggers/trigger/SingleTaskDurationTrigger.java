/*
 * Keeps a single task's progress duration from exceeding its duration, and checks again whenever
 * either of the two values changes.
 */
package com.teldenex.services.core.triggers.trigger;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.triggers.Trigger;
import com.teldenex.services.core.triggers.TriggerEvent;

class SingleTaskDurationTrigger extends Trigger {
	
	SingleTaskDurationTrigger() {
		super(BOField.SINGLETASK_DURATION, BOField.SINGLETASK_PROGRESSDURATION);
	}

	@Override
	protected void trigger(TriggerEvent<? extends ModelObject> event) throws CoreException {
		SingleTask st = (SingleTask)event.getTarget();
		// With no progress duration there is nothing to clamp.
		if (st.getProgressDuration() == null) {
			return;
		}
		// For example, a progress duration of 7 against a duration of 5 is set to 5; when
		// isLongerThan reports false, nothing changes.
		if (st.getProgressDuration().isLongerThan(st.getDuration())) {
			st.setProgressDuration(st.getDuration());
		}
	}

}
