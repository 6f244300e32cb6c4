/*
 * Holds a maximum solution count and a list of indicators for the ICombination facade. The
 * indicators are converted to facade types afresh on each call.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.multi.ICombination;

import java.util.ArrayList;
import java.util.List;

public class ProcessesCombinaison implements ICombination {
    private final int solutionCount;
    private final List<SolutionIndicator> indicators;

    /**
     * The list is stored as passed, so the caller's later changes show through.
     */
    ProcessesCombinaison(int solutionCount, List<SolutionIndicator> indics) {
        this.solutionCount = solutionCount;
        this.indicators = indics;
    }

    @Override
    public List<TypeIndicatorSolution> getListUserObjective() {
        // Output order matches the stored indicator order.
        List<TypeIndicatorSolution> list = new ArrayList<TypeIndicatorSolution>(indicators.size());

        for( SolutionIndicator si : indicators ) {
            list.add(ProcessesFactory.INDICATOR_CONVERTER.to(si));
        }

        return list;
    }

    @Override
    public int getMaxSize() {
        // Returned exactly as given to the constructor, with no range check.
        return solutionCount;
    }
}
