/*
 * Declares a schedule that exposes its tasks, its resources and a used flag.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Set;

import org.joda.time.DateTime;

public interface Schedule extends AbstractSchedule
{
	/**
	 * Returns a quantity curve for the span from start to end, bucketed by the given time unit.
	 */
	QuantityCurve getQuantityCurve(DateTime start, DateTime end, TimeUnit timeUnit);

	Set<Task> getTasks();

	Set<Resource> getResources();

	boolean isUsed();
}
