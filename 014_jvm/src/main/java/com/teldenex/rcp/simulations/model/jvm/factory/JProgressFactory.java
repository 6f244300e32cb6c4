/*
 * Creates progress records on the service facade and wraps them as model objects.
 * createProgressSession either copies the context's last session up to the new end date or creates
 * the first one, locks the contexts involved, and blanks the financial records of every task
 * progress in the result. Both task-progress creators refuse a second entry for the same task in a
 * session, and createTaskProgress hands SingleTask instances to createSingleTaskProgress. Failures
 * inside their try blocks are wrapped in ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ProgressFactory;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.TaskProgress;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

public class JProgressFactory implements ProgressFactory {

	private static final Logger logger = Logger.getLogger(JProgressFactory.class);


	/**
	 * Implementation of
	 * {@link ProgressFactory#createProgressSession}
	 * : Creates a DefaultProgress for the {@link Context}.
	 * @throws ModelException
	 */
	@Override
	public ProgressSession createProgressSession(Context parent,
			DateMidnight startDate, DateMidnight endDate) throws ModelException {

		if (parent == null) {
			return null;
		}
		
		// A null parent, a missing base, or a parent that is not its base's selected context
		// yields null with nothing created.
		Base base = parent.getBase();

		// Progress is only entered for the context currently selected in its base
		if(base == null || ! parent.equals(base.getSelectedContext()))
			return null;
		
		com.teldenex.services.facade.Context facadeContext = JFacade
				.getFacadeContext(parent);
		// Runs before the try, so a RuntimeSynchronisationException from it propagates unwrapped.
		com.teldenex.services.facade.ProgressSession lastProgressSession = getLastProgressSession(facadeContext);

		try {

			com.teldenex.services.facade.ProgressSession facadeProgressSession = null;
			// With an earlier session, the new one is that session's copy bounded by endDate;
			// startDate is not used on this path.
			if (lastProgressSession != null) {

				facadeProgressSession = lastProgressSession
						.createCopy(endDate);
				// The context is locked only when the copy succeeded.
				if (facadeProgressSession != null) {
					facadeProgressSession
							.setName(NamingResources.DEFAULT_REALIZED);
					facadeContext.setLock(true);
				}
			} 
			else {

					// The first session for the context is created from both dates; the base's
					// content and this context are locked only when the facade base is found.
					facadeProgressSession = JUtilities.getInstance()
							.getFactory().getProgressFactory()
							.createProgressSession(facadeContext, startDate,
									endDate);

					facadeProgressSession
							.setName(NamingResources.DEFAULT_REALIZED);

					BaseContext facadeBase = JFacade.getFacadeBase(parent
							.getBase());
					if (facadeBase != null) {
						com.teldenex.services.facade.Context lastContent = facadeBase.getContent();
						if (lastContent != null) {
							lastContent.setLock(true);
						}
						
						facadeContext.setLock(true);
					}
			}

			// reset the financial records of the copied task progressions
			if (facadeProgressSession != null) {
				// The raw cast reads the progressions as facade TaskProgress. The reset runs for
				// freshly created sessions too, skips null entries, and gives each progression
				// empty cost and income records.
				Set<TaskProgress> taskProgressions = (Set<TaskProgress>) (Set) facadeProgressSession
						.getTaskProgressions();
				for (TaskProgress taskProgress : taskProgressions) {
					if (taskProgress != null) {
						taskProgress
								.setFinancialCostRecord(new FinancialRecord(
										null, null, null));
						taskProgress
								.setFinancialIncomeRecord(new FinancialRecord(
										null, null, null));
					}
				}
			}

			return JFactory.createProgressSession(facadeProgressSession);
		} catch (Exception e) {
			throw new ModelException(e);
		}
	}

	/**
	 * Returns the final element of the context's session list, or null for a null context or an
	 * empty or null list; SynchronizationException is rethrown unchecked.
	 */
	private com.teldenex.services.facade.ProgressSession getLastProgressSession(
			com.teldenex.services.facade.Context context) {

		try {
		if (context == null) {
			return null;
		}

		List<com.teldenex.services.facade.ProgressSession> progressSessionList = context
				.getProgressSessions();
		if (progressSessionList == null || progressSessionList.isEmpty()) {
			return null;
		}

		return progressSessionList.get(progressSessionList.size() - 1);
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
	}

	/**
	 * Implementation of
	 * {@link ProgressFactory#createSingleTaskProgress}
	 * : Creates a SingleTaskProgress for the {@link ProgressSession} and a
	 * {@link SingleTask}.
	 * 
	 * @throws ModelException
	 */
	public SingleTaskProgress createSingleTaskProgress(ProgressSession parent,
			SingleTask task) throws ModelException {

		// A null session or task yields null without touching the facade.
		if (parent == null) {
			return null;
		}

		if (task == null) {
			return null;
		}

		try {

			com.teldenex.services.facade.ProgressSession facadeProgressSession = JFacade
					.getFacadeProgressSession(parent);

			com.teldenex.services.facade.SingleTask facadeTask = JFacade
					.getFacadeSingleTask(task);

			// One progress entry per task per session; the ModelException thrown here is caught
			// below and wrapped in a further ModelException.
			if (facadeProgressSession.getTaskProgress(facadeTask) != null) {
				throw new ModelException(new InvalidArgumentException(
						"More than one entry is not allowed for a task" //$NON-NLS-1$
				));
			}

			com.teldenex.services.facade.SingleTaskProgress facadeCreatedTaskProgress = JUtilities
					.getInstance().getFactory().getProgressFactory()
					.createSingleTaskProgress(facadeProgressSession, facadeTask);

			return JFactory.createSingleTaskProgress(facadeCreatedTaskProgress);

		} catch (Exception e) {
			throw new ModelException(e);
		}
	}

	/**
	 * Implementation of
	 * {@link ProgressFactory#createTaskProgress}
	 * : Creates a TaskProgress for the {@link ProgressSession} and a
	 * {@link Task}.
	 * 
	 * @throws ModelException
	 */
	@Override
	public com.teldenex.rcp.simulations.model.services.progress.TaskProgress createTaskProgress(ProgressSession parent, Task task)
			throws ModelException {

		logger.warn("progressSession : " + parent);
		logger.warn("task : " + task);

		// Checked before the null checks; a null task is not a SingleTask, so it falls through to
		// the null check below.
		if (task instanceof SingleTask) {
			logger.warn("the task is a SingleTask");
			return createSingleTaskProgress(parent, (SingleTask) task);
		}

		// Null inputs for general tasks also return null rather than failing.
		if (parent == null) {
			logger.warn("progressSession == null !!");
			return null;
		}

		if (task == null) {
			logger.warn("task == null !!");
			return null;
		}

		try {

			logger.warn("retrieve the progressSession");
			com.teldenex.services.facade.ProgressSession facadeProgressSession = JFacade
					.getFacadeProgressSession(parent);
			logger.warn("facadeProgressSession : " + facadeProgressSession);

			logger.warn("retrieve the facadeTask");
			com.teldenex.services.facade.Task facadeTask = JFacade
					.getFacadeTask(task);

			logger.warn("facadeTask : " + facadeTask);

			logger.warn("retrieve the taskProgress");
			// Same single-entry rule as for single tasks, applied through the facade session's
			// lookup by task.
			com.teldenex.services.facade.TaskProgress taskProgression = facadeProgressSession
					.getTaskProgress(facadeTask);

			if (taskProgression != null) {
				logger.warn("taskProgress : " + taskProgression);

				throw new ModelException(new InvalidArgumentException(
						"More than one entry is not allowed for a task" //$NON-NLS-1$
				));
			}

			logger.warn("retrieve the facadeTaskProgress");
			logger.warn("parameter - facadeTask : " + facadeTask);
			com.teldenex.services.facade.TaskProgress facadeTaskProgress = JUtilities
					.getInstance()
					.getFactory()
					.getProgressFactory()
					.createTaskProgress(facadeProgressSession, facadeTask);

			logger.warn("facadeTaskProgress : " + facadeTaskProgress);

			logger.warn("creates the TaskProgress with JFactory");

			logger.warn("facadeTaskProgress : " + facadeTaskProgress);

			// Wraps the created facade progress as the model TaskProgress returned to the caller.
			com.teldenex.rcp.simulations.model.services.progress.TaskProgress createdTaskProgress = JFactory
					.createTaskProgress(facadeTaskProgress);

			return createdTaskProgress;
		} catch (Exception e) {
			throw new ModelException(e);
		}
	}

}
