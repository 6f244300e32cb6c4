package com.teldenex.services.core.manager.gantt;

import com.teldenex.services.core.planner.ResetCapacityScheduler;
import com.teldenex.services.manager.gantt.EditionManager;
import com.teldenex.services.manager.gantt.ResetCapacityGanttManager;
import com.teldenex.services.manager.gantt.ValidationManager;

/**
 * Pairs a validation manager and an edition manager built over the same ResetCapacityScheduler, so
 * both work on one task catalog; each getter returns the instance created in the constructor.
 */
public class ResetCapacityGanttManagerImpl implements ResetCapacityGanttManager {

	private final ValidationManagerImpl validationManager;

	private final EditionManagerImpl editionManager;

	public ResetCapacityGanttManagerImpl(ResetCapacityScheduler scheduler) {
		validationManager = new ValidationManagerImpl(scheduler);
		editionManager = new EditionManagerImpl(scheduler);
	}

	@Override
	public ValidationManager getValidationManager() {
		return validationManager;
	}

	@Override
	public EditionManager getEditionManager() {
		return editionManager;
	}

}
