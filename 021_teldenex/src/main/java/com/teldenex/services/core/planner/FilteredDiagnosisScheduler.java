/*
 * Extends the filtered resource scheduler so callers can also read the diagnosis scheduler's
 * answer.
 */
package com.teldenex.services.core.planner;

import com.teldenex.services.core.planner.faq.Answer;

import java.util.ArrayList;
import java.util.List;

public class FilteredDiagnosisScheduler extends FilteredResourceScheduler
{
    /**
     * Same object as passed to the superclass, kept with its own type so getAnswer can be called
     * on it.
     */
    private final DiagnosisScheduler dScheduler;

    public FilteredDiagnosisScheduler(DiagnosisScheduler scheduler)
    {
        super(scheduler);
        dScheduler = scheduler;
    }

    /**
     * Wraps the scheduler's single answer in a one-element list.
     */
    public List<Answer> getAnswers()
    {
        List<Answer> list = new ArrayList<Answer>(1);
        list.add(dScheduler.getAnswer());
        return list;
    }
}
