/*
 * Three values that IProfile.getFavourType returns for a pair of profiles.
 */
package com.teldenex.processes.facade.profile;

public enum ProfileFavourType {
	FAVOUR,
	DISCRIMINATE,
	NONE
}
