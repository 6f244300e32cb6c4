/*
 * Checks the options SchedulerDriverFactory gives a resource scheduler driver. These are the
 * minimum quantity converted from milliseconds into process units, hour scheduling switched on by
 * a slicer and kept by clone, the options kept by a diagnostic driver built from it, and the first
 * task priority chosen for each pass.
 */
package com.teldenex.services.core.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.task.PriorityTaskType;

import org.junit.Test;

public class SchedulerDriverFactoryTest {

	@Test
	public void minQuantityIsConvertedToProcessUnits() {
		// Half a day of work is half of the 1000000 process units of a day; 0 reads as the default.
		assertEquals(500000d, SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY, null, 43200000L).getMinQty(), 0d);
		assertEquals(1000d, SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY, null, 0L).getMinQty(), 0d);
	}

	@Test
	public void slicerTurnsHourSchedulingOnAndCloneKeepsIt() {
		// Without a slicer, hour scheduling stays off.
		assertFalse(SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY, null).isHourScheduling());
		// 8 working hours out of 24: one working hour is 1000000 / (8 / 24) / 24 units.
		SchedulerDriver sd = SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY,
				new Slicer(24, new int[] { 9, 12, 14, 17 }));
		assertTrue(sd.isHourScheduling());
		assertEquals(125000L, sd.getLengthGranularity());
		// The clone must carry the hour scheduling flag as well.
		assertTrue(sd.clone().isHourScheduling());
	}

	@Test
	public void diagnosticDriverKeepsTheResourceDriverOptions() {
		// The diagnostic driver is built from a resource driver with half a day of minimum
		// quantity; it keeps those 500000 units and has a strong end date constraint.
		SchedulerDriver sd = SchedulerDriverFactory.createDiagnosticDriver(
				SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY, null, 43200000L));
		assertEquals(500000d, sd.getMinQty(), 0d);
		assertTrue(sd.isStrongEndDateConstraint());
	}

	@Test
	public void eachPassOrdersTasksByItsOwnPriorities() {
		// HIGHEST_USER_PRIORITY puts USER first in the priority list, while GOALS puts
		// DATE_PROJECT_GOAL first.
		assertEquals(PriorityTaskType.USER, SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY, null,
				TaskPriority.HIGHEST_USER_PRIORITY).getTaskPriorities().get(0));
		assertEquals(PriorityTaskType.DATE_PROJECT_GOAL, SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY,
				null, TaskPriority.GOALS).getTaskPriorities().get(0));
	}
}
