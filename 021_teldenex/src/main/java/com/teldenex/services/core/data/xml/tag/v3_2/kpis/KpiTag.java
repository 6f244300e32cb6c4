/*
 * Extends the older KPI tag with contributed KPIs. When writing, a contributed-kpis sub-tag is
 * built from the scheduler data. When reading, the parsed map is stored on ssd.
 */
package com.teldenex.services.core.data.xml.tag.v3_2.kpis;

import com.teldenex.biz.planner.SchedulerData;

public class KpiTag extends com.teldenex.services.core.data.xml.tag.v2_1.kpis.KpiTag {
    
    public KpiTag() {
        super();
    }
    
    /** Used when Writing. */
    public KpiTag(SchedulerData results) {
        super(results);
        addSubTag(new ContributedKPIsTag(results.getContributedKPIs()));
    }
    
    public void setContributedKPIs(ContributedKPIsTag tag) {
        ssd.setContributedKPIs(tag.getContent());
    }
}
