/*
 * Plain solver configuration that only passes the indicator flag to its parent and reports a fixed
 * name.
 */
package com.teldenex.processes.config.main;

/**
 * Configuration du solveur classique
 */
public class SingleConfig extends AbstractConfig {
	public SingleConfig(final boolean isCalculateIndicator) {
		super(isCalculateIndicator);
	}

	@Override
	public String getName() {
		return "No Name";
	}
}
