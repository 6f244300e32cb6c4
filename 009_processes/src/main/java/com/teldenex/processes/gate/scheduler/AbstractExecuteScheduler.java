/*
 * Base for the scheduling strategies. Each subclass implements execute, which takes the scheduler
 * inputs, the shared project time frame and the client objects, and returns the resulting
 * ProcessStatus. Subclasses can call adjustMargin after a successful run. It changes the
 * projectFrame passed in, so the caller sees the new end afterwards. executeImprovementScheduling
 * runs the fictitious-config scheduling on its own, with a fresh DebugObject, and needs no
 * constraint, frame or pool.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigFictitious;
import com.teldenex.processes.gate.calculatemargin.ExecuteCalculateMargin;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

public abstract class AbstractExecuteScheduler
{
  public abstract ProcessStatus execute(SchedulerParameter schedulerParameter,
                                        SchedulerConstraint schedulerConstraint,
                                        DebugObject debugObject,
                                        FactoryPoolObject factoryPoolObject,
                                        TimeFrame projectFrame,
                                        SchedulerProcess clientScheduler,
                                        IFictitiousProcess clientFictitiousProcess);

  /**
   * Sets the project end to the end date that planning gave the evaluation task, then recomputes
   * latest dates. The frame end must be set first because calculateLatestDate receives the frame
   * after the change. The frame's start is not touched here.
   */
  protected void adjustMargin(TimeFrame projectFrame,
                              SchedulerProcess clientScheduler,
                              ISetProcessTask setTask,
                              FactoryPoolObject factoryPoolObject)
  {

    long end = 0;
    end = setTask.getEvaluationTask().getEndDatePlanning();

    // use the planned end date as project end, then recompute latest dates
    projectFrame.setEnd(end);
    ExecuteCalculateMargin.calculateLatestDate(clientScheduler,projectFrame, setTask, factoryPoolObject);

  }


  /**
   * Builds a fictitious config from the client process, runs its scheduling and writes the outcome
   * back to the client profile. It then dumps the profile and movement maps to a local
   * DebugObject, so nothing goes to a caller's debug output. terminate is the last use of the
   * config, so the maps must be printed before it.
   */
  public ProcessStatus executeImprovementScheduling(SchedulerParameter schedulerParameter,
                                                     IFictitiousProcess clientFictitiousProcess)
  {
    DebugObject debugObject = new DebugObject();
    ProcessStatus status = null;
    FactoryConfigFictitious factoryConfig = new FactoryConfigFictitious();
    FictitiousConfig config = null;

    config = factoryConfig.createFictitiousConfig(clientFictitiousProcess);
    status = config.executeScheduling(schedulerParameter, clientFictitiousProcess, debugObject);
    ExecuteUpdateClient.updateClientFictitiousProfile(clientFictitiousProcess, config);

    debugObject.printFictitious(config.getMapFictitiousProfile());
    debugObject.printFictitiousMovement(config.getMapMovement());
    config.terminate();
    config = null;
    
    return status;
  }

}
