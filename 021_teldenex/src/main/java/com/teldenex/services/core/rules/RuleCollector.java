/*
 * Lazily created singleton that keeps every Rule passed to add; EventRule constructors add
 * themselves, and getRules returns the live set rather than a copy.
 */
package com.teldenex.services.core.rules;

import java.util.HashSet;
import java.util.Set;

public class RuleCollector {

	private static RuleCollector instance = null;

	public static synchronized RuleCollector getInstance() {
		if (instance == null)
			instance = new RuleCollector();
		return instance;
	}

	private final Set<Rule> rules = new HashSet<Rule>();

	private RuleCollector() {
	}
	
	public void add(Rule rule) {
		rules.add(rule);
	}

	public Set<Rule> getRules() {
		return rules;
	}
}
