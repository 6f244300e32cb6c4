package com.teldenex.processes.task.date;

/**
 * A date (ms) held by reference, so that a calculation can move it for its caller.
 */
public class DateTask {

	private long value = 0;

	public DateTask(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
