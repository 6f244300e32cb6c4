package com.teldenex.commons.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A job made of sub jobs run one after another, in the given order, in the thread that runs the folder. The folder
 * stops at the first sub job that fails; once canceled, the sub jobs not yet started do not run. Its status follows
 * its sub jobs (ERROR if one failed, CANCELED if one was canceled, FINISHED when all are, RUNNING once one has
 * started), and its result is the result of one of them (the last one unless told), available once all are finished.
 */
public class JobFolder<E> extends Job<E> {

	private final Job<?>[] subJobs;

	private final int resultIndex;

	private final List<JobListener> listeners = new CopyOnWriteArrayList<JobListener>();

	public JobFolder(String name, Job<?>... jobs) {
		this(name, jobs.length - 1, jobs);
	}

	/**
	 * @param resultIndex
	 *            the index of the sub job whose result is the folder's result
	 */
	public JobFolder(String name, int resultIndex, Job<?>... jobs) {
		super(name, false);
		this.subJobs = jobs.clone();
		this.resultIndex = resultIndex;
		for (Job<?> job : subJobs)
			job.setParentJob(this);
	}

	public JobFolder(String name, int resultIndex, List<? extends Job<?>> jobs) {
		this(name, resultIndex, jobs.toArray(new Job<?>[jobs.size()]));
	}

	@Override
	E work() {
		try {
			for (Job<?> job : subJobs) {
				job.execute();
				// A job that overrides execute() keeps its status; having returned, it is done.
				if (job.getStatus() == JobStatus.WAITING || job.getStatus() == JobStatus.RUNNING)
					job.setStatus(JobStatus.FINISHED);
				if (job.getStatus() == JobStatus.ERROR)
					break;
			}
		} finally {
			for (Job<?> job : subJobs)
				job.clean();
		}
		return getResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public E getResult() {
		if (resultIndex < 0 || resultIndex >= subJobs.length || getStatus() != JobStatus.FINISHED)
			return null;
		return (E) subJobs[resultIndex].getResult();
	}

	@Override
	public JobStatus getStatus() {
		boolean canceled = false;
		int started = 0;
		int finished = 0;
		for (Job<?> job : subJobs) {
			switch (job.getStatus()) {
			case ERROR:
				return JobStatus.ERROR;
			case CANCELED:
				canceled = true;
				break;
			case FINISHED:
				finished++;
				started++;
				break;
			case RUNNING:
				started++;
				break;
			default:
			}
		}
		if (canceled)
			return JobStatus.CANCELED;
		if (finished == subJobs.length)
			return JobStatus.FINISHED;
		return started > 0 ? JobStatus.RUNNING : JobStatus.WAITING;
	}

	/**
	 * @return the exception of the first sub job that failed, or null
	 */
	@Override
	public Throwable getException() {
		for (Job<?> job : subJobs) {
			if (job.getException() != null)
				return job.getException();
		}
		return null;
	}

	/**
	 * Cancels the folder: the sub jobs not yet started will not run (the folder itself runs, to mark them CANCELED).
	 */
	@Override
	public void cancel() {
		for (Job<?> job : subJobs)
			job.cancel();
	}

	public Job<?>[] getSubJobs() {
		return subJobs.clone();
	}

	@Override
	public int getTaskCount() {
		int count = 0;
		for (Job<?> job : subJobs)
			count += job.getTaskCount();
		return count;
	}

	@Override
	public int getTasksDone() {
		int done = 0;
		for (Job<?> job : subJobs)
			done += job.getTasksDone();
		return done;
	}

	/**
	 * @return the running job at the lowest level, or null between two jobs
	 */
	private Job<?> getCurrentJob() {
		for (Job<?> job : subJobs) {
			if (job.getStatus() == JobStatus.RUNNING)
				return job instanceof JobFolder ? ((JobFolder<?>) job).getCurrentJob() : job;
		}
		return null;
	}

	/**
	 * @return what the running job is doing, or null when none runs
	 */
	@Override
	public String getCurrentTask() {
		Job<?> job = getCurrentJob();
		return job == null ? null : job.getCurrentTask();
	}

	public boolean isCurrentJobStoppable() {
		Job<?> job = getCurrentJob();
		return job != null && job.isStoppable() && !job.isStopped();
	}

	/**
	 * Asks the running job to stop, if it is stoppable.
	 * 
	 * @param resumable
	 *            true to keep what a later resume needs
	 */
	public void stopCurrentJob(boolean resumable) {
		Job<?> job = getCurrentJob();
		if (job != null)
			job.stop(resumable);
	}

	public void addListener(JobListener listener) {
		listeners.add(listener);
	}

	List<JobListener> getListeners() {
		return listeners;
	}

	@Override
	void log(StringBuilder sb, String indent) {
		super.log(sb, indent);
		for (Job<?> job : subJobs)
			job.log(sb, indent + "  "); //$NON-NLS-1$
	}
}
