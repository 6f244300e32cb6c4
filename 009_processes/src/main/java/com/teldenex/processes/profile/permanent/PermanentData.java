package com.teldenex.processes.profile.permanent;

/**
 * Permanent data of a profile: its start and end dates, the length between them and the used
 * flag. restoreValue goes back to the dates given at creation.
 */
public class PermanentData extends AbstractPermanentData {

	private long initialStartDate = 0;
	private long initialEndDate = 0;

	private long length = 0;

	private boolean used = false;

	public PermanentData(long startDate, long endDate) {
		this.initialStartDate = startDate;
		this.initialEndDate = endDate;
		restoreValue();
	}

	public void restoreValue() {
		startDate = initialStartDate;
		endDate = initialEndDate;
		used = false;
		calculateLength();
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getLength() {
		return length;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	/**
	 * The length is the span from the start to the end date.
	 */
	public void calculateLength() {
		length = endDate - startDate;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
