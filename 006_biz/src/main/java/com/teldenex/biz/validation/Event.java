package com.teldenex.biz.validation;

/**
 * Interface to design an abstract validation-rule listening event
 */
public interface Event {

	/**
	 * Called on a listened event, with the published event as argument.
	 */
	boolean match(final Event e);

}
