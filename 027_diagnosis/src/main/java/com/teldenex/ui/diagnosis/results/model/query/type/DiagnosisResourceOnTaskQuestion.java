/*
 * Holds a task, a resource and a date and presents them as a resource-on-task question, narrowing
 * each value to the type the interface asks for.
 */
package com.teldenex.ui.diagnosis.results.model.query.type;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceOnTaskQuestion;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class DiagnosisResourceOnTaskQuestion implements ResourceOnTaskQuestion {

    private Task task;

    private Resource res;

    private DateTime date;

    public DiagnosisResourceOnTaskQuestion(Task task, Resource res, DateTime date) {
        this.task = task;
        this.res = res;
        this.date = date;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceOnTaskQuestion#getDay()
     */
    public DateMidnight getDay() {
        // Drops the time of day: 14:30 on some day gives 00:00 of that same day, in the date's own
        // zone. A null date gives a null day.
        if (date != null) {
            return date.toDateMidnight();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceOnTaskQuestion#getResource()
     */
    public ResourceSet getResource() {
        // Only a ResourceSet is returned; any other resource, or null, yields null, so callers
        // must handle null even when a resource was given.
        if (res instanceof ResourceSet) {
            return (ResourceSet) res;
        }

        return null;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceOnTaskQuestion#getTask()
     */
    public SingleTask getTask() {
        // Likewise, only a SingleTask is returned, otherwise null.
        if (task instanceof SingleTask) {
            return (SingleTask) task;
        }

        return null;
    }

}
