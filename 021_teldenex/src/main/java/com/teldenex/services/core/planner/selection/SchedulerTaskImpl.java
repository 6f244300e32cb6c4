/*
 * Immutable SchedulerTask whose priority is fixed when it is built inside this package.
 */
package com.teldenex.services.core.planner.selection;

class SchedulerTaskImpl implements SchedulerTask {
	private final int priority;

	SchedulerTaskImpl(final int priority) {
		this.priority = priority;
	}

	@Override
	public int getPriority() {
		return this.priority;
	}
}
