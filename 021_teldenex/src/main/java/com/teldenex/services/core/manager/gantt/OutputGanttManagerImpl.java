/*
 * Builds one validation manager over the given ResourceScheduler in the constructor, and every
 * call to getValidationManager returns that same instance.
 */
package com.teldenex.services.core.manager.gantt;

import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.gantt.ValidationManager;

public class OutputGanttManagerImpl implements OutputGanttManager {

	private final ValidationManagerImpl validationManager;

	public OutputGanttManagerImpl(ResourceScheduler scheduler) {
		validationManager = new ValidationManagerImpl(scheduler);
	}

	@Override
	public ValidationManager getValidationManager() {
		return validationManager;
	}

}
