/*
 * Question about the allocation percentage of one resource set on one single task for a given
 * midnight-aligned Joda day.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import org.joda.time.DateMidnight;

public interface ResourcePercentageQuestion extends Question
{
    ResourceSet getResource();
    SingleTask getTask();
    DateMidnight getDay();
}
