/*
 * Pool of IntervalAssignment objects. The inherited getObject hands out a free instance or a new
 * one built here, and cleanAll resets each handed-out instance through restoreValue before
 * returning it to the free list.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.interval.IntervalAssignment;

import java.util.LinkedList;

public class PoolIntervalAssignment extends AbstractPoolObject<IntervalAssignment>{

    // Constructeur
	public PoolIntervalAssignment() {
      super();
      // Both lists must be created here, because the inherited getObject returns null while free
      // is null.
      free = new LinkedList<>();
      locked = new LinkedList<>();
    }

    /**
	 * Creation d'un nouveau Interval.
	 */
	public IntervalAssignment createNewObject() {
		IntervalAssignment interval = null;
		interval = new IntervalAssignment();
		return interval;
	}

	/**
	 * Réinitialisation des valeur d'Interval.
	 */
	protected void restoreValue(IntervalAssignment interval) {
		interval.restoreValue();
	}
	
} // fin classe PoolIntervalAssignment
