/*
 * Pool of IntervalDaySchedule objects. getObject reuses a free instance or builds one here, and
 * cleanAll resets each handed-out instance through restoreValue before it can be reused.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.interval.IntervalDaySchedule;

import java.util.LinkedList;

public class PoolIntervalDaySchedule extends AbstractPoolObject<IntervalDaySchedule>{

    // Constructeur
	public PoolIntervalDaySchedule() {
      super();
      free = new LinkedList<>();
      locked = new LinkedList<>();
    }

    /**
	 * Creation d'un nouveau Interval.
	 */
	public IntervalDaySchedule createNewObject() {
		IntervalDaySchedule interval = null;
		// The constructor requires bounds and a quantity, so a new pooled instance gets zero for
		// all three.
		interval = new IntervalDaySchedule(0L, 0L, 0.0);
		return interval;
	}

	/**
	 * Réinitialisation des valeurs d'Interval.
	 */
	protected void restoreValue(IntervalDaySchedule interval) {
		interval.restoreValue();
	}
	
} // fin classe PoolIntervalDaySchedule
