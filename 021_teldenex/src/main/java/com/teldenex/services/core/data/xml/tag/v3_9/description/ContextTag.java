/*
 * After the inherited post-processing, trims the occurrences of the recurrent tasks in the loaded
 * context. If there is no progress session, every occurrence of every recurrent task is deleted,
 * whatever the file version. Otherwise, and only for files of version 3.8 or 3.9, the occurrences
 * that start after the end date of the last progress session are deleted. Each deletion runs
 * through LoopDeletion, and a failure is reported without stopping the others.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.description;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;

/**
 * This tag reads the planning context configuration from a source data file.
 * 
 */
public class ContextTag
    extends com.teldenex.services.core.data.xml.tag.v3_8.description.ContextTag {

  public ContextTag(ModelObject mo) {
    super(mo);
  }

  public ContextTag() {
    super();
  }
  
  @Override
  public void post() {
    super.post();
    if (context == null) {
      return;
    }

    // The version read here only matters once progress sessions exist.
    Version v = DigesterContext.getInstance().getVersion();

    List< ProgressSession > sessions = context.getProgressSessions();
    if (sessions.isEmpty()) {
      // no progress session: remove all occurrences
      for (RecurrentTask rt : Ensemble.retainAll(context.getTasks(), RecurrentTask.class)) {
        for (Occurrence occurrence : rt.getOccurrences()) {
          try {
            new LoopDeletion(occurrence).process();
          } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
          }
        }
      }
      return;
    }

    // For any other version, occurrences beyond the last progress date are kept.
    if (v == Version.V3_8 || v == Version.V3_9) {

      // delete all occurrences after last progress date
      DateMidnight date = Ensemble.getLast(sessions).getEndDate();

      // The set holds each selected occurrence once, and its size is the count logged below.
      Set< Occurrence > occurrences = new HashSet< Occurrence >();
      for (RecurrentTask rt : Ensemble.retainAll(context.getTasks(), RecurrentTask.class)) {
        for (Occurrence occurrence : rt.getOccurrences()) {
          if (occurrence.getStartDate().isAfter(date)) {
            occurrences.add(occurrence);
          }
        }
      }

      logger.info(occurrences.size() + " shall be deleted");
      for (Occurrence occurrence : occurrences) {
        try {
          new LoopDeletion(occurrence).process();
        } catch (CoreException e) {
          DigesterContext.getInstance().error(e);
        }
      }
    }
  }
}
