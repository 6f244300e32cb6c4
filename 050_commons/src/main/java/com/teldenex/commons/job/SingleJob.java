package com.teldenex.commons.job;

/**
 * A job whose work is the {@link #run()} method of its subclass.
 */
public class SingleJob<E> extends Job<E> {

	public SingleJob(String name) {
		super(name, false);
	}

	/**
	 * @param type
	 *            the kind of the job (the framework treats all kinds alike)
	 * @param stoppable
	 *            true if the job reads {@link #isStopped()} and ends early when asked to
	 */
	public SingleJob(String name, JobType type, boolean stoppable) {
		super(name, stoppable);
	}

	/**
	 * The work of the job; an exception makes the job fail.
	 * 
	 * @return the result of the job
	 */
	protected E run() throws Exception {
		return null;
	}

	@Override
	E work() throws Exception {
		return run();
	}
}
