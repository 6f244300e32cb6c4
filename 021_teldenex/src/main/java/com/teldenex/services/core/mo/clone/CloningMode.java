package com.teldenex.services.core.mo.clone;

/**
 * Field Cloning Mode
 * 
 * 
 */
public enum CloningMode {
	/**
	 * No relation cloning is done
	 */
	CLONE_FIELDS,
	/**
	 * All relations and related are cloned recursively
	 */
	CLONE
}
