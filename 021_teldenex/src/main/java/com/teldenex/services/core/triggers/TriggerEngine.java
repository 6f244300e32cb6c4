/*
 * Singleton that dispatches field-change events: while enabled, trigger walks Triggers.TRIGGERS in
 * array order and calls each trigger whose watched fields include the event's field; a
 * CoreException from one trigger stops the walk, so the triggers after it do not run.
 */
package com.teldenex.services.core.triggers;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.triggers.trigger.Triggers;

public class TriggerEngine {

	private static TriggerEngine instance = null;
	
	private boolean enabled = true;
	
	public static synchronized TriggerEngine getInstance() {
		if (instance == null) {
			instance = new TriggerEngine();
		}
		return instance;
	}
	
	private TriggerEngine() {}
	
	public void enable() {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	
	public void disable() {
		enabled  = false;
	}

	/**
	 * After the command the engine is left enabled, even if it was disabled before the call.
	 */
	public void disableWhile(Runnable command) {
		enabled = false;
		command.run();
		enabled = true;
	}

	
	public void trigger(TriggerEvent<?> event) throws CoreException {
		if (!enabled) {
			return;
		}
		for (Trigger trigger : Triggers.TRIGGERS) {
			if (trigger.isListeningTo(event.getField())) {
				trigger.trigger(event);
			}
		}
	}
}
