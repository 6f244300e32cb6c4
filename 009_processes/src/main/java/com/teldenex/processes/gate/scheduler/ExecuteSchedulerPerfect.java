/*
 * Perfect variant: builds a PerfectConfig from the scheduling constraint, runs scheduling against
 * the client scheduler and prints the result for every status. Only when the status type is not
 * ERROR does it go further. It then optionally moves the project end to the planned end date,
 * marks the client's current step as sending, and pushes the perfect solution to the client. The
 * status from the config is returned unchanged.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.PerfectConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigPerfect;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

public class ExecuteSchedulerPerfect extends AbstractExecuteScheduler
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

    // Read before scheduling and later handed to adjustMargin, while the client update calls
    // getSetTask again.
    ISetProcessTask setTask = schedulerParameter.getSetTask();
    FactoryConfigPerfect factoryConfig = new FactoryConfigPerfect();
    PerfectConfig config = null;

    config = factoryConfig.createPerfectConfig(schedulerParameter.getSchedulerConstraint());
    ProcessStatus status = config.executeScheduling(schedulerParameter, debugObject, clientScheduler);
    ExecutePrintResult.printResult(clientScheduler, schedulerParameter, debugObject);
    // Every status type other than ERROR leads on to the optional margin step and to sending
    // results.
    if (status.getType() != TypeStatus.ERROR)
    {
      // Runs only when the constraint asks for it, and before the update, so margins are
      // recomputed before results go out.
      if (schedulerConstraint.isAdjustMarginWithScheduledDate())
      {
        adjustMargin(projectFrame, clientScheduler, setTask, factoryPoolObject);
      }
      clientScheduler.setCurrentTaskProcess("Sending Results");
      ExecuteUpdateClient.updateClientPerfectSolution(clientScheduler, schedulerParameter.getSetTask(),
                                                schedulerParameter.getPlanner(), schedulerConstraint);
    }

    return status;
  }

}
