/*
 * When the accomplished value of a single task's progress changes, records a PROGRESS user action
 * against the parent project of that task.
 */
package com.teldenex.services.core.triggers.trigger;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.triggers.Trigger;
import com.teldenex.services.core.triggers.TriggerEvent;
import com.teldenex.services.core.user.CurrentUser;

class TaskProgressDurationUpdatedTrigger extends Trigger {

	TaskProgressDurationUpdatedTrigger() {
		super(BOField.SINGLETASK_PROGRESS_ACCOMPLISHED);
	}
	
	@Override
	protected void trigger(TriggerEvent<? extends ModelObject> event)
			throws CoreException {
		SingleTaskProgress progress = (SingleTaskProgress)event.getTarget();
		Project p = progress.getTask().getParentProject();
		// Tasks without a parent project are skipped, and so are changes made under a fake user,
		// which is what CurrentUser holds before any login and after a disconnect.
		if (p != null && !CurrentUser.user().isFake()) {
			UserFactory.createRecordedAction(UserAction.PROGRESS, p);
		}
	}

}
