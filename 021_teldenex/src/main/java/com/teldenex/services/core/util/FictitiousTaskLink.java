package com.teldenex.services.core.util;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;

import org.joda.time.Duration;

/**
 * A link that is not stored: it stands for a link to or from a container, redirected to the
 * container's starting or ending task, or for the implicit link between a task and its parent's
 * boundaries. Ends, type, lag and progress are held here.
 */
public class FictitiousTaskLink extends TaskConstraintLink {

	private final UniqueTask source;

	private final UniqueTask dest;

	private TaskLink precedenceType;

	private Duration lag;

	private double progress;

	public FictitiousTaskLink(final UniqueTask source, final UniqueTask dest, final TaskLink precedenceType) {
		super(null);
		this.source = source;
		this.dest = dest;
		this.precedenceType = precedenceType;
	}

	/**
	 * Built from both ends and the type, so two fictitious links between the same tasks with the
	 * same type are equal.
	 */
	@Override
	public String getId() {
		return (source == null ? null : source.getId()) + "-" + precedenceType + "-"
				+ (dest == null ? null : dest.getId());
	}

	@Override
	public Task getSourceTask() {
		return source;
	}

	@Override
	public Task getDestTask() {
		return dest;
	}

	@Override
	public TaskLink getPrecedenceType() {
		return precedenceType;
	}

	@Override
	public void setPrecedenceType(final TaskLink value) {
		this.precedenceType = value;
	}

	@Override
	public Duration getLag() {
		return lag;
	}

	@Override
	public void setLag(final Duration value) {
		this.lag = value;
	}

	@Override
	public double getProgress() {
		return progress;
	}

	@Override
	public void setProgress(final double value) {
		this.progress = value;
	}
}
