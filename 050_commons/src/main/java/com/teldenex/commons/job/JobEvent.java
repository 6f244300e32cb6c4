package com.teldenex.commons.job;

import java.util.EventObject;

/**
 * Event sent to the listeners of a folder when one of its jobs (at any depth) changes; the source is that job.
 */
public class JobEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	JobEvent(Job<?> job) {
		super(job);
	}
}
