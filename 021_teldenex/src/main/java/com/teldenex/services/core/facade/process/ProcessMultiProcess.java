/*
 * Adapts a MultiScheduler to the IMultiProcess facade. It reports the scheduler's indicators as
 * facade indicator types. It also turns each incoming solution configuration into a Solution, with
 * its own scheduler driver and a value for every indicator, and registers it with the scheduler.
 * Both methods read the same indicator array, so the reported objectives and the indicators set on
 * each solution follow one order.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.services.core.planner.MultiScheduler;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.planner.SchedulerDriverFactory;
import com.teldenex.services.core.planner.Solution;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProcessMultiProcess implements IMultiProcess {
    public static final Logger logger = Logger.getLogger(ProcessMultiProcess.class);

    private final MultiScheduler scheduler;

    ProcessMultiProcess(MultiScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public List<TypeIndicatorSolution> getListUserObjective() {
        SolutionIndicator[] indicators = scheduler.getIndicators();
        // Presized to the indicator count; the output keeps the order of the scheduler's array.
        List<TypeIndicatorSolution> list = new ArrayList<TypeIndicatorSolution>(indicators.length);

        for( SolutionIndicator si : indicators ) {
            list.add(ProcessesFactory.INDICATOR_CONVERTER.to(si));
        }

        return list;
    }

    @Override
    public void setMultiSolution(List<IConfigMultiSolution> listConfig) {
        // One factory instance computes the indicator values for every configuration in the loop.
        ProcessesFactory factory = new ProcessesFactory();
        for( IConfigMultiSolution cms : listConfig ) {
            // Empty priority lists are only logged; the solution is still built and added below.
            if( cms.getPriorityTaskType().isEmpty() ) {
                logger.error("Receiving an empty task priority list for solution : " + cms.getName());
            }
            if( cms.getPriorityProfileType().isEmpty() ) {
                logger.error("Receiving an empty resource priority list for solution : " + cms.getName());
            }

            // Each configuration gets a separate driver, built from the scheduler's driver, that
            // configuration and the scheduler's model.
            SchedulerDriver driver = SchedulerDriverFactory.createSchedulerDriver(scheduler.getDriver(), cms, scheduler.getModel());
            Solution solution = new Solution(cms.getName(), driver);

            // Every declared indicator is valued per solution, so with three indicators each
            // solution receives three setIndicator calls.
            for( SolutionIndicator indicator : scheduler.getIndicators() ) {
                long qtt = factory.getIndicatorValue(indicator, cms, scheduler.getUnitConverter());

                solution.setIndicator(indicator, qtt);
            }

            // Solutions are added in the order of listConfig; an empty list adds nothing.
            scheduler.addSolution(solution);
        }
    }
}
