/*
 * Wraps a core ProgressSession and forwards almost every call to it. Returned core objects are
 * turned into facade objects through FACTORY. Core exceptions become ServiceException, or
 * StorageException for the financial setters. The wrapped reference can change: updateCoreObject
 * swaps in another core session, and breakCoreReferences sets it to null, after which any method
 * that dereferences it throws NullPointerException. Per-task lookups and the financial methods use
 * the real user from CurrentUser, so results depend on who is calling. Equality and hash code come
 * from the wrapped session.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.MilestoneProgress;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskProgress;
import com.teldenex.services.facade.data.Progress;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class FacadeProgressSession implements UpdatableTrackedFacadeObject, ProgressSession {

	/**
	 * Not final, because updateCoreObject replaces it and breakCoreReferences clears it.
	 */
	private com.teldenex.services.core.bo.progress.ProgressSession session;

	/**
	 * Private; in the shown code, instances are obtained only through createFacadeProgressSession.
	 */
	private FacadeProgressSession(final com.teldenex.services.core.bo.progress.ProgressSession ps) {
		this.session = ps;
	}

	@Override
	public void breakCoreReferences() {
		this.session = null;
	}

	@Override
	public String getId() {
		return this.session.getId();
	}

	@Override
	public com.teldenex.services.core.bo.progress.ProgressSession getInnerObject() {
		return this.session;
	}

	@Override
	public Context getContext() {
		return Stat.returned(FACTORY.createFacadeContext(this.session.getContext()));
	}

	@Override
	public DateMidnight getStartDate() {
		return this.session.getStartDate();
	}

	@Override
	public DateMidnight getEndDate() {
		return this.session.getEndDate();
	}

	@Override
	public Set<TaskProgress> getTaskProgressions() {
		// The result is copied into a new HashSet, so adding to or removing from it does not touch
		// the set FACTORY built.
		return Stat.returned(new HashSet<>(FACTORY.createFacadeTaskProgressSet(this.session.getTaskProgresses())));
	}

	@Override
	public Set<String> delete() throws ServiceException {
		return FacadeUtils.delete(this.session);
	}

	@Override
	public SingleTaskProgress getTaskProgress(final SingleTask task) {
		Assert.notNull(task);

		// The task's own core object looks up its progress in this session for the current real
		// user; the cast requires a FacadeSingleTask.
		return Stat.returned(FACTORY.createFacadeSingleTaskProgress(
				((FacadeSingleTask) task).getInnerObject().getTaskProgress(this.session, CurrentUser.getCurrentUser().getRealUser())));
	}

	@Override
	public MilestoneProgress getTaskProgress(final Milestone task) {
		Assert.notNull(task);

		return Stat.returned(FACTORY.createFacadeMilestoneProgress(
				((FacadeMilestone) task).getInnerObject().getTaskProgress(this.session, CurrentUser.getCurrentUser().getRealUser())));
	}

	/**
	 * Java picks among these overloads by the argument's compile-time type, so a milestone held in
	 * a Task variable comes here rather than to the Milestone overload.
	 */
	@Override
	public TaskProgress getTaskProgress(final Task task) {
		Assert.notNull(task);

		return Stat.returned(FACTORY.createFacadeTaskProgress(
				((FacadeTask) task).getInnerObject().getTaskProgress(this.session, CurrentUser.getCurrentUser().getRealUser())));
	}

	@Override
	public Progress getGlobalTaskProgress(final Task task) {

		Assert.notNull(task);
		// The anonymous Progress reads p on every call instead of copying its values.
		final com.teldenex.biz.progress.data.Progress p = ((FacadeTask) task).getInnerObject().getProgress(this.session);

		return new Progress() {
			@Override
			public DateMidnight getStart() {
				return p.getStart();
			}

			@Override
			public Duration getProgress() {
				return p.getProgress();
			}

			@Override
			public Interval getInterval() {
				return p.getInterval();
			}

			@Override
			public DateMidnight getEnd() {
				return p.getEnd();
			}

			@Override
			public Duration getDelta() {
				return p.getDelta();
			}
		};
	}

	@Override
	public ProgressSession createCopy(final DateMidnight newDate) throws ServiceException {

		Assert.notNull(newDate);

		// Both CoreException and ValidationException are rethrown as ServiceException.
		try {
			return Stat.returned(FACTORY.createFacadeProgressSession(this.session.createCopy(newDate)));
		} catch (final CoreException exc) {
			throw new ServiceException(exc);
		} catch (final ValidationException ve) {
			throw new ServiceException(ve);
		}
	}

	@Override
	public String getName() {
		return this.session.getName();
	}

	@Override
	public void setName(final String name) throws ServiceException {
		try {
			this.session.setName(name);
		} catch (final CoreException exc) {
			throw new ServiceException(exc);
		}
	}

	@Override
	public ResourcePlanner getPlanner() {

		// Without a scheduler there is no planner and null is returned. A scheduler that is not a
		// ResourceScheduler makes the cast throw ClassCastException.
		final Scheduler scheduler = this.session.getScheduler();
		if (scheduler == null) {
			return null;
		}

		return Stat.returned(new FacadeResourcePlanner((ResourceScheduler) scheduler));
	}

	@Override
	public boolean isPlanned() {

		// isPlanned is the only method here that passes the session through
		// FacadeUtils.checkObject before using it.
		FacadeUtils.checkObject(this.session, "progress session");
		return this.session.isPlanned();
	}

	@Override
	public FinancialData computeCostData() {
		// Each financial method resolves the root progress for the current real user on every
		// call; nothing is cached between calls.
		return this.session.getRootProgress(CurrentUser.getCurrentUser().getRealUser()).computeCostData();
	}

	@Override
	public FinancialData computeIncomeData() {
		return this.session.getRootProgress(CurrentUser.getCurrentUser().getRealUser()).computeIncomeData();
	}

	@Override
	public FinancialRecord getFinancialCostRecord() {
		return this.session.getRootProgress(CurrentUser.getCurrentUser().getRealUser()).getFinancialCostRecord();
	}

	@Override
	public FinancialRecord getFinancialIncomeRecord() {
		return this.session.getRootProgress(CurrentUser.getCurrentUser().getRealUser()).getFinancialIncomeRecord();
	}

	@Override
	public void setFinancialCostRecord(final FinancialRecord record) throws StorageException, ValidationException {
		try {
			this.session.getRootProgress(CurrentUser.getCurrentUser().getRealUser()).setFinancialCostRecord(record);
		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public void setFinancialIncomeRecord(final FinancialRecord record) throws StorageException, ValidationException {
		try {
			this.session.getRootProgress(CurrentUser.getCurrentUser().getRealUser()).setFinancialIncomeRecord(record);
		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public SingleTaskProgress getOccurrenceProgress(final RecurrentTask task, final int index) {

		// Neither task nor index is checked here; both go straight to the core task.
		final OccurrenceProgress op = ((FacadeRecurrentTask) task).getInnerObject().getOccurrenceProgress(this.session, index, CurrentUser.getCurrentUser().getRealUser());

		return Stat.returned(FACTORY.createFacadeOccurrenceProgress(op));
	}

	@Override
	public void updateCoreObject(final ModelObject mo) {
		// Any other kind of ModelObject is ignored, leaving the current session in place.
		if (!(mo instanceof com.teldenex.services.core.bo.progress.ProgressSession)) {
			return;
		}

		this.session = (com.teldenex.services.core.bo.progress.ProgressSession) mo;
	}

	@Override
	public int hashCode() {
		// hashCode throws NullPointerException once this wrapper's session has been cleared.
		// equals throws it when the other wrapper's session has been cleared.
		return this.session.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof FacadeProgressSession)) {
			return false;
		}

		return ((FacadeProgressSession) o).session.equals(this.session);
	}

}
