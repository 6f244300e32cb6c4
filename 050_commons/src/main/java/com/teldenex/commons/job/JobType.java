package com.teldenex.commons.job;

/**
 * Kinds of jobs that a caller tags its job with.
 */
public enum JobType {
	OMNIPLANNER_PROCESS
}
