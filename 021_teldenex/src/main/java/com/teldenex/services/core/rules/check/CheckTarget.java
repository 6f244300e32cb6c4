/*
 * Describes a check action on a model class and matches fired checks against it by action and
 * class hierarchy; CheckEvent extends it with the checked object.
 */
package com.teldenex.services.core.rules.check;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.rules.Event;

/**
 * Immutable Event description. Which objects must be touched in order to trigger it.
 *
 * @see Event
 * @see CheckEvent
 */
public class CheckTarget implements Event {

	private final CheckAction action;
	private final Class<? extends ModelObject> klass;

	public CheckTarget(Class<? extends ModelObject> klass, CheckAction action) {
		this.klass = klass;
		this.action = action;
	}

	public CheckAction getAction() {
		return action;
	}

	public Class<? extends ModelObject> getKlass() {
		return klass;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CheckTarget)) {
			return false;
		}
		CheckTarget fe = (CheckTarget) o;
		if ((fe.action == this.action) && (fe.klass == this.klass)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean match(Event e) {
		if (!(e instanceof CheckTarget)) {
			return false;
		}
		CheckTarget event = (CheckTarget) e;

		// Subclass-aware, unlike equals, which needs the identical class: a target on ModelObject
		// matches every check event with the same action, whatever its concrete class.
		if (!klass.isAssignableFrom(event.klass)) {
			return false;
		}

		if (this.action == event.action) {
			return true;
		}

		return false;
	}
}
