package com.teldenex.biz.validation;

import com.teldenex.commons.rules.ValidationFault;

import java.util.List;

/**
 * Interface that needs to be implemented to make a rule respond to checking and
 * dynamic events. In any case event listening facility will be provided in
 * subclasses, but validation method has to be provided fully
 */
public interface Rule {

	/**
	 * @param e
	 *            the event to check for listening by the rule
	 * @return true or false, the implementation of the method behaves itself
	 */
	boolean listensTo(final Event e);

	/**
	 * Validatiuon method reguraly called on matched event publication
	 * 
	 * @param e
	 *            the event to validate
	 * @return a list of validation faults : may be null if no problem detected,
	 *         or filled with instances of {@link ValidationFault}
	 */
	List<ValidationFault> validate(final Event e);

}
