package com.teldenex.commons.job;

/**
 * Listens to the jobs of a folder. The calls come from the thread that runs the jobs.
 */
public interface JobListener {

	/** A job has started. */
	void jobStarted(JobEvent evt);

	/** A job has ended, whatever its final status. */
	void jobFinished(JobEvent evt);

	/** A job was asked to stop. */
	void jobStopped(JobEvent evt);

	/** The name or the current task text of a job has changed. */
	void jobRenamed(JobEvent evt);
}
