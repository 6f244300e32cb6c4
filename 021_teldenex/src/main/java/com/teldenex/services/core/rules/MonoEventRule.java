package com.teldenex.services.core.rules;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * A MonoEventRule is a helper implementation of EventRule whose validation of
 * an event yields at most one ValidationFault, wrapped into the returned list.
 *
 * @see Rule
 * @see EventRule
 */
public abstract class MonoEventRule extends EventRule {

	/** The ValidationFault that identifies this object */
	protected final ValidationFault fault;

	/**
	 * Without a ValidationRule, fault stays null, so subclasses must build their own faults or
	 * return null.
	 */
	public MonoEventRule(Event... events) {
		super(events);
		this.fault = null;
	}

	public MonoEventRule(ValidationRule rule, Event... events) {
		super(events);
		this.fault = new ValidationError(rule);
	}

	/**
	 * Wraps the single result: a null from validateEvent yields an empty list, never null.
	 */
	@Override
	public final List<ValidationFault> validate(final Event event) {
		List<ValidationFault> list = new ArrayList<ValidationFault>(1);
		ValidationFault vf = validateEvent(event);
		if (vf != null) {
			list.add(vf);
		}
		return list;
	}

	/**
	 * Return null when the event passes.
	 */
	protected abstract ValidationFault validateEvent(Event event);

}
