package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Task;

import java.util.List;

/**
 * <p>Answer to the question about resource allocation on specified task and
 * day - if resource doesn't work on specified task due to unfinished work on
 * predecessors.</p>
 */
public interface PredecessorsNotFinishedAnswer extends Answer
{
    /**
     * Returns tasks that have unfinished predecessors.
     *
     * @return tasks without finished predecessors
     */
    public List<Task> getPredecessors();
}
