package com.teldenex.services.core.rules;

import com.teldenex.commons.rules.ValidationFault;

import java.util.List;

/**
 * A rule is a coherence description of datas or objects involved in a context.
 * It listens events meaning it listens to modification in the current context
 * by listening to Field modifications or relation modifications.
 *
 *
 * @see Event
 * @see RulesEngine
 * @see EventRule
 */
public interface Rule {

	/**
	 * RulesEngine calls this for every event, and calls validate only when it returns true.
	 */
	public boolean listensTo(Event e);

	/**
	 * RulesEngine treats a null return as no faults.
	 */
	public List<ValidationFault> validate(Event event);
}
