/*
 * Compares how many profiles a task needs with how many distinct profiles have been offered to it.
 * Profiles are collected in a map keyed by unique ID, the available count is copied from the map's
 * size, and getLag subtracts that count from the target.
 */
package com.teldenex.processes.indicator.task;

import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.HashMap;
import java.util.Map;

public class TaskIndicator {

    private int numberOfProfileObjectif = 0;
    private int numberOfProfileAvailable = 0;

    /**
     * Keyed by getUniqueID, so adding a profile whose ID is already present replaces the entry and
     * leaves the count unchanged.
     */
    private Map<String, ProfileAvailable> mapProfileAvailable = null;

    public TaskIndicator() {
        mapProfileAvailable = new HashMap<String, ProfileAvailable>();
    }

    /**
     * Neither counter is reset here; numberOfProfileAvailable keeps its last value until
     * updateNumberOfProfileAvailable runs.
     */
    public void restoreValue() {
        if ( mapProfileAvailable != null ) {
            this.mapProfileAvailable.clear();
        }
        else {
            mapProfileAvailable = new HashMap<String, ProfileAvailable>();
        }
    }

    /**
     * @param numberOfProfileObjectif int
     */
    public void setNumberOfProfileObjectif( final int numberOfProfileObjectif ) {
        this.numberOfProfileObjectif = numberOfProfileObjectif;
    }

    /**
     * @param profile ProfileAvailable
     */
    public void addProfileAvailable( final ProfileAvailable profile ) {
        // The profile must be non-null because its ID is read, and the count is recomputed from
        // the map size after each put.
        this.mapProfileAvailable.put( profile.getUniqueID(), profile );
        updateNumberOfProfileAvailable();
    }

    /**
     * Update number of profile available
     */
    public void updateNumberOfProfileAvailable() {
        this.numberOfProfileAvailable = 0;
        if ( mapProfileAvailable != null ) {
            this.numberOfProfileAvailable = mapProfileAvailable.size();
        }
    }

    /**
     * Calculate the number of profile that lag to allocate the task
     *
     * @return int
     */
    public int getLag() {
        // With a target of 5 and 3 available the lag is 2; with 7 available it is -2, meaning a
        // surplus.
        return this.numberOfProfileObjectif - this.numberOfProfileAvailable;
    }
}
