/*
 * Checks that the HTML log text of a task the scheduler holds no allocation for has balanced div
 * tags, counting openings and closings separately.
 */
package com.teldenex.services.core.planner.log;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.planner.TaskSchedulingConfig;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class TaskLogTest {

	/**
	 * Counts by splitting, because n occurrences give n + 1 pieces. The limit -1 keeps trailing
	 * empty pieces, so a match at the very end still counts: "<div>a</div>" split on "</div>"
	 * gives two pieces and a count of one. The part is a regular expression, and the tags used
	 * here hold no special characters.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	/** A task the scheduler holds no allocation for closes every div it opens. */
	@Test
	public void taskWithoutAllocationClosesItsDivs() throws Exception {
		SingleTask build = DomainFactory.createSingleTask(false);
		build.setName("Build");
		// The scheduler gets null as its first and last arguments and a config in days; build is
		// never handed to it.
		TaskScheduler scheduler = new TaskScheduler(null, new TaskSchedulingConfig(TimeUnit.DAY,
				new Interval(new DateTime(2020, 1, 6, 0, 0, 0, 0), new DateTime(2020, 2, 3, 0, 0, 0, 0)), true, false), null);

		String text = scheduler.getLog().getLog(build).getText(scheduler);
		assertEquals(2, count(text, "<div"));
		assertEquals(2, count(text, "</div>"));
	}
}
