/*
 * Fixed list that TriggerEngine walks in order; building the array constructs each trigger, and
 * that also registers it with TriggerCollector.
 */
package com.teldenex.services.core.triggers.trigger;

import com.teldenex.services.core.triggers.Trigger;

public interface Triggers {

	static final Trigger[] TRIGGERS = new Trigger[] {
		new SingleTaskDurationTrigger(), new TaskProgressHierarchySumTrigger(), new TaskProgressDurationUpdatedTrigger()
	};
	
}
