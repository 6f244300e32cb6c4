/*
 * Diagnostic variant: builds a config from the constraint held in schedulerParameter, runs its
 * diagnostic scheduling and prints the result. The status is returned unchanged. Unlike the Simple
 * and Perfect variants, it never adjusts margins or sends results to the client, whatever the
 * status.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigSimple;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;

public class ExecuteSchedulerDiagnostic extends AbstractExecuteScheduler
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
    ProcessStatus status = config.executeSchedulingDiagnostic(schedulerParameter, debugObject);
    // Prints with the client scheduler taken from schedulerParameter, not the clientScheduler
    // argument. The print happens for every status, including ERROR.
    ExecutePrintResult.printResult(schedulerParameter.getClientScheduler(), schedulerParameter, debugObject);

    return status;
  }

}
