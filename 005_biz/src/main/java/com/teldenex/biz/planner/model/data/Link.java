/*
 * Holds a typed link from one Activity to another with a progress rate and a lag. progressRate
 * starts at 0 and lag at Duration.ZERO, while type, from and to stay null until set, so readers
 * must expect null ends.
 */
package com.teldenex.biz.planner.model.data;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.commons.enums.TaskLink;

import org.joda.time.Duration;

public class Link {

	private double progressRate = 0;

	private Duration lag = Duration.ZERO;

	private TaskLink type;

	private Activity from;

	private Activity to;

	public Link() {

	}

	/**
	 * Package-private, unlike the other getters.
	 */
	double getProgressRate() {
		return this.progressRate;
	}

	public void setProgressRate(double progressRate) {
		this.progressRate = progressRate;
	}

	public Duration getLag() {
		return this.lag;
	}

	public void setLag(Duration lag) {
		this.lag = lag;
	}

	public TaskLink getType() {
		return this.type;
	}

	public void setType(TaskLink type) {
		this.type = type;
	}

	public Activity getFrom() {
		return this.from;
	}

	public void setFrom(Activity from) {
		this.from = from;
	}

	public Activity getTo() {
		return this.to;
	}

	public void setTo(Activity to) {
		this.to = to;
	}

	public double getRate() {
		return 0d;
	}
}
