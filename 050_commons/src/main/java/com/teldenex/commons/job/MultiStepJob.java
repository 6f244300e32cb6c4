package com.teldenex.commons.job;

/**
 * A job whose work goes through a known number of steps: each step counts as one progress unit, and the job tells
 * what it is doing through {@link #setCurrentProcess(String)}.
 */
public abstract class MultiStepJob<E> extends SingleJob<E> {

	private final int steps;

	private volatile int stepsDone;

	private volatile String currentProcess;

	public MultiStepJob(String name, int steps) {
		super(name);
		this.steps = steps;
	}

	@Override
	E work() throws Exception {
		stepsDone = 0;
		currentProcess = null;
		return run();
	}

	/**
	 * Counts one more step done.
	 */
	protected void stepDone() {
		stepsDone++;
	}

	/**
	 * Sets the text of what the job is doing now.
	 */
	protected void setCurrentProcess(String process) {
		currentProcess = process;
		fire(EventKind.RENAMED);
	}

	@Override
	String getCurrentTask() {
		String process = currentProcess;
		return process == null ? getName() : process;
	}

	@Override
	int getTaskCount() {
		return steps;
	}

	@Override
	int getTasksDone() {
		return getStatus() == JobStatus.FINISHED ? steps : Math.min(stepsDone, steps);
	}
}
