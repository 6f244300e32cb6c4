/*
 * Reply listing the tasks that already use the resource in question.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public interface UsedByOtherTaskAnswer extends Answer
{
    List<Task> getTasks();
}
