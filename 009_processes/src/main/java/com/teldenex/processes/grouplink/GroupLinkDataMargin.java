/*
 * Holds one set of date bounds and durations for group-link margins, in static and dynamic forms
 * of earliest and latest start, end and duration. Start dates begin at Long.MAX_VALUE and end
 * dates at Long.MIN_VALUE, values that any real start is no greater than and any real end is no
 * less than; durations begin at zero. restoreValue puts every field back to those starting values
 * so one instance can be reused.
 */
package com.teldenex.processes.grouplink;

public class GroupLinkDataMargin {
	
	/**
	 * Start bounds, earliest and latest alike, begin at Long.MAX_VALUE, so taking a minimum with
	 * any real start date gives that date.
	 */
	private long earliestStartDate = Long.MAX_VALUE; 
	private long latestStartDate = Long.MAX_VALUE; 
	/**
	 * End bounds begin at Long.MIN_VALUE, so taking a maximum with any real end date gives that
	 * date.
	 */
	private long earliestEndDate = Long.MIN_VALUE; 
	/**
	 * Durations start at zero rather than a sentinel value.
	 */
	private long earliestDuration = 0;
	private long latestEndDate = Long.MIN_VALUE;
	private long latestDuration = 0;
	/**
	 * Dynamic fields mirror the static ones with the same starting values but are set only through
	 * their own setters, so the two sets can differ.
	 */
	private long dynamicEarliestStartDate = Long.MAX_VALUE; 
	private long dynamicEarliestEndDate = Long.MIN_VALUE; 
	private long dynamicEarliestDuration = 0; 
	private long dynamicLatestStartDate = Long.MAX_VALUE; 
	private long dynamicLatestEndDate = Long.MIN_VALUE; 
	private long dynamicLatestDuration = 0;
	
	/**
	 * Must match the field initialisers one for one; otherwise a reused instance starts from
	 * different values than a new one.
	 */
	public void restoreValue() {
		this.earliestStartDate = Long.MAX_VALUE;
		this.latestStartDate = Long.MAX_VALUE; 
		this.earliestEndDate = Long.MIN_VALUE; 
		this.earliestDuration = 0;
		this.latestEndDate = Long.MIN_VALUE;
		this.latestDuration = 0;
		this.dynamicEarliestStartDate = Long.MAX_VALUE;
		this.dynamicEarliestEndDate = Long.MIN_VALUE; 
		this.dynamicEarliestDuration = 0; 
		this.dynamicLatestStartDate = Long.MAX_VALUE; 
		this.dynamicLatestEndDate = Long.MIN_VALUE; 
		this.dynamicLatestDuration = 0;
	}
	
	public long getEarliestStartDate() {
		return earliestStartDate;
	}
	public void setEarliestStartDate(long earliestStartDate) {
		this.earliestStartDate = earliestStartDate;
	}
	public long getLatestStartDate() {
		return latestStartDate;
	}
	public void setLatestStartDate(long latestStartDate) {
		this.latestStartDate = latestStartDate;
	}
	public long getEarliestEndDate() {
		return earliestEndDate;
	}
	public void setEarliestEndDate(long earliestEndDate) {
		this.earliestEndDate = earliestEndDate;
	}
	public long getEarliestDuration() {
		return earliestDuration;
	}
	public void setEarliestDuration(long earliestDuration) {
		this.earliestDuration = earliestDuration;
	}
	public long getLatestEndDate() {
		return latestEndDate;
	}
	public void setLatestEndDate(long latestEndDate) {
		this.latestEndDate = latestEndDate;
	}
	public long getLatestDuration() {
		return latestDuration;
	}
	public void setLatestDuration(long latestDuration) {
		this.latestDuration = latestDuration;
	}
	public long getDynamicEarliestStartDate() {
		return dynamicEarliestStartDate;
	}
	public void setDynamicEarliestStartDate(long dynamicEarliestStartDate) {
		this.dynamicEarliestStartDate = dynamicEarliestStartDate;
	}
	public long getDynamicEarliestEndDate() {
		return dynamicEarliestEndDate;
	}
	public void setDynamicEarliestEndDate(long dynamicEarliestEndDate) {
		this.dynamicEarliestEndDate = dynamicEarliestEndDate;
	}
	public long getDynamicEarliestDuration() {
		return dynamicEarliestDuration;
	}
	public void setDynamicEarliestDuration(long dynamicEarliestDuration) {
		this.dynamicEarliestDuration = dynamicEarliestDuration;
	}
	public long getDynamicLatestStartDate() {
		return dynamicLatestStartDate;
	}
	public void setDynamicLatestStartDate(long dynamicLatestStartDate) {
		this.dynamicLatestStartDate = dynamicLatestStartDate;
	}
	public long getDynamicLatestEndDate() {
		return dynamicLatestEndDate;
	}
	public void setDynamicLatestEndDate(long dynamicLatestEndDate) {
		this.dynamicLatestEndDate = dynamicLatestEndDate;
	}
	public long getDynamicLatestDuration() {
		return dynamicLatestDuration;
	}
	public void setDynamicLatestDuration(long dynamicLatestDuration) {
		this.dynamicLatestDuration = dynamicLatestDuration;
	}
}
