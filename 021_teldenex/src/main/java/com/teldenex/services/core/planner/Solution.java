/*
 * Pairs a solution id with the driver that produced it and a map of indicator values filled in
 * through setIndicator.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.facade.process.ProcessesFactory;

import java.util.HashMap;
import java.util.Map;

public class Solution {

	private final String id;
	private final SchedulerDriver driver;
	private final Map<SolutionIndicator, Long> indicators;

	public Solution(String sid, SchedulerDriver sDriver) {
		this.id = sid;
		this.driver = sDriver;
		this.indicators = new HashMap<SolutionIndicator, Long>();

	}

	/**
	 * Setting an indicator again replaces its value; getIndicators returns this map itself, not a
	 * copy.
	 */
	public void setIndicator(SolutionIndicator indicator, long value) {
		this.indicators.put(indicator, value);
	}

	public Map<SolutionIndicator, Long> getIndicators() {
		return indicators;

	}

	public SchedulerDriver getDriver() {
		return driver;
	}

	public String getId() {
		return id;
	}


	/**
	 * Equality and hash use only the id, so two solutions with the same id are equal whatever
	 * their driver or indicators.
	 */
	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Solution)) {
			return false;
		}
		return ((Solution) o).id.equals(id);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Sol ").append(this.id).append(" :");
		ProcessesFactory pf = new ProcessesFactory();

		// Each value is rendered through ProcessesFactory.getIndicatorValue, in the HashMap's
		// unspecified order.
		for (Map.Entry<SolutionIndicator, Long> entry : indicators.entrySet()) {
			sb.append(new StringBuilder(" [ ").append(entry.getKey()).append(" : ").append(pf.getIndicatorValue(entry.getKey(), entry.getValue().longValue())).append(" ]").toString());
		}
		sb.append(" ]");
		return sb.toString();

	}

}
