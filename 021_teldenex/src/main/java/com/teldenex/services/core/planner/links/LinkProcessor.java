/*
 * Base for link processors: the public getNewRate and getNewLag delegate to package-private hooks
 * that subclasses implement. The no-op clear() lets subclasses that keep caches between links drop
 * them.
 */
package com.teldenex.services.core.planner.links;

import com.teldenex.services.core.bo.task.TaskConstraintLink;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public abstract class LinkProcessor
{
	public static final Logger	logger	= Logger.getLogger(LinkProcessor.class);

	abstract Duration processWeight(TaskConstraintLink link, DateTime schedulingStartDate);

	abstract double processRate(TaskConstraintLink link);

	protected LinkProcessor()
	{
	}

	public double getNewRate(TaskConstraintLink link)
	{
		return processRate(link);
	}

	public Duration getNewLag(TaskConstraintLink link, DateTime schedulingStartDate)
	{
		return processWeight(link, schedulingStartDate);
	}

	/**
	 * Clear internal structures.
	 */
	public void clear()
	{
	}

}
