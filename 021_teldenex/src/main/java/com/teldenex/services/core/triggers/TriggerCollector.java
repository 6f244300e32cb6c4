/*
 * Lazily created singleton that gathers every Trigger as it is constructed; the set holds one
 * entry per instance, and getRules hands out the live set, not a copy.
 */
package com.teldenex.services.core.triggers;

import java.util.HashSet;
import java.util.Set;

public class TriggerCollector {

	private static TriggerCollector instance = null;
	
	private final Set<Trigger> rules = new HashSet<>();
	
	public static synchronized TriggerCollector getInstance() {
		if (instance == null) {
			instance = new TriggerCollector();
		}
		return instance;
	}
	
	private TriggerCollector() {}

	public void add(Trigger trigger) {
		rules.add(trigger);
	}
	
	public Set<Trigger> getRules() {
		return rules;
	}

}
