package com.teldenex.processes.set.profile;

import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.HashMap;

/**
 * Map of available profiles.
 * 
 * 
 */
public class MapProfile extends HashMap<String, ProfileAvailable> {

	/**
	 * Constructor
	 */
    public MapProfile()  {
        // Behaves like a plain HashMap keyed by profile code.
        super();
    }
    /**
     * Constructor
     */
    public MapProfile(int initialCapacity)  {
        super(initialCapacity);
    }
	/**
	 * Terminate the map.
	 */
	public void terminate() {
		// The entries are only removed. The ProfileAvailable values are not terminated.
		clear();
	}

    /**
     * Put a profile into the map. 
     */
    @Override
    public ProfileAvailable put(String key, ProfileAvailable value) {
    	ProfileAvailable result = null;
    	// Returns the profile previously stored under the key, or null.
    	result = super.put(key, value);
    	return result;
    }
}
