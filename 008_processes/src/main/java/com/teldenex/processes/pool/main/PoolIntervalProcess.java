/*
 * Pool of IntervalProcess objects. getObject reuses a free instance or builds one here, and
 * cleanAll resets each handed-out instance through restoreValue before it can be reused.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.interval.IntervalProcess;

import java.util.LinkedList;

public class PoolIntervalProcess extends AbstractPoolObject<IntervalProcess>{

    // Constructeur
	public PoolIntervalProcess() {
      super();
      free = new LinkedList<>();
      locked = new LinkedList<>();
    }

    /**
	 * Creation d'un nouveau Interval.
	 */
	public IntervalProcess createNewObject() {
		IntervalProcess interval = null;
		// The constructor requires both bounds, so a new pooled instance gets zero for begin and
		// end.
		interval = new IntervalProcess(0L, 0L);
		return interval;
	}

	/**
	 * Réinitialisation des valeurs d'Interval.
	 */
	protected void restoreValue(IntervalProcess interval) {
		interval.restoreValue();
	}
	
} // fin classe PoolIntervalProcess
