package com.teldenex.services.core.data.xml.tag.output.kpis;

import com.teldenex.biz.pfd.RootTag;
import com.teldenex.biz.planner.SchedulerData;

/**
 * KpiTag for KPI data.
 */
public class KpiTag extends RootTag
{

    /**
     * Constructor from the SchedulerData object
     * 
     * @param results the scheduler data holding the KPIs
     */
    public KpiTag(SchedulerData results)
    {
        setTagName("kpis-data");

        // The plain KPIs are written before the contributed KPIs, as two sibling maps under one
        // kpis-data element.
        addSubTag(new KPIsTag(results.getKPIs()));
        addSubTag(new ContributedKPIsTag(results.getContributedKPIs()));
    }

}
