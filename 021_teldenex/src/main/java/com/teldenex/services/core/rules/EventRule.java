package com.teldenex.services.core.rules;

import com.teldenex.commons.rules.ValidationFault;

import java.util.List;

/**
 * An EventRule is a Rule object which listens several event (at least one) and
 * provides a way to implement assertions. Each time an Event triggers this rule
 * the validate method is called.
 *
 * @see Rule
 * @see Event
 * @see RulesEngine
 * @see MonoEventRule
 */
public abstract class EventRule implements Rule {

	private final Event[] events;

	/**
	 * Every instance registers itself with the RuleCollector while being constructed, so creating
	 * a rule is enough for RulesEngine to run it.
	 */
	public EventRule(Event... events) {
		this.events = events;
		RuleCollector.getInstance().add(this);
	}

	/* <<< Rule >>> */

	@Override
	public boolean listensTo(Event e) {
		// True as soon as one listened event matches; an empty array listens to nothing.
		for (Event event : events) {
			if (event.match(e)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public abstract List<ValidationFault> validate(final Event event);

}
