/*
 * Simple variant: builds a config from the constraint in schedulerParameter, runs its scheduling
 * and prints the result. On a non-ERROR status it normalises the returned status and optionally
 * moves the project end to the planned end date. It then sends the simple solution, with the
 * config and task set, to the client. An ERROR status is returned as the config gave it, with
 * nothing sent.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigSimple;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

public class ExecuteSchedulerSimple extends AbstractExecuteScheduler
{

  @Override
  public ProcessStatus execute(SchedulerParameter schedulerParameter,
                               SchedulerConstraint schedulerConstraint,
                               DebugObject debugObject,
                               FactoryPoolObject factoryPoolObject,
                               TimeFrame projectFrame,
                               SchedulerProcess clientScheduler,
                               IFictitiousProcess clientFictitiousProcess)
  {

    FactoryConfigSimple factoryConfig = new FactoryConfigSimple();
    AbstractConfig config = null;

    config = factoryConfig.createOneConfig(schedulerParameter.getSchedulerConstraint());
    ProcessStatus status = config.EXECUTE_SCHEDULING(schedulerParameter, debugObject);
    ISetProcessTask setTask = schedulerParameter.getSetTask();
    ExecutePrintResult.printResult(clientScheduler, schedulerParameter, debugObject);
    if (status.getType() != TypeStatus.ERROR)
    {
      // Every non-ERROR status except GLOBAL_CHECK_ERROR is reported as ALLOCATION_COMPLETED.
      // GLOBAL_CHECK_ERROR is kept, so the caller can still see it even though results are sent.
      if (status != ProcessStatus.GLOBAL_CHECK_ERROR)
      {
        status = ProcessStatus.ALLOCATION_COMPLETED;
      }
      // As in the Perfect variant, margin adjustment happens before the update and only when the
      // constraint enables it.
      if (schedulerConstraint.isAdjustMarginWithScheduledDate())
      {
        adjustMargin(projectFrame, clientScheduler, setTask, factoryPoolObject);
      }
      clientScheduler.setCurrentTaskProcess("Sending Results");
      // Unlike the Perfect variant, the config itself and the debugObject are passed to the update
      // as well as the task set.
      ExecuteUpdateClient.updateClientSimpleSolution(clientScheduler, config, setTask,
                                                     schedulerParameter.getPlanner(), schedulerConstraint, debugObject);
    }
    return status;
  }

}
