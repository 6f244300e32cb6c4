package com.teldenex.processes.pool.main;

import com.teldenex.processes.constraint.checking.mirror.DataMirror;

import java.util.LinkedList;

/**
 * LinkedList keeps cleanAll's head removal constant time.
 */
public class PoolDataMirror extends AbstractPoolObject<DataMirror>{

    // Constructeur
	public PoolDataMirror() {
      super();
      free = new LinkedList<>();
      locked = new LinkedList<>();
    }

    /**
	 * Creation d'un nouveau DataMirror.
	 */
	public DataMirror createNewObject() {
		DataMirror dataMirror = null;
		dataMirror = new DataMirror();
		return dataMirror;
	}

	/**
	 * Réinitialisation des valeurs de DataMirror.
	 */
	protected void restoreValue(DataMirror dataMirror) {
		// There is no null check, so a null entry throws here during cleanAll.
		dataMirror.restoreValue();
	}
	
} // fin classe PoolDataMirror
