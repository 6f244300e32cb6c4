/*
 * Question about one resource set on one single task for a given day, with the day held as a
 * midnight-aligned Joda date.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import org.joda.time.DateMidnight;

public interface ResourceOnTaskQuestion extends Question
{
    SingleTask getTask();
    ResourceSet getResource();
    DateMidnight getDay();
}
