package com.teldenex.biz.data.mpp;

import com.teldenex.commons.unit.period.Day;

import net.sf.mpxj.Task;

/**
 * One day of work read from an MS Project file: the day and the MS Project task it belongs to,
 * with the quantity of work done that day (0 unless set).
 */
public abstract class MppAssignment {

	private Day day;

	private Task task;

	private long quantity;

	public Day getDay() {
		return this.day;
	}

	public void setDay(Day day) {
		this.day = day;
	}

	public Task getTask() {
		return this.task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public long getQuantity() {
		return this.quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
}
