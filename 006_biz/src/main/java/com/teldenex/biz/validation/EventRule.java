package com.teldenex.biz.validation;

import com.teldenex.commons.rules.ValidationFault;

import java.util.List;

/**
 * An implementation of a rule response. Only event listening registration is
 * offered. Miss the <code>validate(E)</code> functionalities and leaves it to
 * concrete extension implementation. To take benefit of this partial
 * implementation, one just has to be aware of the fact that the class
 * automatically is added to the rule collector, using a "fire" of the
 * constructor. So, an "optimized" extension of this class as not to yet poped
 * rules from the collector, to be sure that only event occured will trigger
 * validation methods call
 */
public abstract class EventRule implements Rule {

	private final Event[] events;

	/**
	 * Default constructor
	 * 
	 * @param events
	 *            the event to listen
	 */
	public EventRule(final Event... events) {
		this.events = events;
		// Registration happens here, before subclass constructors run, so the collector holds the
		// rule before any subclass field is set.
		RuleCollector.getInstance().add(this);
	}

	/**
	 * Implementation of the "listens" condition : there's a comparison loop
	 * between defined listened events and the given event
	 */
	@Override
	public boolean listensTo(final Event e) {
		// An empty event list never matches; the first match ends the loop.
		for (Event o : events) {
			if (o.match(e))
				return true;
		}
		return false;
	}

	/**
	 * This implementation has to be provided to take benefit of the event
	 * distribution mechanism implied by this class construction
	 */
	@Override
	public abstract List<ValidationFault> validate(Event e);

}
