package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Task;

import java.util.List;

/**
 * <p>Answer to the questions about resource allocation on specified task and
 * day - if resource doesn't work on the task because ALL of its instances are
 * used by other tasks on the same day.</p>
 */
public interface UsedByOtherTaskAnswer extends Answer
{
    /**
     * Returns tasks using this resource.
     *
     * @return tasks using this resource.
     */
    public List<Task> getTasks();
}
