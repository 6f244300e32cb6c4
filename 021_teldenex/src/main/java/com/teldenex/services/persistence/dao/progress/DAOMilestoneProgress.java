/*
 * Narrows task progress to a milestone whose progress is recorded on a single day.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.task.DAOMilestone;

import org.joda.time.DateMidnight;

public interface DAOMilestoneProgress extends DAOTaskProgress {
        /**
         * The DAOMilestone return type overrides the inherited getTask, while setTask overloads
         * rather than overrides setTask(DAOTask), so both setters stay callable.
         */
        public DAOMilestone getTask();
        public void setTask(DAOMilestone task);
        public DateMidnight getProgressDate();
        public void setProgressDate(DateMidnight progressDate);
}
