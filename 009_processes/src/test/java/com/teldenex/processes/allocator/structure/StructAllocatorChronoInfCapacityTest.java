/*
 * Checks how StructAllocatorChronoInfCapacity takes task intervals from a client schedule while
 * staying within a limit interval, here 100 to 200.
 */
package com.teldenex.processes.allocator.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalClient;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.set.client.SetIntervalClient;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

public class StructAllocatorChronoInfCapacityTest {

	@Test
	public void taskIntervalAfterTheLimitGivesNoInterval() {
		// The schedule's only interval, 300 to 400, starts after the limit ends at 200, so the
		// returned interval is not correct.
		SetIntervalClient schedule = new SetIntervalClient(new LinkedList<IInterval>(Arrays.<IInterval>asList(new IntervalClient(300, 400))));

		assertFalse(new StructAllocatorChronoInfCapacity().getIntervalTask(schedule, 1, new IntervalProcess(100, 200)).isCorrect());
	}

	@Test
	public void nextTaskIntervalIsClippedToTheLimit() {
		SetIntervalClient schedule = new SetIntervalClient(new LinkedList<IInterval>(Arrays.<IInterval>asList(new IntervalClient(50, 150), new IntervalClient(160, 300))));
		StructAllocatorChronoInfCapacity structure = new StructAllocatorChronoInfCapacity();
		// getIntervalTask is called first to hand over the schedule and the limit. nextInterval
		// then reaches 160 to 300, and its end is cut to the limit's 200.
		structure.getIntervalTask(schedule, 1, new IntervalProcess(100, 200));

		assertEquals(200, structure.nextInterval().getEnd());
	}
}
