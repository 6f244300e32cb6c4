/*
 * Declares a leaf task that also exposes its duration as a Joda Duration.
 */
package com.teldenex.rcp.simulations.model.services.task;

import org.joda.time.Duration;

public interface Milestone extends LeafTask {
	Duration getDuration();
}
