package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Task;

import java.util.List;

/**
 * <p>Answer to the questions about resource allocation on specified task and
 * day - if resource doesn't work on the task because of predecessors that
 * haven't finished before specified day.</p>
 */
public interface PredecessorsFinishedTooLateAnswer extends Answer
{
    /**
     * Returns tasks for which predecessors haven't finished before specified
     * day.
     *
     * @return tasks with late predecessors
     */
    public List<Task> getPredecessors();
}
