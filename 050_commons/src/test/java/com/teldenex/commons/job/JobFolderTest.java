/*
 * Exercises JobFolder, which runs its child jobs one after another, through plain, failing,
 * canceled, nested and stopped runs. Most children come from job(), which logs each run into trace
 * so that the order can be checked. Runs happen either synchronously through execute or on another
 * thread, and each test then reads the folder's status, result, counters and events.
 */
package com.teldenex.commons.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class JobFolderTest {

	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time.
	 */
	private final List<String> trace = new ArrayList<String>();

	/**
	 * The returned job appends its name to trace and returns that name, so both the order and the
	 * result can be checked.
	 */
	private SingleJob<String> job(final String name) {
		return new SingleJob<String>(name) {

			@Override
			protected String run() {
				trace.add(name);
				return name;
			}
		};
	}

	@Test
	public void runsInOrderAndGivesTheChosenResult() {
		JobFolder<String> folder = new JobFolder<String>("f", job("a"), job("b"), job("c"));
		assertEquals(JobStatus.WAITING, folder.getStatus());
		assertEquals(3, folder.getTaskCount());
		// Built without an index, the folder returns the last child's result, here c.
		assertEquals("c", folder.execute());
		assertEquals(Arrays.asList("a", "b", "c"), trace);
		assertEquals(JobStatus.FINISHED, folder.getStatus());
		assertEquals(3, folder.getTasksDone());

		// The 0 selects the first child's result, so x comes back rather than y.
		JobFolder<Object> first = new JobFolder<Object>("f", 0, job("x"), job("y"));
		assertEquals("x", first.execute());
	}

	@Test
	public void stopsAtTheFirstFailure() {
		final IllegalStateException failure = new IllegalStateException("bad");
		SingleJob<String> failing = new SingleJob<String>("fail") {

			@Override
			protected String run() {
				throw failure;
			}
		};
		SingleJob<String> last = job("last");
		// The inner folder fails on its second child, so last never starts and stays WAITING. The
		// thrown exception becomes the outer folder's exception, and its result is null.
		JobFolder<String> folder = new JobFolder<String>("f", new JobFolder<Object>("inner", job("a"), failing), last);
		assertNull(folder.execute());
		assertEquals(Arrays.asList("a"), trace);
		assertEquals(JobStatus.ERROR, folder.getStatus());
		assertEquals(JobStatus.WAITING, last.getStatus());
		assertSame(failure, folder.getException());
		assertNull(folder.getResult());
		assertTrue(folder.log().contains("fail : ERROR"));
	}

	@Test(timeout = 5000)
	public void cancelLetsTheRunningJobEndAndSkipsTheRest() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		SingleJob<String> blocking = new SingleJob<String>("block") {

			@Override
			protected String run() throws Exception {
				started.countDown();
				release.await();
				return "done";
			}
		};
		SingleJob<String> next = job("next");
		JobFolder<String> folder = new JobFolder<String>("f", blocking, next);
		// asyncExec returns at once, so the latch holds the test until block is inside run.
		folder.asyncExec();
		assertTrue(started.await(2, TimeUnit.SECONDS));
		assertEquals(JobStatus.RUNNING, folder.getStatus());
		assertEquals("block", folder.getCurrentTask());
		// The cancel arrives while block is running. Block still ends as FINISHED once released,
		// while next is marked CANCELED without running, so trace stays empty.
		folder.cancel();
		release.countDown();
		while (folder.getStatus() == JobStatus.RUNNING || folder.getStatus() == JobStatus.WAITING)
			Thread.sleep(10);
		assertEquals(JobStatus.CANCELED, folder.getStatus());
		assertEquals(JobStatus.FINISHED, blocking.getStatus());
		assertEquals(JobStatus.CANCELED, next.getStatus());
		assertTrue(trace.isEmpty());
	}

	@Test
	public void nestedJobsTellTheOuterListeners() {
		final List<String> events = new ArrayList<String>();
		MultiStepJob<String> steps = new MultiStepJob<String>("steps", 2) {

			@Override
			protected String run() {
				setCurrentProcess("step 1");
				stepDone();
				setName("renamed");
				stepDone();
				return "ok";
			}
		};
		JobFolder<String> outer = new JobFolder<String>("outer", job("a"), new JobFolder<String>("inner", steps));
		// The count of 3 matches one task for a plus the 2 steps declared by steps inside the
		// inner folder.
		assertEquals(3, outer.getTaskCount());
		outer.addListener(new JobListener() {

			public void jobStarted(JobEvent evt) {
				events.add("start " + ((Job<?>) evt.getSource()).getName());
			}

			public void jobFinished(JobEvent evt) {
				events.add("end " + ((Job<?>) evt.getSource()).getName());
			}

			public void jobStopped(JobEvent evt) {
				events.add("stop");
			}

			public void jobRenamed(JobEvent evt) {
				events.add("rename " + ((Job<?>) evt.getSource()).getCurrentTask());
			}
		});
		assertEquals("ok", outer.execute());
		// Events of nested jobs reach the outer listener in running order. Both rename events
		// report the current task "step 1", and the end event already carries the name given by
		// setName.
		assertEquals(Arrays.asList("start outer", "start a", "end a", "start inner", "start steps", "rename step 1",
				"rename step 1", "end renamed", "end inner", "end outer"), events);
		assertEquals(3, outer.getTasksDone());
	}

	@Test(timeout = 5000)
	public void stopReachesOnlyAStoppableRunningJobAndCleanFollows() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		final List<String> cleaned = new ArrayList<String>();
		// Run loops until isStopped and then returns isResumable, so the result shows the flag
		// passed to stopCurrentJob.
		SingleJob<Boolean> stoppable = new SingleJob<Boolean>("loop", JobType.OMNIPLANNER_PROCESS, true) {

			@Override
			protected Boolean run() throws Exception {
				started.countDown();
				while (!isStopped())
					Thread.sleep(5);
				return isResumable();
			}

			@Override
			public void clean() {
				cleaned.add(getName());
			}
		};
		final JobFolder<Boolean> folder = new JobFolder<Boolean>("f", stoppable);
		// Before execution no job is current, so nothing is stoppable.
		assertFalse(folder.isCurrentJobStoppable());
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				folder.execute();
			}
		});
		thread.start();
		assertTrue(started.await(2, TimeUnit.SECONDS));
		assertTrue(folder.isCurrentJobStoppable());
		// Passing true ends the loop with Boolean.TRUE as the result, and clean runs once for the
		// job.
		folder.stopCurrentJob(true);
		thread.join();
		assertEquals(Boolean.TRUE, folder.getResult());
		assertEquals(Arrays.asList("loop"), cleaned);

		JobFolder<String> plain = new JobFolder<String>("p", job("a"));
		// With no stoppable job running this call has no effect, and the folder still runs a.
		plain.stopCurrentJob(true);
		assertEquals("a", plain.execute());
	}
}
