/*
 * The single-profile combination manager: it fixes its type as SINGLE, and
 * isAnotherCombinationExist always returns false.
 */
package com.teldenex.processes.combinatory.profile;

public class ManagerSingleProfileCombination extends AbstractManagerProfileCombination {


	public ManagerSingleProfileCombination () {
        this.typeCombinationProfile = TypeCombinationProfile.SINGLE;
	}

	@Override
	public boolean isAnotherCombinationExist() {
		boolean result = false;
		
		return result;
	}



}
