/*
 * Builds a PerfectConfig whose only input is the indicator flag read from the scheduler
 * constraint, which must be non-null.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.config.main.PerfectConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;

public class FactoryConfigPerfect {

	public FactoryConfigPerfect() {
		super();
	}

	public PerfectConfig createPerfectConfig(SchedulerConstraint clientSchedulerConstraint) {
		PerfectConfig res = null;

		res = new PerfectConfig(clientSchedulerConstraint.isIndicator());

		return res;
	}
}
