/*
 * Improvement variant: runs scheduling through a fictitious config built from
 * clientFictitiousProcess and writes the outcome back into that client's profile. It then prints
 * the profile and movement maps and terminates the config. The steps match
 * executeImprovementScheduling in the base class, except that the caller's debugObject receives
 * the output. The status comes straight from the config, and no margin adjustment or result
 * sending happens here.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigFictitious;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;

public class ExecuteSchedulerImprovement extends AbstractExecuteScheduler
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
    ProcessStatus status = null;
    FactoryConfigFictitious factoryConfig = new FactoryConfigFictitious();
    FictitiousConfig config = null;

    config = factoryConfig.createFictitiousConfig(clientFictitiousProcess);
    status = config.executeScheduling(schedulerParameter, clientFictitiousProcess, debugObject);
    // The update must come after scheduling and before terminate, because it is given the config
    // holding the scheduling outcome.
    ExecuteUpdateClient.updateClientFictitiousProfile(clientFictitiousProcess, config);
    
    debugObject.printFictitious(config.getMapFictitiousProfile());
    debugObject.printFictitiousMovement(config.getMapMovement());
    // Last use of the config; the two maps above are printed before it for that reason.
    config.terminate();
    config = null;
    
    return status;
  }

}
