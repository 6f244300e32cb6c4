package com.teldenex.processes.pool.main;

import com.teldenex.processes.interval.IntervalWork;

import java.util.LinkedList;

/**
 * LinkedList keeps the removals in getObject and cleanAll constant time.
 */
public class PoolIntervalWork extends AbstractPoolObject<IntervalWork> {

  // Constructeur
	public PoolIntervalWork() {
      super();
      free = new LinkedList<>();
      locked = new LinkedList<>();
    }

    /**
	 * Creation d'un nouveau IntervalWork.
	 */
	public IntervalWork createNewObject() {
		IntervalWork interval = null;
		interval = new IntervalWork();
		return interval;
	}

	/**
	 * Réinitialisation des valeurs de IntervalWork.
	 */
	protected void restoreValue(IntervalWork interval) {
		// There is no null check, so a null entry throws here during cleanAll.
		interval.restoreValue();
	}
	
} // fin classe PoolIntervalWork
