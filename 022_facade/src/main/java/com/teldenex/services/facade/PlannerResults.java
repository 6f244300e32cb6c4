/*
 * Planner output read mainly as string values keyed by KPI, plus a string-keyed map of contributed
 * KPIs that callers can replace. The per-status count and load maps and the velocity-range counts
 * are deprecated.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.TaskStatus;
import com.teldenex.commons.range.Range;

import java.util.Map;

public interface PlannerResults {

    @Deprecated
    Map<TaskStatus,Integer> getProjectCountPerStatus();

    @Deprecated
    Map<TaskStatus,Long> getSingleTaskLoadPerStatus();

    @Deprecated
    Map<TaskStatus,Integer> getSingleTaskCountPerStatus();

    @Deprecated
    Map<Range<Double>, Integer> getSingleTaskVelocityCountPerRange();

    Map<KPI, String> getKPIs();
    Map<String, String> getContributedKPIs();
    void setContributedKPIs(Map<String, String> usedInPlannerParameters);
}
