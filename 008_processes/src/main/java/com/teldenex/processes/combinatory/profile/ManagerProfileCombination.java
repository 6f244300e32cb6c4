/*
 * The multi-profile combination manager: it fixes its type as MULTI, and isAnotherCombinationExist
 * always returns false.
 */
package com.teldenex.processes.combinatory.profile;

public class ManagerProfileCombination extends AbstractManagerProfileCombination {


	public ManagerProfileCombination () {
        this.typeCombinationProfile = TypeCombinationProfile.MULTI;
	}

	@Override
	public boolean isAnotherCombinationExist() {
		boolean result = false;
		
		return result;
	}



}
