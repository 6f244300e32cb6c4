/*
 * Question about the start of a task on a given midnight-aligned Joda day.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.rcp.simulations.model.services.task.Task;

import org.joda.time.DateMidnight;

public interface TaskStartQuestion extends Question
{
    Task getTask();
    DateMidnight getDay();
}
