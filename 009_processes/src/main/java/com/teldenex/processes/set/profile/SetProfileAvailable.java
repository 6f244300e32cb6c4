/*
 * Holds a list of available profiles together with one global indicator that sums figures across
 * them. The constructor's flag picks which indicator class is created, and restoreValue rebuilds
 * the indicator the same way while restoring each profile, so a new run starts from a fresh
 * indicator. calculateGlobalEvaluation has each profile run its own evaluation, then adds its used
 * quantity, initial quantity and current cost into the global indicator. terminate ends every
 * profile and empties the list.
 */
package com.teldenex.processes.set.profile;

import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;
import com.teldenex.processes.indicator.profile.GlobalProfileIndicator;
import com.teldenex.processes.indicator.profile.NoGlobalProfileIndicator;
import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Set of profile available
 * 
 * 
 */
public class SetProfileAvailable extends LinkedList<ProfileAvailable> {
    
	/**
	 * Allocation length before sorting.
	 * */
	private long allocationLengthBeforeSorting = Long.MAX_VALUE;
	
	//evaluation of the given set of profile
	private AbstractGlobalProfileIndicator evaluationAllProfileAvailable = null;
	private ArrayList<ICoefficientProfile> listClientProfileCoefficient = null;
	/**
	 * Set only by the constructor; createEvaluation reads it every time it builds the indicator.
	 */
	private boolean isCalculateIndicator = false;
	
    /**
     * Constructor
     * @param isCalculateIndicator flag if the global indicator is calculated or not.
     */
    public SetProfileAvailable(boolean isCalculateIndicator) {
        super();
        this.isCalculateIndicator = isCalculateIndicator;
        // Must run after the flag is stored, because createEvaluation chooses the indicator class
        // from isCalculateIndicator.
        createEvaluation();
    }
    
    private void createEvaluation(){
        if(isCalculateIndicator)
        	evaluationAllProfileAvailable = new GlobalProfileIndicator();
        else
        	evaluationAllProfileAvailable = new NoGlobalProfileIndicator();
    }
    
    public void terminate() {
    	for(ProfileAvailable elem : this){
    		if(elem != null){
            	elem.terminate();
            	elem = null;
    		}
    	}
		listClientProfileCoefficient = null;
    	clear();
    }
    
    public void setClientListProfileCoefficient(ArrayList<ICoefficientProfile> listClientProfileCoefficient) {
        this.listClientProfileCoefficient = listClientProfileCoefficient;
    }
    
    public void calculateGlobalEvaluation(){
    	AbstractProfileAvailableIndicator evaluation = null;
    	Cost cost = null;
    	
    	for(ProfileAvailable elem : this){
    		if(elem != null){
            	elem.executeEvaluation();
            	evaluation = elem.getEvaluation();
            	// Each profile's figures are read only after its own executeEvaluation call, so
            	// they reflect the current allocation.
            	evaluationAllProfileAvailable.addTotalUsedQty(evaluation.getQtyUsed());
            	evaluationAllProfileAvailable.addTotalInitialQty(evaluation.getQtyInitial());
            	cost = elem.getCost();
            	// A profile without a cost still adds its quantities but contributes no cost.
            	if(cost != null)
        			evaluationAllProfileAvailable.addCost(cost.getCurrentValue());
    		}
    	}
    }
    
    public ProfileAvailable findProfile(IProfile profile){
    	ProfileAvailable elemFound = null;
    	for(ProfileAvailable elem : this){
    		// Returns the first profile in list order whose profile equals the argument, or null
    		// when none matches.
    		if(elem.getProfile().equals(profile)){
    			elemFound = elem;
    			break;
    		}
    	}
    	return elemFound;
    }
    
    public AbstractGlobalProfileIndicator getEvaluationAllProfileAvailable() {
		return evaluationAllProfileAvailable;
	}
    
    public void restoreValue(){
    	// Totals are discarded by replacing the indicator, not by clearing it; each profile is
    	// then restored with a null priority list.
    	evaluationAllProfileAvailable = null;
    	createEvaluation();
    	for(ProfileAvailable profile : this){
    		if(profile != null)
    			profile.restoreValue(null);
    	}
    }
    
	public ArrayList<ICoefficientProfile> getListClientProfileCoefficient() {
		return listClientProfileCoefficient;
	}
	/**
	 * @return allocation length before sorting
	 * */
	public long getAllocationLengthBeforeSorting() {
		// Long.MAX_VALUE until a caller sets a length.
		return allocationLengthBeforeSorting;
	}
	public void setAllocationLengthBeforeSorting(long allocationLengthBeforeSorting) {
		this.allocationLengthBeforeSorting = allocationLengthBeforeSorting;
	}

}
