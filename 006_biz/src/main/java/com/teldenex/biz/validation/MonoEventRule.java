package com.teldenex.biz.validation;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * An extension of the family of abstract rule, directly related to the
 * {@link EventRule} implementation, targetting more simple rule-proxy pattern
 * by offering the implementation of the validation of one event (oppositely to
 * a collection of an event family) : this way a rule implementation can behave
 * well with only the necessity to implement the
 * <code>validateEvent(Event)</code> method
 */
public abstract class MonoEventRule extends EventRule {

	/**
	 * Null when built without a ValidationRule; otherwise one ValidationError for that rule,
	 * created once per rule.
	 */
	protected final ValidationFault fault;

	/**
	 * Default constructor for classes needing user-provided ValidationError
	 * creation. In this case the <code>validateEvent(Event)</code> has to
	 * provide a valid and completed instance of <code>ValidationFault</code>.
	 * 
	 * @param events
	 *            the events the rule will validate upon
	 */
	public MonoEventRule(final Event... events) {
		super(events);
		fault = null;
	}

	/**
	 * Alternative way to set the programmed error : this programming behavior
	 * gives the responsability to the <code>MonoEventRule</code> to provide a
	 * <code>ValidationFault</code>, completed by the <code>one</code>
	 * {@link ValidationRule} given as first parameter
	 * 
	 * @param rule
	 *            the rule matching the case enforcement
	 * @param events
	 *            the list of events to listen
	 */
	public MonoEventRule(final ValidationRule rule, final Event... events) {
		super(events);
		// Assigned only after super() has already registered the rule in the collector.
		fault = new ValidationError(rule);
	}

	/**
	 * Partial implementation of 'rule.validate(Event)' which is handled through
	 * <code>validateEvent(Event)</code> method.
	 * 
	 * @return a list holding the validation fault, empty if none
	 */
	@Override
	public final List<ValidationFault> validate(Event e) {
		// Always a fresh, non-null list holding zero or one fault, so callers need no null check
		// and may modify it.
		final List<ValidationFault> list = new ArrayList<ValidationFault>(1);
		// Subclasses cannot override validate; a null from validateEvent means no fault.
		ValidationFault vf = validateEvent(e);
		if (vf != null)
			list.add(vf);
		return list;
	}

	/**
	 * Atomic event validation method : this is the only thing left to do to
	 * finish implementing a MonoEventRule.
	 * 
	 * @param e
	 *            the watched event
	 * @return null is no problem has been detected, or a filled
	 *         {@link ValidationFault} when problem occurs in graph state
	 */
	protected abstract ValidationFault validateEvent(Event e);

}
