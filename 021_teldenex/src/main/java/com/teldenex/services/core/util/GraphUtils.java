package com.teldenex.services.core.util;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

/**
 * Cycle checks on the task link graph.
 */
public abstract class GraphUtils {

	/**
	 * Tells whether a link from one task to another would close a cycle: the tasks are the same,
	 * or the destination already precedes the source (through links and container boundaries).
	 */
	public static boolean isCycle(Task from, Task to) {
		if (from == null || to == null) {
			return false;
		}
		return from.equals(to) || to.isAPredecessorOf(from);
	}

	/**
	 * Throws when a link from source to dest would close a cycle.
	 */
	public static void assertNotCycle(Task source, Task dest) throws CoreException {
		if (isCycle(source, dest)) {
			throw new CoreException("Linking " + source.getId() + " to " + dest.getId() + " creates a cycle");
		}
	}
}
