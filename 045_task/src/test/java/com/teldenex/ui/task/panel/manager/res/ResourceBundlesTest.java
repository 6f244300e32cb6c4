package com.teldenex.ui.task.panel.manager.res;

import static org.junit.Assert.assertEquals;

import com.teldenex.ui.task.panel.links.res.Tasklinks;

import org.junit.Test;

/**
 * These classes read every key of their bundle when they load: one missing key makes the whole
 * class unusable.
 */
public class ResourceBundlesTest {

	@Test
	public void everyLabelClassFindsAllItsKeys() {
		assertEquals("Create a task", TasksResources.ACTION_CREATE_TASK);
		assertEquals("Duration", DurationResources.EFFECTIVE_DURATION);
		assertEquals("Lag", Tasklinks.LAG_COLUMN_NAME);
	}
}
