/*
 * Looks up per-id effectiveness coefficients from an optional profile that can be swapped at any
 * time through the setter. Lookups fall back to 1.0 whenever the profile, its map or the id's
 * entry is missing, so callers can multiply by the result without null checks.
 */
package com.teldenex.processes.coefficient;

import com.teldenex.processes.facade.profile.ICoefficientProfile;

import java.util.Map;

/**
 * Effectiveness coefficients of a profile
 *
 *
 */
public class ProfileCoefficient {

	private ICoefficientProfile clientCoefficientProfile = null;
	
	public ProfileCoefficient(ICoefficientProfile clientCoefficientProfile){
		this.clientCoefficientProfile = clientCoefficientProfile;
	}
	
	/**
	 * Returns null when no profile is set, unlike the lookups below, which return the neutral 1.0.
	 */
	public Map<String, Double> getMapEffectiveness(){
		if (clientCoefficientProfile != null) {
			return clientCoefficientProfile.getListEffectiveness();
		}
		return null;
	}
	
	public double getEffectiveness(String id) {
		double result = 1.0;
		Double effectiveness = null;
		Map<String, Double> listEffectiveness = null;
		if (clientCoefficientProfile != null) {
			listEffectiveness = clientCoefficientProfile.getListEffectiveness();
			if (listEffectiveness != null) {
				effectiveness = listEffectiveness.get(id);
				if (effectiveness != null) {
					result = effectiveness.doubleValue();
				}else{
					result = 1.0;
				}
			}
		} 	
		return result;
	}
	
	public double getReverseEffectiveness(String id) {
		double result = 1.0;
		double value = 1.0;
		value = getEffectiveness(id);
		// A zero effectiveness yields 0.0 rather than the Infinity that 1.0 / 0 would produce; for
		// example, 4.0 gives 0.25.
		if (value != 0) {
			result = 1.0 / value;
		} else {
			result = 0.0;
		}
		return result;
	}

	public void setClientCoefficientProfile(
			ICoefficientProfile clientCoefficientProfile) {
		this.clientCoefficientProfile = clientCoefficientProfile;
	}

}
