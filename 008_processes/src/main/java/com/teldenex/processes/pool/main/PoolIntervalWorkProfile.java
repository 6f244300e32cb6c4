/*
 * Pool of IntervalWorkProfile objects. getObject reuses a free instance or builds one here, and
 * cleanAll resets each handed-out instance through restoreValue before it can be reused.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.interval.IntervalWorkProfile;

import java.util.LinkedList;

public class PoolIntervalWorkProfile extends AbstractPoolObject<IntervalWorkProfile> {

  // Constructeur
	public PoolIntervalWorkProfile() {
      super();
      free = new LinkedList<>();
      locked = new LinkedList<>();
    }

    /**
	 * Creation d'un nouveau IntervalWorkProfile.
	 */
	public IntervalWorkProfile createNewObject() {
		IntervalWorkProfile interval = null;
		// The constructor requires bounds and a quantity, so a new pooled instance gets zeros for
		// all three.
		interval = new IntervalWorkProfile(0L, 0L, 0.0);
		return interval;
	}

	/**
	 * Réinitialisation des valeurs de IntervalWorkProfile.
	 */
	protected void restoreValue(IntervalWorkProfile interval) {
		interval.restoreValue();
	}
	
} // fin classe PoolIntervalWorkProfile
