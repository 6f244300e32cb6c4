/*
 * Describes a field and action that a rule listens to, and matches concrete field events against
 * it; FieldEvent adds the touched object and the new value.
 */
package com.teldenex.services.core.rules.field;

import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;

/**
 * Immutable Event description. Which objects must be touched in order to trigger it.
 *
 * @see Event
 * @see FieldEvent
 */
public class FieldTarget implements Event {

	private final FieldAction action;
	private final BOField field;

	public FieldTarget(BOField field, FieldAction action) {
		this.field = field;
		this.action = action;
	}

	/**
	 * Defaults the action to SET.
	 */
	public FieldTarget(BOField field) {
		this(field, FieldAction.SET);
	}

	public FieldAction getAction() {
		return action;
	}

	public BOField getField() {
		return field;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FieldTarget)) {
			return false;
		}
		FieldTarget fe = (FieldTarget) o;
		if ((fe.action == this.action) && (fe.field == this.field)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean match(Event e) {
		if (!(e instanceof FieldTarget)) {
			return false;
		}
		FieldTarget event = (FieldTarget) e;

		if (event.field != this.field) {
			return false;
		}

		// A null action acts as a wildcard, so the target matches both GET and SET events on the
		// same field; the field itself is always compared by identity.
		if (this.action == null) {
			return true;
		}

		if (this.action == event.action) {
			return true;
		}

		return false;
	}

}
