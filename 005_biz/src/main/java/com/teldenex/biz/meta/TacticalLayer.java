package com.teldenex.biz.meta;

/**
 * Access layer, either domain model or persistence storage.
 */
public enum TacticalLayer {

	/**
	 * Domain model access.
	 */
	DOMAIN,
	
	/**
	 * Persistence storage access.
	 */
	PERSISTENCE; 
	
}
