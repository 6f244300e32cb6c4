/*
 * Keeps one process-wide copy of the service parameters and exposes them as a persistence property
 * map.
 */
package com.teldenex.services.core.init;

import com.teldenex.services.facade.ServiceParameters;
import com.teldenex.services.persistence.enums.PersistenceParameter;

import java.util.HashMap;
import java.util.Map;

public class Parameters {

	// Singleton mechanism
	private static Parameters singleton;
	private ServiceParameters params;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized Parameters getInstance() {
		if (singleton == null) {
			singleton = new Parameters();
		}
		return singleton;
	}

	private Parameters() {
	}

	public void setParameters(ServiceParameters parameters) {
		this.params = parameters;
	}
	
	/**
	 * Builds a new map on each call: it is empty until setParameters supplies non-null parameters,
	 * and otherwise holds just DB_URL.
	 */
	public Map<PersistenceParameter, Object> getProperties() {
		final Map<PersistenceParameter, Object> map = new HashMap<PersistenceParameter, Object>();
		if (params == null) {
			return map;
		}
		
		map.put(PersistenceParameter.DB_URL, params.getDatabaseConnectionURL());
		return map;
	}

}
