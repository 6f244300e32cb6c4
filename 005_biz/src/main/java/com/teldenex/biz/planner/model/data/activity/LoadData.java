/*
 * Holds an activity's load duration, starting at Duration.ZERO, and named load modifiers.
 */
package com.teldenex.biz.planner.model.data.activity;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Duration;

public class LoadData {

	private Duration duration = Duration.ZERO;

	private final Map<String, Double> loadModifiers = new HashMap<String, Double>();

	public void setDuration(Duration newDuration) {
		this.duration = newDuration;
	}

	/**
	 * A repeated description replaces the earlier value.
	 */
	public void addLoadModifier(String desc, double reduction) {

		this.loadModifiers.put(desc, reduction);
	}

}
