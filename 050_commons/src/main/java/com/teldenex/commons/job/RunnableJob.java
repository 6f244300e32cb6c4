package com.teldenex.commons.job;

/**
 * A job without a result of its own: its work is {@link #proceed()}, and it gives TRUE once that has run.
 */
public abstract class RunnableJob extends SingleJob<Boolean> {

	public RunnableJob(String name) {
		super(name);
	}

	protected abstract void proceed() throws Exception;

	@Override
	protected Boolean run() throws Exception {
		proceed();
		return Boolean.TRUE;
	}
}
