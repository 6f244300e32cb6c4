/*
 * Runs a scheduling that yields several solutions: it executes successive combinations of a
 * scheduler process and then gathers them into Solution objects. The scheduling job is a folder
 * that runs a preprocessing job and then ProcessJob, whose run calls process. There, initialize
 * executes the first combination and loop executes the next ones until none remain or a stop is
 * flagged. While a job runs, a timer task checks every 500 ms whether the job was stopped and
 * turns that into the volatile stopped and resumable flags that loop reads. A resumable stop
 * leaves the process alive so that ResumeProcessJob can clear the flags and continue loop; any
 * other end terminates and releases the process and closes the job monitor entry.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.JobType;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.process.IProcessCombination;
import com.teldenex.processes.facade.process.ProcessCombinationFactory;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.process.ProcessesFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represents the omni scheduling process, a set of processes leading to best solutions.<p>
 * If scheduling is used with many processes then the scheduling result is not just one solution but many.
 */
public class OmniScheduler extends ResourceScheduler {

    private final SolutionIndicator[] indicators;
    private List<Solution> solutions;
    private final int solutionCount;

    /**
     * The processing job of the folder; it reports progress through its name.
     */
    private class ProcessJob extends SingleJob<Scheduler> {
		private ProcessJob() {
			super( Messages.getString( "OmniScheduler.processing" ), JobType.OMNIPLANNER_PROCESS, true );
		}

		@Override
		protected Scheduler run() throws Exception {
            // The timer runs on its own thread, so it is cancelled in finally; without that, its
            // thread would keep running after the job returns.
            Timer timer = new Timer( "Timer" );
			try {
                // After 500 ms, and then every 500 ms, CheckTask publishes progress and forwards a
                // job stop to the scheduler.
                timer.schedule( new CheckTask(), 500, 500 );
                OmniScheduler.this.process();
            }
            catch( CoreException exc ) {
                // When scheduling fails, the scheduler is finished at its start date before the
                // exception is passed on.
                OmniScheduler.this.finish( OmniScheduler.this.getStartDate() );
                throw (Exception)exc;
            }
            finally {
                timer.cancel();
            }
			return OmniScheduler.this;
		}

        private class CheckTask extends TimerTask {
			@Override
			public void run( ) {
				// The job name shows the solution label followed by the number of combinations
				// executed so far.
				ProcessJob.this.setName( new StringBuilder( String.valueOf( Messages.getString( "OmniScheduler.solution" ) ) ).append(
					OmniScheduler.this.solutionsComputed ).toString() );
				if ( ProcessJob.this.isStopped() )
					OmniScheduler.this.fireStop( ProcessJob.this.isResumable() );
			}
        }

		public void clean( ) {
			// Job cleanup finalizes the process only if a stop was flagged; see terminate.
			OmniScheduler.this.terminate();
		}
	}

    private class ResumeProcessJob extends SingleJob<Scheduler> {
		private ResumeProcessJob() {
			super( Messages.getString( "OmniScheduler.resuming" ), JobType.OMNIPLANNER_PROCESS, true );
		}

		@Override
		protected Scheduler run() throws Exception {
            // The flags are cleared first, otherwise loop would exit at once on the stop left over
            // from the earlier run.
            OmniScheduler.this.stopped = false;
            OmniScheduler.this.resumable = false;
            Timer timer = new Timer( "Timer" );
            try {
                timer.schedule( new CheckTask(), 500, 500 );
                OmniScheduler.this.loop();
            }
            finally {
                timer.cancel();
            }
			return OmniScheduler.this;
		}

        /**
         * Unlike the check in ProcessJob, this one only forwards stops and leaves the job name
         * unchanged.
         */
        private class CheckTask extends TimerTask {
			@Override
			public void run( ) {
				if ( ResumeProcessJob.this.isStopped() )
					OmniScheduler.this.fireStop( ResumeProcessJob.this.isResumable() );
			}
        }

		public void clean( ) {
			OmniScheduler.this.terminate();
		}
	}

    /**
     * Flags for stopping the process
     */
    private volatile boolean stopped = false;
    /**
     * Both flags are written by the timer thread and read by the job thread in loop, which is why
     * they are volatile.
     */
    private volatile boolean resumable = false;
    /**
     * The process for multiple solutions
     */
    private IProcessCombination process = null;
    /**
   	 * The number of solutions that have been computed
   	 */
   	private int solutionsComputed;
    /**
     * The status of the process
     * */
    private ProcessStatus processStatus = null;
    /**
     * Flag indicating if the process is over or not
     */
    private boolean over;


    OmniScheduler( Context context, SchedulingConfig config, ProgressSession session, int solutionCount, SolutionIndicator... indicators ) {
		super( context, config, session );
		this.getDriver().setTaskScheduleInfCapacity( false );
		this.solutionCount = solutionCount;
		this.indicators = indicators;
		// Sized for the requested number of solutions; the list stays empty until solutions are
		// gathered.
		this.solutions = new ArrayList<Solution>( solutionCount );
        this.computeKPIs = false;
	}

    /**
     * Initialization for the schedule
     */
    private void initialize() throws CoreException {
        release();
        this.getLog().getJobMonitor().startJob( "MultiScheduler : process" );
        this.process = this.getProcessCombination();
        // The first combination is executed here, so the counter starts at 1 before loop runs.
        this.processStatus = this.process.executeFirstCombination();
        this.solutionsComputed = 1;
        this.over = false;
    }

