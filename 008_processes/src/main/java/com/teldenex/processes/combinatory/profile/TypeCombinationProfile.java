/*
 * The two combination modes that profile combination managers set.
 */
package com.teldenex.processes.combinatory.profile;

public enum TypeCombinationProfile {
	
	SINGLE, MULTI


}
