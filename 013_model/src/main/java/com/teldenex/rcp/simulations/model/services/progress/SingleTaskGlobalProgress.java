package com.teldenex.rcp.simulations.model.services.progress;

import org.joda.time.Duration;

/**
 * Remaining duration example: a task of 10 days with 4 days accomplished gives 6 days.
 */
public interface SingleTaskGlobalProgress extends Progress {

	/**
	 * 
	 * @return a duration which is computed as task total duration minus the
	 *         accomplished duration
	 */
	public Duration getRemainingDuration();
}
