/*
 * Declares one getter that returns a map from string keys to double values.
 */
package com.teldenex.processes.facade.profile;

import java.util.Map;

public interface ICoefficientProfile {

	public Map<String, Double> getListEffectiveness();
	
}
