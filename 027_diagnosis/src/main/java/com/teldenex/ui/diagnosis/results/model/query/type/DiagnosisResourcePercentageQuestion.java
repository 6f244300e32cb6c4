/*
 * Wraps a resource, a task and a date as a resource-percentage question; the getters narrow the
 * stored values to ResourceSet and SingleTask and reduce the date to its midnight.
 */
package com.teldenex.ui.diagnosis.results.model.query.type;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageQuestion;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class DiagnosisResourcePercentageQuestion implements ResourcePercentageQuestion {

    /** attributes */
    private Resource res;

    private DateTime date;

    private Task task;

    /**
     * Takes the resource first, unlike the resource-on-task question, whose constructor takes the
     * task first; the factory's calls follow each order.
     */
    public DiagnosisResourcePercentageQuestion(Resource res, Task task, DateTime date) {
        this.res = res;
        this.date = date;
        this.task = task;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageQuestion#getResource()
     */
    @Override
    public ResourceSet getResource() {
        // Null unless the stored resource is a ResourceSet.
        if (res instanceof ResourceSet) {
            return (ResourceSet) res;
        }

        return null;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageQuestion#getDay()
     */
    @Override
    public DateMidnight getDay() {
        // Midnight of the stored date's day in its own zone, or null when there is no date.
        if (date != null) {
            return date.toDateMidnight();
        }

        return null;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageQuestion#getTask()
     */
    @Override
    public SingleTask getTask() {
        // Null unless the stored task is a SingleTask.
        if (task instanceof SingleTask) {
            return (SingleTask) task;
        }

        return null;
    }

}
