/*
 * Raises an ancestor task's cost or income progress value when it falls below the session's
 * inherited sum, for the six period and total cost and income fields it watches.
 */
package com.teldenex.services.core.triggers.trigger;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.Trigger;
import com.teldenex.services.core.triggers.TriggerEvent;
import com.teldenex.services.core.util.Valuable;

import java.util.List;

class TaskProgressHierarchySumTrigger extends Trigger {

	TaskProgressHierarchySumTrigger() {
		super(
			BOField.TASK_PROGRESS_PERIODEXPECTEDCOST, BOField.TASK_PROGRESS_TOTALEXPECTEDCOST, BOField.TASK_PROGRESS_PERIODREALCOST,
			BOField.TASK_PROGRESS_PERIODEXPECTEDINCOME, BOField.TASK_PROGRESS_TOTALEXPECTEDINCOME, BOField.TASK_PROGRESS_PERIODREALINCOME
		);
	}

	@Override
	protected void trigger(TriggerEvent<? extends ModelObject> event)
			throws CoreException {
		TaskProgress progress = (TaskProgress)event.getTarget();
		ProgressSession session = progress.getSession();
		// The loop starts at size-2, which skips the last path entry, and climbs toward index 0;
		// with fewer than two entries it does not run at all.
		List<Task> path = NodeUtils.getPath(progress.getTask());
		Valuable<TaskProgress> valuable = TaskProgress.getValuable(event.getField());
		if (valuable == null) {
			return;
		}
		for (int i = path.size()-2; i >= 0; i--) {
			Task parent = path.get(i);
			TaskProgress parentProgress = parent.getTaskProgress(session, progress.getUser());
			Long parentValue = valuable.getValue(parentProgress);
			// Only the nearest ancestor that holds a value is handled, and the method returns once
			// it is found, whether or not it changed anything; ancestors without a value are
			// passed over. For example, a parent value of 100 with an inherited sum of 150 is
			// raised to 150, while a value of 200 stays as it is.
			if (parentValue != null) {
				Long minimum = session.getInheritedSum(parent, valuable, progress.getUser());
				if (minimum == null) {
					return;
				}
				if (parentValue < minimum) {
					try {
						valuable.setValue(parentProgress, minimum);
					} catch (ValidationException e) {
						throw new IllegalArgumentException(e);
					}
				}
				return;
			}
		}
	}


}
