package com.teldenex.services.core.reference;

/**
 * This enumeration brings all the different type of external links
 * It is used at creation to define the string prefix for the reference
 * 
 *
 */
public enum ReferenceSource {
	
	/**
	 * Reference coming from another Planfor Project
	 */
	PFD,
	/**
	 * Reference coming from an MS Project external file
	 */
	MPP,
	/**
	 * Reference coming from an xml stream
	 */
	XML;
	

}
