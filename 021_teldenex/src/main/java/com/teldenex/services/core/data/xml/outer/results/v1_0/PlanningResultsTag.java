/*
 * Builds the root "scheduling-results" element, version 1.0, with one sub-tag for each project in
 * the scheduler's task selection. The outer-results tag factory makes each of these sub-tags.
 */
package com.teldenex.services.core.data.xml.outer.results.v1_0;

import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.data.IODataType;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultContext;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultsOptions;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.planner.ResourceScheduler;

public class PlanningResultsTag extends RootTag
{

  /**
   * The shared id context is cleared before any sub-tag is built. Its counter restarts at the
   * context's XML sequence plus one, so the first generated id is the sequence plus two: a
   * sequence of 10 gives 12.
   */
  public PlanningResultsTag(ResourceScheduler scheduler, XMLOuterResultsOptions options)
  {
    /** Initialize references (avoid incrementing context) */
    XMLOuterResultContext.getInstance().clear(scheduler.getContext());
    
    setTagName("scheduling-results");

    setAttribute("version", "1.0");

    /** Projects are exported */
    for (Project project : scheduler.getTaskSelection().getProjects())
    {
      addSubTag(IODataType.XML_OUTER_RESULTS.createTag(project, options, scheduler));
    }
  }
}
