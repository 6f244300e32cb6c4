/*
 * Exposes a map of names to effectiveness coefficients as a profile coefficient, with equality and
 * hashing taken from the map's contents.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.processes.facade.profile.ICoefficientProfile;

import java.util.Map;

class ProcessResourceCoefficient implements ICoefficientProfile {
    private final Map<String, Double> map;

    ProcessResourceCoefficient(Map<String, Double> map) {
        this.map = map;
    }

    @Override
    public Map<String, Double> getListEffectiveness() {
        // Returns the very map given to the constructor, so later changes to it show through here.
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if( !(o instanceof ProcessResourceCoefficient) ) {
            return false;
        }

        // Compares maps by contents, matching hashCode so equal instances hash alike.
        return ((ProcessResourceCoefficient) o).map.equals(map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
