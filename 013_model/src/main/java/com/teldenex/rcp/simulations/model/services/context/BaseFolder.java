package com.teldenex.rcp.simulations.model.services.context;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;

import org.joda.time.DateMidnight;

/**
 * Bases are created through a Job rather than directly, so creation can run and be tracked like
 * the other jobs.
 */
public interface BaseFolder extends ContextFolder {

	/**
	 * Create creation job of a new Base
	 * @param date
	 * @param lockOnChild
	 */
	Job<Base> createBaseCreationJob(DateMidnight date, boolean lockOnChild);

	/**
	 * Return the last base created from the folder
	 * @return
	 */
	Base getLastBase();

	/**
	 * Return the progress manager of the folder
	 * @return
	 */
	ProgressManager getProgressManager();
}
