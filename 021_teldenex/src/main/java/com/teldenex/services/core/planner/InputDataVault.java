/*
 * Holds the SchedulerDriver given at construction and returns it on request.
 */
package com.teldenex.services.core.planner;

class InputDataVault {

	private final SchedulerDriver driver;

	InputDataVault(final SchedulerDriver pDriver) {
		this.driver = pDriver;
	}

	SchedulerDriver getDriver() {
		return driver;
	}
}
