/*
 * Declares the contract for recording which available profiles serve each necessary profile and
 * checking those counts against min and max limits; one subclass keeps maps per necessary id, the
 * other ignores input and passes every check.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.Map;

public abstract class AbstractInProgressQtyProfile {
	
	public abstract void clearAllData();
	public abstract void terminate();

	public abstract boolean checkMinQuantityProfile();
	public abstract boolean checkMaxQuantityProfile();
	public abstract void clearMapNumberOfProfile();
	
	/**
	 * Save the information 
	 * @param profileAvailable
	 * @param profileNecessary
	 */
	public abstract void addProfile( ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary);
	
	/**
	 * In the map-based subclass, removes at most one matching available profile for each necessary
	 * profile.
	 */
	public abstract void substractProfile(Map<String, ProfileAvailable> mapProfileSource);


}
