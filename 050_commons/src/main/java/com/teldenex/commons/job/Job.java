package com.teldenex.commons.job;

import com.teldenex.commons.DataProvider;

import org.apache.log4j.Logger;

/**
 * A named unit of work giving a result of type E. A job runs once through {@link #execute()} (in the calling thread)
 * or {@link #asyncExec()} (in a new thread); it records its status, its failure and its duration, and tells the
 * listeners of the folders above it when it starts, ends, stops or is renamed. As a {@link DataProvider} it gives its
 * result to the jobs that run after it.
 */
public abstract class Job<E> implements DataProvider<E> {

	/**
	 * The logger of the job's class.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	private volatile String name;

	private final boolean stoppable;

	private volatile JobFolder<?> parentJob;

	private volatile JobStatus status = JobStatus.WAITING;

	private volatile E result;

	private volatile Throwable exception;

	private volatile boolean canceled;

	private volatile boolean stopped;

	private volatile boolean resumable;

	private long start;

	private long end;

	Job(String name, boolean stoppable) {
		this.name = name;
		this.stoppable = stoppable;
	}

	/**
	 * The work of the job: the result, or an exception that makes the job fail.
	 */
	abstract E work() throws Exception;

	/**
	 * Runs the job in the calling thread. A failure does not propagate: it is logged, kept as the job's exception and
	 * the status becomes ERROR. A job canceled before it starts does not run.
	 * 
	 * @return the result, null when the job failed or was canceled
	 */
	public E execute() {
		if (canceled) {
			status = JobStatus.CANCELED;
			fire(EventKind.FINISHED);
			return null;
		}
		result = null;
		exception = null;
		stopped = false;
		start = System.currentTimeMillis();
		status = JobStatus.RUNNING;
		fire(EventKind.STARTED);
		try {
			result = work();
			status = JobStatus.FINISHED;
		} catch (Throwable e) {
			logger.error("Job \"" + name + "\" failed", e); //$NON-NLS-1$ //$NON-NLS-2$
			exception = e;
			status = JobStatus.ERROR;
		} finally {
			end = System.currentTimeMillis();
		}
		fire(EventKind.FINISHED);
		return result;
	}

	/**
	 * Runs the job in a new thread of normal priority and returns at once.
	 */
	public void asyncExec() {
		asyncExec(Thread.NORM_PRIORITY);
	}

	/**
	 * Runs the job in a new thread of the given priority and returns at once; the status is WAITING until the thread
	 * starts the job.
	 */
	public void asyncExec(int priority) {
		status = JobStatus.WAITING;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				execute();
			}
		}, String.valueOf(name));
		thread.setPriority(priority);
		thread.start();
	}

	/**
	 * Asks the job not to run. A job that has already started ends its work.
	 */
	public void cancel() {
		canceled = true;
	}

	/**
	 * Called by the folder of this job once the folder has run; a job frees here what it kept for a later resume.
	 */
	public void clean() {
	}

	public E getResult() {
		return result;
	}

	/**
	 * The result, for the jobs that read it as a data provider.
	 */
	public E getData() {
		return getResult();
	}

	public JobStatus getStatus() {
		return status;
	}

	void setStatus(JobStatus status) {
		this.status = status;
	}

	/**
	 * @return what made the job fail, or null
	 */
	public Throwable getException() {
		return exception;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		fire(EventKind.RENAMED);
	}

	/**
	 * @return the text of what the job is doing now: its name unless the job tells more
	 */
	String getCurrentTask() {
		return name;
	}

	public Job<?> getParentJob() {
		return parentJob;
	}

	void setParentJob(JobFolder<?> parentJob) {
		this.parentJob = parentJob;
	}

	/**
	 * @return the number of progress units of the job
	 */
	int getTaskCount() {
		return 1;
	}

	/**
	 * @return the number of progress units done
	 */
	int getTasksDone() {
		return status == JobStatus.FINISHED ? 1 : 0;
	}

	boolean isStoppable() {
		return stoppable;
	}

	/**
	 * @return true once a stop was asked; the job's own code decides how to end early
	 */
	public boolean isStopped() {
		return stopped;
	}

	/**
	 * @return true if the stop asked for keeps what is needed to resume the work
	 */
	public boolean isResumable() {
		return resumable;
	}

	/**
	 * Asks a stoppable job to end early. Other jobs ignore it.
	 */
	void stop(boolean resumable) {
		if (!stoppable)
			return;
		this.resumable = resumable;
		this.stopped = true;
		fire(EventKind.STOPPED);
	}

	/**
	 * @return a report of the job (and of its sub jobs): name, status, duration and failure
	 */
	public String log() {
		StringBuilder sb = new StringBuilder();
		log(sb, ""); //$NON-NLS-1$
		return sb.toString();
	}

	void log(StringBuilder sb, String indent) {
		sb.append(indent).append(name).append(" : ").append(getStatus()); //$NON-NLS-1$
		if (end >= start && start > 0)
			sb.append(" (").append(end - start).append(" ms)"); //$NON-NLS-1$ //$NON-NLS-2$
		if (exception != null)
			sb.append(" - ").append(exception); //$NON-NLS-1$
		sb.append('\n');
	}

	enum EventKind {
		STARTED, FINISHED, STOPPED, RENAMED
	}

	/**
	 * Tells the listeners of every folder above this job (and of this job if it is a folder).
	 */
	void fire(EventKind kind) {
		JobEvent evt = null;
		for (Job<?> job = this; job != null; job = job.parentJob) {
			if (job instanceof JobFolder) {
				for (JobListener listener : ((JobFolder<?>) job).getListeners()) {
					if (evt == null)
						evt = new JobEvent(this);
					switch (kind) {
					case STARTED:
						listener.jobStarted(evt);
						break;
					case FINISHED:
						listener.jobFinished(evt);
						break;
					case STOPPED:
						listener.jobStopped(evt);
						break;
					case RENAMED:
						listener.jobRenamed(evt);
						break;
					}
				}
			}
		}
	}
}
