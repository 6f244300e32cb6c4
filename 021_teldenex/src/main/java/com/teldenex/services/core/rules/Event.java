package com.teldenex.services.core.rules;

/**
 * An event is a generic description of something happening to an object.
 *
 * @see Rule
 * @see EventRule
 * @see RulesEngine
 * @see MonoEventRule
 * @see FieldEvent
 */
public interface Event {

	/**
	 * Returns true when the given event falls within what this event describes, so a target can be
	 * matched against a concrete event.
	 */
	public boolean match(Event e);

}
