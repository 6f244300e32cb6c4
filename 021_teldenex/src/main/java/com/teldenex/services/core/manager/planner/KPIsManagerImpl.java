/*
 * Holds one resource-capacity curve manager and one schedule curve manager, returns each through
 * the KPIsManager interface, and clears both together.
 */
package com.teldenex.services.core.manager.planner;

import com.teldenex.services.core.manager.curve.ResourceCapacityCurveManagerImpl;
import com.teldenex.services.core.manager.curve.ScheduleCurveManagerImpl;
import com.teldenex.services.manager.curve.ResourceCapacityCurveManager;
import com.teldenex.services.manager.curve.ScheduleCurveManager;
import com.teldenex.services.manager.planner.KPIsManager;

public class KPIsManagerImpl implements KPIsManager {
	/**
	 * Both fields are created with this object and never reassigned, so every getter call returns
	 * the same instance.
	 */
	private final ResourceCapacityCurveManagerImpl resourceCapacityCurveManagerImpl = new ResourceCapacityCurveManagerImpl();
	private final ScheduleCurveManagerImpl scheduleCurveManagerImpl = new ScheduleCurveManagerImpl();

	@Override
	public ScheduleCurveManager getScheduleCurveManager() {
		return scheduleCurveManagerImpl;
	}

	@Override
	public ResourceCapacityCurveManager getResourceCapacityCurveManager() {
		return resourceCapacityCurveManagerImpl;
	}

	@Override
	public void clear() {
		// Clears the capacity manager, then the schedule manager; the getters keep returning these
		// same, now cleared, instances.
		resourceCapacityCurveManagerImpl.clear();
		scheduleCurveManagerImpl.clear();
	}
}
