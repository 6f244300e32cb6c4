package com.teldenex.processes.date;

/**
 * A planning frame: start and end dates (ms). The end may be corrected (moved) during the margin
 * calculation; the frame then remembers it was corrected.
 */
public class TimeFrame {

	private long start = 0;

	private long end = 0;

	/**
	 * True once correctEndDate has moved the end.
	 */
	private boolean corrected = false;

	public TimeFrame(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	/**
	 * Moves the end of the frame to newEnd and marks the frame as corrected.
	 */
	public void correctEndDate(long newEnd) {
		this.end = newEnd;
		this.corrected = true;
	}

	public boolean isCorrected() {
		return corrected;
	}
}
