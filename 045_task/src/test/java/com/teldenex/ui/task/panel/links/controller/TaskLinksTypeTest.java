/*
 * Checks both directions of TaskLinksType's mapping between combo indexes and TaskLink values, the
 * ends of the index range, and that labels() returns the link names in combo order.
 */
package com.teldenex.ui.task.panel.links.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.ui.task.panel.links.res.TaskLinksResources;

import org.junit.Test;

public class TaskLinksTypeTest {

	@Test
	public void comboIndexAndLinkTypeMapBothWays() {
		// Running the round trip over every constant means a constant that lacks either mapping
		// fails here.
		for (TaskLinksType t : TaskLinksType.values()) {
			assertEquals(t.type(), TaskLinksType.type(t.index()));
			assertEquals(t.index(), TaskLinksType.index(t.type()));
		}
		assertEquals(0, TaskLinksType.index(TaskLink.END_TO_START));
		assertEquals(3, TaskLinksType.index(TaskLink.START_TO_END));
		// There are four labels, so 4 is one past the last index, and the lookup gives null
		// instead of throwing.
		assertNull(TaskLinksType.type(4));
	}

	@Test
	public void labelsFollowComboOrder() {
		assertArrayEquals(new String[] { TaskLinksResources.END_TO_START, TaskLinksResources.START_TO_START,
				TaskLinksResources.END_TO_END, TaskLinksResources.START_TO_END }, TaskLinksType.labels());
		assertEquals("End to start", TaskLinksType.labels()[0]);
	}
}
