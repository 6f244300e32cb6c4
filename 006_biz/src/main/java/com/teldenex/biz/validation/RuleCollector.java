package com.teldenex.biz.validation;

import java.util.HashSet;
import java.util.Set;

// TODO : traverse all the rules to populate order when they are developped.
/**
 * Implementation of a central container of all events knowed at runtime : if
 * parts of the application has to be notified of something : <b>no</b> rules
 * extension (usually {@link EventRule}) is needed. We just have to know that
 * <b>all</b> events will be spread to <b>each</b> rule applying.
 */
public class RuleCollector {

	/**
	 * Created lazily by getInstance, which is synchronized so concurrent first calls share one
	 * instance.
	 */
	private static RuleCollector instance = null;

	/**
	 * Set semantics: adding an equal rule twice keeps one entry, and iteration order is
	 * unspecified.
	 */
	private final Set<Rule> rules = new HashSet<Rule>();

	/**
	 * Get the unique static instance of <code>RuleCollector</code>. Build it the
	 * first time.
	 * 
	 * @return the only static instance of this class.
	 */
	public static synchronized RuleCollector getInstance() {
		if (instance == null)
			instance = new RuleCollector();
		return instance;
	}

	/**
	 * Private constructor to prevend static instance re-allocation.
	 */
	private RuleCollector() {
	}

	/**
	 * Dynamically add a rule to the application as soon as it is created
	 * 
	 * @param r
	 *            the rule to add
	 */
	public void add(final Rule r) {
		rules.add(r);
	}

	/**
	 * Get all activated rules to ask validation of the occuring event.
	 * 
	 * @return all registered rules
	 */
	public Set<Rule> getRules() {
		// Returns the live set, so constructing a rule while callers iterate it makes the HashSet
		// iterator throw ConcurrentModificationException.
		return rules;
	}
}
