/*
 * Builds a SingleConfig carrying the indicator flag of the scheduler constraint; the constraint
 * must be non-null, and the result is returned as the AbstractConfig base type.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.SingleConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;

public class FactoryConfigSimple {

	public FactoryConfigSimple() {
		super();
	}

	public AbstractConfig createOneConfig(SchedulerConstraint clientSchedulerConstraint) {
		AbstractConfig res = null;

		res = new SingleConfig(clientSchedulerConstraint.isIndicator());

		return res;
	}
}
