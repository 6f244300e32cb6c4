package com.teldenex.commons.job;

/**
 * The states of a job: WAITING until it runs, RUNNING, then FINISHED, ERROR or CANCELED.
 */
public enum JobStatus {
	WAITING, RUNNING, FINISHED, ERROR, CANCELED
}
