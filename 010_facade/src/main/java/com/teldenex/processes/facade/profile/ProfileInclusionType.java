/*
 * Three values that IProfile.getInclusionType returns for a pair of profiles.
 */
package com.teldenex.processes.facade.profile;

public enum ProfileInclusionType {
	INCLUDE,
	EXCLUDE,
	NONE
}
