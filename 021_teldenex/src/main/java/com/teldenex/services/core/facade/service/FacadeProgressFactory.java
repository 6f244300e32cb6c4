/*
 * Builds facade progress objects from facade arguments. Each method first unwraps its arguments by
 * casting them to this package's Facade classes and calling getInnerObject. It then calls the
 * static core dao ProgressFactory, passing the current real user where a user is needed, and wraps
 * the core result through FacadeObject.FACTORY. A CoreException is always rethrown as
 * StorageException. createTaskProgress dispatches on the task's runtime type to the more specific
 * builders, falling back to a generic task progress. Because of the casts, an argument that is not
 * the matching Facade class fails with ClassCastException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.MilestoneProgress;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskProgress;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.factory.ProgressFactory;

import org.joda.time.DateMidnight;

class FacadeProgressFactory implements ProgressFactory {

	@Override
	public ProgressSession createProgressSession(final Context context, final DateMidnight start, final DateMidnight end) throws StorageException, ValidationException {

		// All three arguments are required, and the context must be a FacadeContext, because its
		// inner core context is what the core factory receives.
		Assert.notNull(context, start, end);

		try {
			final com.teldenex.services.core.bo.progress.ProgressSession coreProgress
					= com.teldenex.services.core.dao.factory.ProgressFactory.createProgressSession(((FacadeContext) context).getInnerObject(), start, end);

			return FacadeObject.FACTORY.createFacadeProgressSession(coreProgress);

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public SingleTaskProgress createSingleTaskProgress(final ProgressSession progress, final SingleTask task) throws StorageException, ValidationException {

		Assert.notNull(progress, task);

		// A recurrent task is redirected to its own builder, which calls the core overload without
		// the numeric argument used below.
		if (task instanceof RecurrentTask) {
			return createRecurrentTaskProgress(progress, (RecurrentTask) task);
		}

		try {

			final com.teldenex.services.core.bo.progress.ProgressSession coreProgress
					= ((FacadeProgressSession) progress).getInnerObject();

			// Only plain single tasks go through this overload with an explicit 0.0 argument, and
			// the cast requires a FacadeSingleTask.
			final com.teldenex.services.core.bo.progress.SingleTaskProgress taskProgress = com.teldenex.services.core.dao.factory.ProgressFactory
					.createTaskProgress(
					coreProgress,
					((FacadeSingleTask) task).getInnerObject(),
					0.0,
					CurrentUser.getCurrentUser().getRealUser());

			return FacadeObject.FACTORY.createFacadeSingleTaskProgress(taskProgress);

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public SingleTaskProgress createRecurrentTaskProgress(final ProgressSession progress, final RecurrentTask task) throws StorageException, ValidationException {

		Assert.notNull(progress, task);

		try {

			final com.teldenex.services.core.bo.progress.ProgressSession coreProgress
					= ((FacadeProgressSession) progress).getInnerObject();

			// Same core method name as above, but this is the overload taking a recurrent task and
			// no numeric value; the result is still wrapped as a single-task progress.
			final com.teldenex.services.core.bo.progress.SingleTaskProgress taskProgress = com.teldenex.services.core.dao.factory.ProgressFactory
					.createTaskProgress(
					coreProgress,
					((FacadeRecurrentTask) task).getInnerObject(),
					CurrentUser.getCurrentUser().getRealUser());

			return FacadeObject.FACTORY.createFacadeSingleTaskProgress(taskProgress);

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public MilestoneProgress createMilestoneProgress(final ProgressSession progress, final Milestone milestone) throws StorageException {

		// Unlike its siblings, this method does not declare ValidationException; core failures
		// still surface as StorageException.
		Assert.notNull(progress, milestone);

		try {

			final com.teldenex.services.core.bo.progress.ProgressSession coreProgress
					= ((FacadeProgressSession) progress).getInnerObject();

			final com.teldenex.services.core.bo.progress.MilestoneProgress taskProgress
					= com.teldenex.services.core.dao.factory.ProgressFactory.createTaskProgress(
					coreProgress,
					((FacadeMilestone) milestone).getInnerObject(),
					CurrentUser.getCurrentUser().getRealUser());

			return FacadeObject.FACTORY.createFacadeMilestoneProgress(taskProgress);

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public TaskProgress createTaskProgress(final ProgressSession progress, final Task task) throws StorageException, ValidationException {

		Assert.notNull(progress, task);

		// Milestone is tested first, then RecurrentTask, then SingleTask. createSingleTaskProgress
		// would redirect a recurrent task itself, so testing RecurrentTask here only saves one
		// hop.
		if (task instanceof Milestone) {
			return createMilestoneProgress(progress, (Milestone) task);
		}

		if (task instanceof RecurrentTask) {
			return createRecurrentTaskProgress(progress, (RecurrentTask) task);
		}

		if (task instanceof SingleTask) {
			return createSingleTaskProgress(progress, (SingleTask) task);
		}

		// Reached only by tasks that are none of the three types above, such as a
		// FacadeProjectTask; the cast requires a FacadeTask.
		try {

			final com.teldenex.services.core.bo.progress.ProgressSession coreProgress
					= ((FacadeProgressSession) progress).getInnerObject();

			final com.teldenex.services.core.bo.progress.TaskProgress taskProgress = com.teldenex.services.core.dao.factory.ProgressFactory
					.createTaskProgress(
					coreProgress,
					((FacadeTask) task).getInnerObject(),
					CurrentUser.getCurrentUser().getRealUser());

			return FacadeObject.FACTORY.createFacadeTaskProgress(taskProgress);

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}

	}

	@Override
	public SingleTaskProgress createOccurrenceProgress(final RecurrentTask task, final int idx,
													   final ProgressSession session) throws StorageException, ValidationException {

		// idx is not checked here; it goes straight to the core factory, which decides what an
		// out-of-range index does.
		Assert.notNull(task, session);

		try {

			// The core call takes its arguments in a different order from this method: task,
			// index, session, then user.
			final com.teldenex.services.core.bo.progress.OccurrenceProgress op
					= com.teldenex.services.core.dao.factory.ProgressFactory.createOccurrenceProgress(
					((FacadeRecurrentTask) task).getInnerObject(),
					idx,
					((FacadeProgressSession) session).getInnerObject(),
					CurrentUser.getCurrentUser().getRealUser());

			return FacadeObject.FACTORY.createFacadeOccurrenceProgress(op);

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

}
