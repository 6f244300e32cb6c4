package com.teldenex.services.core.planner;

import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.log.SchedulerLog;
import com.teldenex.services.core.util.Configuration;

import java.io.RandomAccessFile;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Scheduler serves as the top entry point for business objects needed to plan / rescan
 */
public abstract class Scheduler
{
   /** The classical static class logger */
   public static final Logger logger = Logger.getLogger(Scheduler.class);
   
   /**
    * This counter is shared by all instances and advances once per constructor call. The first
    * scheduler gets id "Sdr-0" and the next gets "Sdr-1".
    */
   private static long SEQUENCE = 0;
    
   /** Configuration */
   protected ISchedulingConfig config;

   /** Scheduler log */
   private SchedulerLog log;

   /** Context */
   protected IContext context;

   /** To store local status */
   protected ProcessStatus status;

   /** Reference date */
   private DateTime startDate;

   /** Duration to put in the report */
   private Duration duration;

   /** Flag computed from configuration telling whether the log is written */
   protected final boolean writeLog;
   
   /** Driver for the scheduler */
   private SchedulerDriver driver;
   
   /** id of the scheduler (debug purpose) */
   private final String id;

   /**
    * The job is started through getLog, which builds the log on first use, so this works before
    * any field is assigned.
    */
   protected Scheduler (final IContext context, final ISchedulingConfig config, final SchedulerDriver driver)
   {
      this.getLog().getJobMonitor().startJob("Initialization");
      
      this.config = config;
      this.context = context;

      startDate = new DateTime();
      
      this.setDriver(driver);

      this.id = "Sdr-" + SEQUENCE++;
      // logs enabled
      final boolean l = Configuration.getBooleanProperty("scheduler.log", true); //$NON-NLS-1$
      // The log is written only when the "scheduler.log" property (default true) is set and the
      // logger accepts INFO.
      writeLog = l && logger.isInfoEnabled();
   }

   public void clear()
   {
      // nothing to do by default
   }

   public void rearm()
   {
      // nothing to do by default
   }

   /**
    * Flushing is clearing, so an override of clear, such as one that drops per-pass results, also
    * changes what flush does.
    */
   public void flush()
   {
      this.clear();
   }

   public TimeUnit getGranularity()
   {
      return this.config.getGranularity();
   }

   /**
    * The log is created on demand. createLog and writeLog reset it to null, so the next call
    * starts a fresh log.
    */
   public SchedulerLog getLog()
   {
      if (this.log == null)
      {
         this.log = new SchedulerLog();
      }

      return this.log;
   }

   public IContext getContext()
   {
      return context;
   }

   /** @return the mode of this scheduler. */
   public abstract SchedulingMode getMode();

   public ISchedulingConfig getConfig()
   {
      return config;
   }

   /**
    * Process the schedule
    *
    * @throws CoreException if error occurs
    */
   protected void process() throws CoreException
   {
      // override me
   }

   /**
    * Runs before the process
    */
   protected void preProcess()
   {
      // override me
   }

   /**
    * Runs after the process
    */
   protected void postProcess()
   {
      // override me
   }

   /**
    * Terminates the scheduler, releasing the log, and storing the process duration
    *
    * @param date The past date of the process start
    * @throws CoreException if error occurs
    */
   void finish(DateTime date) throws CoreException
   {
      // The duration runs from the given date to now. getDuration returns null until this has run.
      duration = new Duration(date, new DateTime());

      if (isLogEnabled() && this.flushLogs())
      {
         this.createLog();
      }
   }

   /** @return true if the core must flush and compute the logs */
   protected abstract boolean flushLogs();

   /**
    * A null status, meaning not run yet or reset after a failure, maps to UNSCHEDULED.
    * GLOBAL_CHECK_ERROR counts as SUCCESS, the same as ALLOCATION_COMPLETED.
    */
   public SchedulingStatus getStatus()
   {
      if (this.status == null)
      {
         return SchedulingStatus.UNSCHEDULED;
      }
      else
      {
         switch (this.status)
         {
            case ERR_CALCULATE_MARGIN:
               return SchedulingStatus.MARGIN_ERROR;

            case GLOBAL_CHECK_ERROR:
            case ALLOCATION_COMPLETED:
               return SchedulingStatus.SUCCESS;

            default:
               return SchedulingStatus.UNKNOWN;
         }
      }
   }

   /**
    * @return true if the planning was successfully performed i.e. it is either a successfully completed planning or
    * 		  a planning that finished with a "global check error".
    */
   public boolean isSuccess()
   {
      if (this.status == null)
      {
         return false;
      }

      // This accepts the same two statuses that getStatus maps to SUCCESS.
      if (!this.status.equals(ProcessStatus.ALLOCATION_COMPLETED) && !this.status.equals(ProcessStatus.GLOBAL_CHECK_ERROR))
      {
         return false;
      }

      return true;
   }

   /**
    * This is the synchronous path: pre, process and post run in order, then finish. A
    * CoreException from any step skips finish, so the duration stays null and toString keeps
    * reporting "Unplanned scheduler".
    */
   public void schedule() throws CoreException
   {
      final DateTime dt = new DateTime();
      startDate = dt;

      try
      {
         logger.info("PRE PROCESSING {" + ToolKit.memory() + "}"); //$NON-NLS-1$//$NON-NLS-2$
         this.preProcess();

         logger.info("PROCESSING {" + ToolKit.memory() + "}"); //$NON-NLS-1$//$NON-NLS-2$
         this.process();
         logger.info("POST PROCESSING {" + ToolKit.memory() + "}"); //$NON-NLS-1$//$NON-NLS-2$
         this.postProcess();
      }
      catch (CoreException e)
      {
         logger.error("Exception", e); //$NON-NLS-1$

         throw e;
      }

      this.finish(dt);
   }

