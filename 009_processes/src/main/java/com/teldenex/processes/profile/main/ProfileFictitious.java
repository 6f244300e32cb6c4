package com.teldenex.processes.profile.main;

/**
 * define a fictitious profile, an available profile without client profile
 *
 * <b> ProfileFictitious </b> class is the fictitious profile
 * @see AbstractProfile
 *
 */
public class ProfileFictitious extends ProfileAvailable {

	/**
	 * Fictitious profile constructor
	 * @param isCalculateIndicator
	 * @param isUnblockResourcePriority
	 */
	public ProfileFictitious(boolean isCalculateIndicator, boolean isUnblockResourcePriority)
	{
		// There is no client profile, so getProfile returns null for this object.
		super(null, isCalculateIndicator, isUnblockResourcePriority);
	}
}
