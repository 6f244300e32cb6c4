/*
 * Pairs a task with a date as a task-start question; the task is returned exactly as given, with
 * no SingleTask check, and the day is the date at midnight.
 */
package com.teldenex.ui.diagnosis.results.model.query.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.TaskStartQuestion;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class DiagnosisTaskStartQuestion implements TaskStartQuestion {

    /** the task */
    private Task task;

    /** the date */
    private DateTime date;

    public DiagnosisTaskStartQuestion(Task task, DateTime date) {
        this.task = task;
        this.date = date;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.TaskStartQuestion#getDay()
     */
    public DateMidnight getDay() {
        // A null date gives a null day rather than an exception.
        if (date != null) {
            return date.toDateMidnight();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.TaskStartQuestion#getTask()
     */
    public Task getTask() {
        return task;
    }

}
