package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Task;

import java.util.List;

/**
 * <p>Answer to the question about resource allocation on specified task and
 * day - if resource doesn't work on the task because it is assigned to work on
 * other tasks on the same day.</p>
 */
public interface ResourceWorkingElsewhereAnswer extends Answer
{
    /**
     * Returns tasks where specified resource is applied on same day.
     *
     * @return tasks where resource is working for specified day
     */
    public List<Task> getTasks();
}
