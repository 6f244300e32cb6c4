package com.teldenex.processes.pool.factory;

import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.pool.main.PoolDataMirror;

/**
 * @description this class was take the management of the pool of objects instance of the class DataMirror.
 * One pool is define for this type of object and only one.
 * 
 */
public class FactoryDataMirror extends AbstractFactoryObject <DataMirror>{
	
	public FactoryDataMirror () {
		pool = new PoolDataMirror();
	}
	
	/**
	 * A pooled mirror may carry values from an earlier use, so restoreValue is called before
	 * handing it out; a new instance skips that call.
	 */
	public DataMirror getNewDataMirror() {
		DataMirror result = null;
		if (pool != null) {
			result = pool.getObject();
			result.restoreValue();
		} else {
			result = new DataMirror();
		}
		return result;
	}
}
