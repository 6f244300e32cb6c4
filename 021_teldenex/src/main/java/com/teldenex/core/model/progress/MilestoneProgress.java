/*
 * Progress entry for a milestone task, adding a single day-resolution progress date to the
 * inherited progress data.
 */
package com.teldenex.core.model.progress;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.progress.DAOMilestoneProgress;
import com.teldenex.services.persistence.dao.task.DAOMilestone;

import org.joda.time.DateMidnight;

public class MilestoneProgress extends TaskProgress implements
        DAOMilestoneProgress {
    @MDField
    private DateMidnight progressDate;

    @Override
    public DAOMilestone getTask() {
        // Narrows the inherited task; if a non-milestone task was stored through the general
        // setTask, this cast throws ClassCastException, while null passes through.
        return (DAOMilestone) super.getTask();
    }

    @Override
    public void setTask(DAOMilestone task) {
        super.setTask(task);
    }

    @Override
    public DateMidnight getProgressDate() {
        return this.progressDate;
    }

    @Override
    public void setProgressDate(DateMidnight date) {
        this.progressDate = date;
    }
}
