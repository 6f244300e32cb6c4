package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

/**
 * Each creator first returns any progress that already exists for the same session and user, so
 * repeated calls do not duplicate records.
 */
public abstract class ProgressFactory {

	/**
	 * Creates a new occurrence for a recurent task. If the occurrence already
	 * exists, a {@link ValidationException} is thrown.
	 * 
	 * @param task
	 * @param index
	 *            The index of the occurrence
	 * @param session
	 * @param user
	 * @return
	 * @throws CoreException
	 * @throws ValidationException
	 */
	public static OccurrenceProgress createOccurrenceProgress(final RecurrentTask task, final int index,
			final ProgressSession session, final User user) throws CoreException, ValidationException {
		// The user is used only in this uniqueness check. Unlike link(), the new progress gets no
		// user and is not added to the user.
		if (task.getOccurrenceProgress(session, index, user) != null)
			throw new ValidationException(new ValidationFault[] { new ValidationError(
					ValidationRule.PROGRESS_SESSION_UNIQUE_PROGRESS) });

		OccurrenceProgress progress = DomainFactory.createPersistentObject(OccurrenceProgress.class);
		progress.setAccomplished(new Duration(0L));
		progress.setDelta(new Duration(0L));
		progress.setIndex(index);
		progress.setTask(task);

		task.addProgression(progress);
		session.addTaskProgressions(progress);
		return progress;
	}

	/**
	 * Creates a session
	 * 
	 * @param context
	 * @param start
	 * @param end
	 * @return
	 * @throws CoreException
	 * @throws ValidationException
	 */
	public static ProgressSession createProgressSession(final Context context, final DateMidnight start,
			final DateMidnight end) throws CoreException, ValidationException {
		ProgressSession session = DomainFactory.createPersistentObject(ProgressSession.class);
		session.setEndDate(end);
		session.setStartDate(start);
		// A null context gives a session that is attached to no context.
		if (context != null)
			context.addProgressSessions(session);
		return session;
	}

	public static TaskProgress createTaskProgress(final ProgressSession session, final Task task)
			throws CoreException, ValidationException {
		return createTaskProgress(session, task, null);
	}

	/**
	 * Creates a task progression and link it with the given session and the
	 * given task. Also links it to the user if a user is specified. If a
	 * progression already exists, it is returned.
	 * 
	 * @param session
	 * @param task
	 * @param user
	 *            If specified, the progression is linked to this user as well.
	 * @return A persistent task progression.
	 * @throws CoreException
	 * @throws ValidationException
	 */
	public static TaskProgress createTaskProgress(final ProgressSession session, final Task task, final User user)
			throws CoreException, ValidationException {
		TaskProgress tp = task.getTaskProgress(session, user);
		if (tp != null)
			return tp;

		// The concrete subtype decides which overload runs. A task that is neither SingleTask nor
		// Milestone gets a plain TaskProgress.
		if (task instanceof SingleTask)
			return createTaskProgress(session, (SingleTask) task, 0.0, user);
		else if (task instanceof Milestone)
			return createTaskProgress(session, (Milestone) task, user);

		tp = DomainFactory.createPersistentObject(TaskProgress.class);

		link(tp, task, session, user);
		return tp;
	}

	public static SingleTaskProgress createTaskProgress(final ProgressSession session, final SingleTask task,
			final double achieved, final User user) throws CoreException, ValidationException {
		SingleTaskProgress stp = task.getTaskProgress(session, user);
		if (stp != null)
			return stp;

		// A RecurrentTask arrives through the SingleTask overload and is handed on, so 'achieved'
		// is dropped for it.
		if (task instanceof RecurrentTask)
			return createTaskProgress(session, (RecurrentTask) task, user);

		stp = DomainFactory.createPersistentObject(SingleTaskProgress.class);
		link(stp, task, session, user);
		// 'achieved' counts days. TimeUnit.DAY converts it to the length Duration expects. The
		// two-argument overload passes 0.0.
		stp.setAccomplished(new Duration(TimeUnit.DAY.length(achieved)));
		stp.setDelta(Duration.ZERO);

		return stp;
	}

	public static MilestoneProgress createTaskProgress(ProgressSession session, Milestone task, User user)
			throws CoreException {
		MilestoneProgress mp = task.getTaskProgress(session, user);
		if (mp != null)
			return mp;

		mp = DomainFactory.createPersistentObject(MilestoneProgress.class);
		link(mp, task, session, user);

		return mp;
	}

	public static RecurrentTaskProgress createTaskProgress(final ProgressSession session, final RecurrentTask task,
			final User user) throws CoreException, ValidationException {
		RecurrentTaskProgress rtp = task.getTaskProgress(session, user);
		if (rtp != null)
			return rtp;

		rtp = DomainFactory.createPersistentObject(RecurrentTaskProgress.class);
		link(rtp, task, session, user);

		rtp.setAccomplished(Duration.ZERO);
		rtp.setDelta(Duration.ZERO);

		return rtp;
	}

	/**
	 * Links a newly created task progress with its task, its session and a user (if not null).
	 * @param taskProgress The task progress
	 * @param task The task
	 * @param session The session
	 * @param user The user (or null)
	 * @throws CoreException
	 */
	private static void link(TaskProgress taskProgress, Task task, ProgressSession session, User user) throws CoreException {
		// The task is linked before the session, and the user side is linked only when a user is
		// given.
		taskProgress.updateTask(task);
		session.addTaskProgressions(taskProgress);
		if (user != null) {
			taskProgress.setUser(user);
			user.addTaskProgress(taskProgress);
		}
	}

	/**
	 * Creates a new occurrence for a recurrent task. If the occurrence is
	 * already present, it is updated instead.
	 * 
	 * @param session
	 * @param task
	 * @param occurrence
	 * @param d
	 *            The duration added to the accomplished time
	 * @param user
	 * @return
	 * @throws CoreException
	 * @throws ValidationException
	 */
	public static OccurrenceProgress createOccurrenceProgress(final ProgressSession session, final RecurrentTask task,
			final int occurrence, final Duration d, final User user) throws CoreException, ValidationException {
		// Unlike the index-only creator, an existing occurrence is reused instead of rejected.
		OccurrenceProgress progress = task.getOccurrenceProgress(session, occurrence, user);
		if (progress == null) {
			progress = DomainFactory.createPersistentObject(OccurrenceProgress.class);
			progress.setIndex(occurrence);
			progress.setAccomplished(Duration.ZERO);
			progress.setDelta(Duration.ZERO);
			link(progress, task, session, user);
		}

		// Adds d to what was already accomplished. For example, 2h existing plus d of 1h gives 3h.
		// A newly created occurrence starts at zero, so it ends up equal to d.
		progress.setAccomplished(progress.getAccomplished().plus(d));
		return progress;
	}

}
