/*
 * Tracks progress of a single task within a session, backed by a persisted record holding delta,
 * accomplished duration, start and end dates and a user value. Each validated setter checks the
 * value with the rules engine, writes it in a store transaction, then asks the owning session, if
 * any, to clear its results. Derived figures all use an effective total of task duration plus
 * delta. For a 10h task with a 2h delta and 3h accomplished, the total is 12h, the rate 0.25 and
 * the remaining 9h.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAOSingleTaskProgress;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

@MDClass(abbreviation = "SglTskPgr")
public class SingleTaskProgress extends TaskProgress {
	/**
	 * Same object as the one passed to super, kept with its narrower type for the single-task
	 * fields.
	 */
	private final DAOSingleTaskProgress progress;

	public SingleTaskProgress(DAOSingleTaskProgress dao) {
		super(dao);
		this.progress = dao;
	}

	@Override
	public DAOSingleTaskProgress getDataObject() {
		return progress;
	}

	@Override
	public SingleTask getTask() {
		// The cast relies on the task being a SingleTask, which setTask enforces for values set
		// through it.
		return (SingleTask) super.getTask();
	}

	@Override
	public void setTask(Task task) throws CoreException {
		if (task != null) {
			// Null is let through to detach the task; anything else must be a SingleTask.
			Assert.isInstanceof(task, SingleTask.class);
		}
		super.setTask(task);
	}

	public void setTask(SingleTask task) throws CoreException {
		super.setTask(task);
	}

	public Duration getDelta() {
		return progress.getDelta();
	}

	public void setDelta(final Duration duration) throws CoreException,
			ValidationException {
		FieldEvent event = new FieldEvent(this,
				BOField.SINGLETASK_PROGRESS_DELTA, FieldAction.SET, duration);
		RulesEngine.getInstance().validate(event);
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					progress.setDelta(duration);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		// A progress not yet attached to a session skips result invalidation.
		if (getSession() != null) {
			getSession().clearResults();
		}
	}

	public Duration getAccomplished() {
		return progress.getAccomplished();
	}

	public void setAccomplished(final Duration duration) throws CoreException,
			ValidationException {
		FieldEvent event = new FieldEvent(this,
				BOField.SINGLETASK_PROGRESS_ACCOMPLISHED, FieldAction.SET, duration);
		RulesEngine.getInstance().validate(event);
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					progress.setAccomplished(duration);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		if (getSession() != null) {
			getSession().clearResults();
		}
	}
	
	@Override
	public DateMidnight getProgressEndDate() {
		// Needs an attached session; the progress ends when its session ends.
		return getSession().getEndDate();
	}

	public void updateTask(SingleTask task) throws CoreException {
		super.updateTask(task);
	}

	public Duration getAchievedDuration() {
		return getAccomplished();
	}

	/**
	 * With a zero total, double division gives NaN when nothing is done and Infinity otherwise.
	 */
	public double getProgressRate() {
		double total = getTask().getDuration().plus(getDelta()).getMillis();
		double done = getAccomplished().getMillis();
		return done / total;
	}

	@Override
	public Rate getRate() {
		// Same figures as getProgressRate, but kept as separate numerator and denominator.
		double total = getTask().getDuration().plus(getDelta()).getMillis();
		double done = getAccomplished().getMillis();
		return new Rate(done, total);
	}

	public Duration getDuration() {
		return new Duration(getTask().getDuration().plus(getDelta()));
	}

	public Duration getRemainingDuration() {
		// May be negative when accomplished exceeds task duration plus delta; for example, a 12h
		// total with 14h done gives minus 2h.
		final long total = getTask().getDuration().plus(getDelta()).getMillis();
		final long done = getAccomplished().getMillis();
		return new Duration(total - done);
	}

	public DateMidnight getStartDate() {
		return progress.getStartDate();
	}

	public void setStartDate(final DateMidnight date) throws CoreException,
			ValidationException {
		FieldEvent event = new FieldEvent(this,
				BOField.SINGLETASK_PROGRESS_STARTDATE, FieldAction.SET, date);
		RulesEngine.getInstance().validate(event);
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					progress.setStartDate(date);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		if (getSession() != null) {
			getSession().clearResults();
		}
	}

	public DateMidnight getEndDate() {
		return progress.getEndDate();
	}

	public void setEndDate(final DateMidnight date) throws CoreException,
			ValidationException {
		FieldEvent event = new FieldEvent(this,
				BOField.SINGLETASK_PROGRESS_ENDDATE, FieldAction.SET, date);
		RulesEngine.getInstance().validate(event);
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					progress.setEndDate(date);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		if (getSession() != null) {
			getSession().clearResults();
		}
	}
	public double getUserData() {
		return progress.getUserData();
	}
	/**
	 * Unlike the other setters, this skips rule validation and does not clear session results.
	 */
	public void setUserData(final double value) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					progress.setUserData(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
    @Override
    public Progress getProgress() {
        // Needs an attached session for the interval; the other values come from this progress's
        // own record.
        return new Progress(getSession().getInterval(), getAccomplished(), getStartDate(), getEndDate(), getDelta());
    }

}
