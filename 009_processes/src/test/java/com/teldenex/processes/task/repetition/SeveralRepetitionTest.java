/*
 * Checks that restoreValue puts a repetition back in its state before an assignment was added. The
 * repetition holds two work intervals, 0 to 10 and 10 to 20, and the assignment 0 to 5 falls in
 * the first.
 */
package com.teldenex.processes.task.repetition;

import static org.junit.Assert.assertTrue;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.task.main.TaskFixedLoad;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

public class SeveralRepetitionTest {

	@Test
	public void restoreAcceptsAStartedRepetitionAgain() {
		ITask client = (ITask) Proxy.newProxyInstance(ITask.class.getClassLoader(), new Class<?>[] { ITask.class },
				(proxy, method, args) -> null);
		TaskFixedLoad task = new TaskFixedLoad(client, 0);
		SeveralRepetition repetition = new SeveralRepetition(1, 0, task, 0);
		repetition.setListIntervalRepetition(task,
				Arrays.<IInterval>asList(new IntervalWork(0, 10), new IntervalWork(10, 20)), null, null, null);
		repetition.addAssignment(new IntervalAssignment(0, 5, 5, task, null));

		repetition.restoreValue();

		// After the restore, the started interval 0 to 5 is accepted again.
		assertTrue(repetition.checkIntervalRepetition(new IntervalWork(0, 5)));
	}
}