   /**
    * @return true if the core log writing is enabled
    */
   public boolean isLogEnabled()
   {
      return writeLog;
   }

   /**
    * Launch a low priority job releasing the logs
    */
   public void createLog()
   {
      // Nothing is written to disk here. The job only drops the log, on a minimum-priority thread.
      final Job<Boolean> job = new SingleJob<Boolean>(Messages.getString("Scheduler.log")) //$NON-NLS-1$
      {
         @Override
         public Boolean run()
         {
            Scheduler.this.log = null;
            return Boolean.TRUE;
         }
      };

      job.asyncExec(Thread.MIN_PRIORITY);
   }

   /**
    * writes the core logs on disk
    */
   void writeLog()
   {
      try
      {
         // The file is opened relative to the working directory. Any failure is logged and not
         // thrown, and the log is dropped either way.
         final RandomAccessFile file = new RandomAccessFile("scheduler-log.html", "rw"); //$NON-NLS-1$ //$NON-NLS-2$

         try
         {
            file.setLength(0);

            logger.info("Generating complete core logs"); //$NON-NLS-1$

            file.write(log.getText(this).getBytes("UTF-8")); //$NON-NLS-1$
         }
         finally
         {
            file.close();
         }
      }
      catch (Exception e)
      {
         logger.error(Messages.getString("Scheduler.error"), e); //$NON-NLS-1$
      }

      log = null;
   }

   public Duration getDuration()
   {
      return duration;
   }

   public DateTime getStartDate()
   {
      return startDate;
   }

   @Override
   public String toString()
   {
      if (this.getDuration() == null)
      {
         return "Unplanned scheduler"; //$NON-NLS-1$
      }

      return "Scheduler started on " + this.getStartDate() + " with duration = " //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
            + this.getDuration() + " ( status : " + this.getStatus() + " )"; //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
   }

   public abstract SchedulerData getIndicatorProcessor();

   /**
    * @return the scheduling job
    */
   public JobFolder<Scheduler> getSchedulingJob()
   {
      // A new folder is built on each call. It runs PreProcessJob, ProcessJob and PostProcessJob,
      // in that order.
      return new SchedulingJob();
   }

   /**
    * Call process
    * @throws CoreException if there is an error during the process
    */
   private void callProcess() throws CoreException
   {
      this.process();
   }

   /** @return the debug id of the scheduler */
   public String getId()
   {
      return id;
   }
   
   /** @return the driver associated with the current scheduler */
   public SchedulerDriver getDriver()
   {
      return driver;
   }
   
   /** define the driver associated with the current scheduler */
   protected void setDriver(final SchedulerDriver driver)
   {
      this.driver = driver;
   }
   
   /**
    * class for post processing of schedule
    */
   protected class PostProcessJob extends SingleJob<Scheduler>
   {
      /**
       * default constructor
       */
      PostProcessJob()
      {
         super(Messages.getString("Scheduler.postprocessing")); //$NON-NLS-1$
      }

      @Override
      protected Scheduler run() throws Exception
      {
         // The finally block closes the monitor job and calls finish even when postProcess throws.
         try
         {
            Scheduler.this.postProcess();
         }
         finally
         {
            Scheduler.this.getLog().getJobMonitor().endCurrentJob();
            Scheduler.this.finish(Scheduler.this.startDate);
         }

         return Scheduler.this;
      }
   }

   /**
    * class for pre-processing of schedule
    */
   protected class PreProcessJob extends SingleJob<Scheduler>
   {
      /**
       * default constructor
       */
      PreProcessJob()
      {
         super(Messages.getString("Scheduler.preprocessing")); //$NON-NLS-1$
      }

      @Override
      protected Scheduler run() throws Exception
      {
         // This job stays open until PostProcessJob ends it in its finally block.
         Scheduler.this.startDate = new DateTime();
         Scheduler.this.getLog().getJobMonitor().startJob(Messages.getString("Scheduler.process")); //$NON-NLS-1$
         Scheduler.this.preProcess();

         return Scheduler.this;
      }
   }

   /**
    * class for real process of schedule
    */
   private class ProcessJob extends SingleJob<Scheduler>
   {
      /**
       * default constructor
       */
      private ProcessJob()
      {
         super(Messages.getString("Scheduler.processing")); //$NON-NLS-1$
      }

      @Override
      protected Scheduler run() throws Exception
      {
         // On a CoreException, finish records the duration before the exception is rethrown.
         try
         {
            Scheduler.this.callProcess();
         }
         catch (CoreException e)
         {
            Scheduler.this.finish(Scheduler.this.startDate);
            throw e;
         }

         return Scheduler.this;
      }
   }

   /**
    * Scheduling process job
    */
   private class SchedulingJob extends JobFolder<Scheduler>
   {
      private SchedulingJob()
      {
         super(Messages.getString("Scheduler.scheduling"), new Job[] { new PreProcessJob(), new ProcessJob(), new PostProcessJob() }); //$NON-NLS-1$
      }
   }
   
   /** indicate to scheduler that it can be linked if necessary */
   protected boolean isLinkable()
   {
      return true;
   }
}
