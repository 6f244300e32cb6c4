package com.teldenex.services.core.bo;

/**
 * The classes implementing the interface can reset its state on DataReset event.
 */
public interface Resetable {

	/**
	 * Action to fire at Global DataReset
	 */
	void onDataReset();
	
}
