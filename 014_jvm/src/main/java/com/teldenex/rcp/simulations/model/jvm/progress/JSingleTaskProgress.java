package com.teldenex.rcp.simulations.model.jvm.progress;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

/**
 * Model progress of a single task in one progress session. Durations cover every occurrence of
 * a recurrent task.
 */
public class JSingleTaskProgress extends JTaskProgress implements SingleTaskProgress {

	public JSingleTaskProgress(com.teldenex.services.facade.SingleTaskProgress progress) throws ModelException {
		super(progress);
	}

	@Override
	public void setAccomplishedDuration(Duration accomplishedDuration) throws ModelException {
		try {
			getInnerObject().setAccomplished(accomplishedDuration);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public void setUserData(double userData) throws ModelException {
		try {
			getInnerObject().setUserData(userData);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public SingleTask getSingleTask() {
		return JFactory.createSingleTask(getInnerObject().getTask());
	}

	/**
	 * The task duration times the occurrence count: a 2h task with 3 occurrences gives 6h.
	 */
	@Override
	public Duration getTotalDuration() {
		return new Duration(getSingleTask().getDuration().getMillis() * getOccurrenceCount());
	}

	@Override
	public Duration getTotalLoad() {
		return new Duration(getSingleTask().getLoad().getMillis() * getOccurrenceCount());
	}

	/**
	 * The total duration minus the accomplished duration minus the duration planned in this
	 * session.
	 */
	@Override
	public Duration getEffectiveDuration() {
		return getTotalDuration().minus(getAccomplishedDuration()).minus(getDurationDelta());
	}

	@Override
	public Duration getDurationDelta() {
		Duration delta = getInnerObject().getDelta();
		return delta != null ? delta : new Duration(0L);
	}

	@Override
	public Duration getAccomplishedDuration() {
		Duration accomplished = getInnerObject().getAccomplished();
		return accomplished != null ? accomplished : new Duration(0L);
	}

	/**
	 * The accomplished duration minus the one recorded for the same task in the earliest session
	 * of the context; the whole accomplished duration when that session holds no progress for it.
	 */
	@Override
	public Duration getAccomplishedDurationStep() {
		Duration accomplished = getAccomplishedDuration();
		ProgressSession session = getInnerObject().getSession();
		if (session == null || session.getContext() == null)
			return accomplished;
		List<ProgressSession> sessions;
		try {
			sessions = session.getContext().getProgressSessions();
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
		if (sessions == null || sessions.isEmpty())
			return accomplished;
		com.teldenex.services.facade.SingleTaskProgress first = sessions.get(0).getTaskProgress(getInnerObject().getTask());
		if (first == null || first.getAccomplished() == null)
			return accomplished;
		return accomplished.minus(first.getAccomplished());
	}

	@Override
	public DateMidnight getStartDate() {
		return getInnerObject().getStartDate();
	}

	@Override
	public DateMidnight getEndDate() {
		return getInnerObject().getEndDate();
	}

	@Override
	public com.teldenex.services.facade.SingleTaskProgress getInnerObject() {
		return (com.teldenex.services.facade.SingleTaskProgress) getFacadeObject();
	}
}
