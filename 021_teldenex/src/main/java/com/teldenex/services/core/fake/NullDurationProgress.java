/*
 * A single-task progress for an occurrence, built from a duration alone. Achieved, accomplished
 * and delta are all zero, and the remaining time equals the whole duration. It has no data object
 * and a fixed id that doubles as its label.
 */
package com.teldenex.services.core.fake;

import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.dao.progress.DAOSingleTaskProgress;

import org.joda.time.Duration;

/**
 * Class used to present a valid Progress for all tasks for which no Progress object has been recorded.
 * 
 */
class NullDurationProgress extends SingleTaskProgress {
	private final Duration duration;
	
	NullDurationProgress(Duration d) {
		super(null);
		this.duration = d;
	}
	
	@Override
	public DAOSingleTaskProgress getDataObject() {
		return null;
	}

	@Override
	public String getId() {
		return "NullDurationProgress";
	}

	@Override
	public String getLabel() {
		return getId();
	}

	@Override
	public Duration getAchievedDuration() {
		return new Duration(0);
	}

	@Override
	public double getProgressRate() {
		return 0;
	}

	@Override
	public Rate getRate() {
		// Zero done out of the duration in milliseconds; a two-hour duration gives Rate(0,
		// 7200000).
		return new Rate( 0, duration.getMillis() );
	}

	@Override
	public Duration getRemainingDuration() {
		return duration;
	}

	@Override
	public Duration getDuration() {
		return duration;
	}
	
	@Override
	public Duration getAccomplished() {
		return new Duration(0);
	}
	
	@Override
	public Duration getDelta() {
		return new Duration(0);
	}

}
