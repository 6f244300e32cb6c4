/*
 * Runs each registered rule that listens to an event and turns the collected faults into a
 * ValidationException. The singleton constructor forces rule registration through Rules, then
 * keeps the collector's own set, so RuleCollector and addRule write to one shared set. The static
 * validate overloads throw when given any fault and return silently otherwise.
 */
package com.teldenex.services.core.rules;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.services.core.rules.rule.Rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RulesEngine {

	public static void validate(List<ValidationFault> list) throws ValidationException {
		if (!list.isEmpty()) {
			throw new ValidationException(list);
		}
	}

	public static void validate(ValidationFault fault) throws ValidationException {
		if (fault != null) {
			throw new ValidationException(new ValidationFault[] { fault });
		}
	}

	/**
	 * A call with a single list resolves to the non-varargs overload above; this one merges all
	 * lists first, e.g. two empty lists give no exception.
	 */
	public static void validate(List<ValidationFault>... lists) throws ValidationException {
		List<ValidationFault> faults = new ArrayList<ValidationFault>();
		for (List<ValidationFault> list : lists) {
			faults.addAll(list);
		}
		validate(faults);
	}

	private static RulesEngine instance = null;

	public static synchronized RulesEngine getInstance() {
		if (instance == null)
			instance = new RulesEngine();
		return instance;
	}

	private final Set<Rule> eventRules;
	/**
	 * When false, validate(Event) returns without consulting any rule.
	 */
	private boolean enabled = true;

	private RulesEngine() {
		try {
			// reading a static field of Rules forces its initialization, which
			// instantiates the rules and registers them in the RuleCollector
			Rules.class.getDeclaredFields()[0].get(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		eventRules = RuleCollector.getInstance().getRules();
	}

	public void enable() {
		this.enabled = true;
	}

	public void disable() {
		this.enabled = false;
	}

	/**
	 * Add a rule. Has no purpose in the current version : rules are registered
	 * during class instantiation.
	 */
	void addRule(EventRule rule) {
		eventRules.add(rule);
	}

	public void validate(Event fieldEvent) throws ValidationException {

		if (!enabled) {
			return;
		}

		List<ValidationFault> faults = new ArrayList<ValidationFault>();

		// generic rules
		for (Rule rule : eventRules) {
			if (rule.listensTo(fieldEvent)) {
				List<ValidationFault> list = rule.validate(fieldEvent);
				if (list != null)
					faults.addAll(list);
			}
		}

		validate(faults);

	}

}