    /**
     * Loops until all solutions are computed or the process is stopped
     */
    private void loop( ) {
        // The status of the last executed combination decides whether to go on; if the first
        // combination already reported none left, no further combination runs.
        while ( this.processStatus != ProcessStatus.NO_MORE_COMBINATION && !this.stopped ) {
            this.processStatus = this.process.executeNextCombination();
            // The counter also counts the call that reports no more combinations.
            ++this.solutionsComputed;
        }
        this.solutions = new ProcessesFactory().createSolutions( this, this.process, this.indicators );
        // Cleanup is skipped only when the stop was resumable. With no stop, or with stopped true
        // and resumable false, the process is terminated and released; with both flags true it is
        // kept for ResumeProcessJob.
        if ( !this.stopped || !this.resumable ) {
            this.over = true;
            this.process.terminate();
            this.release();
            this.logger.info( new StringBuilder( "Process status is : " ).append( this.status ).toString() );
            this.getLog().getJobMonitor().endCurrentJob();
        }
    }

    /**
     * Finishes the scheduling in case the job has been canceled. This is called when current process job is cleaned.
     */
    private void terminate( ) {
        // Does nothing after a normal end, because loop has already finalized the process.
        if ( this.stopped ) {
            // loop has gathered the solutions already, and the process may be terminated.
            this.solutions = this.getSolutions();
            this.over = true;
            this.process.terminate();
            this.release();
            this.logger.info( new StringBuilder( "Process status is : " ).append( this.status ).toString() );
            this.getLog().getJobMonitor().endCurrentJob();
        }
    }

    /**
     * process the graph
     */
    @Override
    protected void process( ) throws CoreException {
        // With no active tasks nothing is initialized and no process is created.
        if ( !this.getTaskSelection().isActiveTasks() )
            return;
        this.initialize();
        this.loop();
    }

    public boolean isOver( ) {
        // A stopped scheduler counts as over even if its process was kept for resuming.
        return this.over || this.stopped;
    }

    /**
     * Generates the process
     * @return The process corresponding to the parameters of scheduling
     * @throws CoreException in case of an exception
     */
    private IProcessCombination getProcessCombination() throws CoreException {
        try {
			ProcessesFactory factory = new ProcessesFactory();
			ISchedulerProcess p = factory.getSchedulerProcess( this );
			// The combination is set up for the requested solution count and the indicators.
			ICombination combi = factory.createCombination( this.solutionCount, Arrays.asList( this.indicators ) );
			
			IProcessCombination proc = ProcessCombinationFactory.getInstance().getProcess( p, combi );
			if ( proc == null )
				throw new CoreException( Messages.getString( "OmniScheduler.error.instanciation" ) );
			return proc;
		} catch( Exception e ) {
			logger.error( Messages.getString( "OmniScheduler.error" ), e ); 
			throw new CoreException( e );
		}
	}

    /**
     * Does nothing. Needs to be declared to follow interface.
     * */
    @Override
    protected void storeResults( ) {
    }

    /**
     * Needs to be declared to follow interface.
     * */
    @Override
    protected boolean isLinkable( ) {
        return false;
    }

    public SolutionIndicator[] getIndicators( ) {
        // A copy is returned so callers cannot change the scheduler's indicators.
        return this.indicators.clone();
    }

    public List<Solution> getSolutions( ) {
        // Solutions are gathered on the first request if loop or terminate has not gathered them
        // already.
        if ( this.solutions.isEmpty() )
            this.solutions = new ProcessesFactory().createSolutions( this, this.process, this.indicators );
        return this.solutions;
    }

    public ResourceScheduler createResourceScheduler( String solutionId ) {
        // Searches only the solutions already gathered, so it returns null before they are
        // gathered or when no id matches.
        Solution solution = this.getSolution( solutionId );
        if ( solution == null )
            return null;
        ResourceScheduler scheduler =
                new ResourceScheduler( this.context, this.getConfig(), this.session, solution.getDriver(), null );
        // Without a session, the new scheduler is registered on the context.
        if ( this.getSession() == null )
            this.getContext().setScheduler( scheduler );
        return scheduler;
    }

    private Solution getSolution( String id ) {
        // Returns the first solution whose id matches.
        for( Solution solution : this.solutions )
            if ( solution.getId().equals( id ) )
                return solution;
        return null;
    }

    public int getSolutionsComputed() {
    	return solutionsComputed;
    }

    /**
     * Generates the omniplanning job.
     * First a preprocessing, then all the solutions.
     * */
    @Override
    public JobFolder<Scheduler> getSchedulingJob( ) {
        return new SchedulingJob();
    }

    private class SchedulingJob extends JobFolder<Scheduler> {
		private SchedulingJob() {
			// The jobs run in the listed order, preprocessing first.
			super( Messages.getString( "OmniScheduler.scheduling" ), 0,
				new Job[] { OmniScheduler.this.new PreProcessJob(), new ProcessJob() } );
		}

		/**
		 * Resuming uses ResumeProcessJob, which continues loop on the current process instead of
		 * starting over.
		 */
		public Job<Scheduler> getResumeJob( ) {
			return new ResumeProcessJob();
		}

		public boolean isResumable( ) {
			return true;
		}
	}

    private void fireStop( boolean resume ) {
    	this.logger.info( "OmniScheduler canceled !" );
    	// Only the flags are set here; loop notices them before its next combination.
    	stopped = true;
    	resumable = resume;
    }
}
