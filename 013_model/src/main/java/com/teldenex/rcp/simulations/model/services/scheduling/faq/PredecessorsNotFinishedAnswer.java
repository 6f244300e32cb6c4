/*
 * Reply naming the predecessor tasks that have not finished yet.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public interface PredecessorsNotFinishedAnswer extends Answer
{
    List<Task> getPredecessors();
}
