package com.teldenex.services.core.mo.clone;

/**
 *Triggered post clone operation.
 *
 */
public interface Cloneable {
	/**
	 * Called on cloning process management. 
	 * Used by cloning business objects to report a clone event after a clone operation.
	 */
	void onClone();
}
