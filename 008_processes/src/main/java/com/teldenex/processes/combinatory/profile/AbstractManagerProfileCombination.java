/*
 * Holds the combination type, which each subclass constructor sets and which the setter can
 * replace later.
 */
package com.teldenex.processes.combinatory.profile;

public abstract class AbstractManagerProfileCombination {


    protected TypeCombinationProfile typeCombinationProfile = null;

    public abstract boolean isAnotherCombinationExist();


    public void setTypeCombinationProfile(TypeCombinationProfile typeCombinationProfile) {
        this.typeCombinationProfile = typeCombinationProfile;
    }


}
