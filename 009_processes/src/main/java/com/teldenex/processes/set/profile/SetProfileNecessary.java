package com.teldenex.processes.set.profile;

import com.teldenex.processes.comparator.profile.ComparatorProfileNecessary;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.List;
import java.util.TreeSet;

/**
 * Set of profile necessary.
 * 
 * 
 */
public class SetProfileNecessary extends TreeSet<ProfileNecessaryTask> {

	/**
	 * Starts true. It becomes false for good once any profile with a drop quantity of 0 is
	 * offered.
	 */
	private boolean useConstraintMinQuantity = true;
	/**
	 * Quantity is reaming in this set - sum(necessary.QuantityRemaining);
	 */
	private double remainQty = 0;
	/**
	 * Quantity dropped in this set;
	 */
	private double droppedQty = 0;
	/***
	 * quantityAverage - sum(necessary.QuantityInitial) / number of necessary
	 * */
	private double quantityAverage = 0;

	/**
	 * Constructor
	 * @param c The comparator used to sort this set.
	 */
    public SetProfileNecessary(ComparatorProfileNecessary c) {
        // The set is still empty here, so the average starts at 0. It changes only through
        // setQuantityAverage.
        super(c);
        calculateQuantityAverage();
    }
    /**
     * Terminate the list
     */
    public void terminate() {
    	for(ProfileNecessaryTask elem : this){
    		if(elem != null){
            	elem.terminate();
            	elem = null;
    		}
    	}
    	clear();
    }

    /**
     * Add a profile necessary into the set.
     */
    @Override
    public boolean add(ProfileNecessaryTask profile) {
        boolean result = false;
        // The flag is updated even when the comparator treats the profile as a duplicate and the
        // add returns false.
        if(profile.getQuantityDrop() == 0)
        	useConstraintMinQuantity = false;
        result = super.add(profile);
        return result;
    }
    
    ////// ACCESSOR ///////
    public double getQuantityAverage() {
		return quantityAverage;
	}

	public void setQuantityAverage(double quantityAverage) {
		this.quantityAverage = quantityAverage;
	}
	
	//////////////////////////////////
    
	/**
	 * calculate the average value of the quantity of the profiles.
	 * @return void
	 * */
	private void calculateQuantityAverage(){
		int size = 0;
		double sumQuantity = 0;
		size = this.size();
		for(ProfileNecessaryTask elem : this){
			if(elem != null){
				sumQuantity += elem.getQuantityInitial();
			}
		}
		if(size > 0)
			quantityAverage = sumQuantity / size;
		else
			quantityAverage = 0;
	}
    
    /**
     * Substitution profile for the given profile. Always returns null.
     */
    public AbstractProfile getSubstitutionProfile(AbstractProfile profileSource) {
    	// Always returns null, whatever profile is given.
    	return null;
    }
    
	/**
	 * Calculate the Remain qty. and Drop qty.
	 * */
    public void calculateRemainQty(){
    	// Adds to remainQty and droppedQty without resetting them. restoreValue sets both back to
    	// 0 before a new simulation.
    	for(ProfileNecessaryTask elem : this){
    		if(elem != null){
    			//add quantity reached if necessary
        		elem.checkDropQuantity();
    			remainQty += elem.getQuantityRemaining();
        		droppedQty += elem.getQtyDropped();
    		}
    	}
    }
    
	/**
	 *  Quantity is reaming in this set - sum(necessary.QuantityRemaining);
	 */
	public double getRemainQty() {
		return remainQty;
	}
	/**
	 *  Quantity is dropped in this set;
	 */
	public double getDroppedQty() {
		return droppedQty;
	}
	
	/**
	 * Reset all value for a new simulation.
	 * */
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile){
		// The min-quantity flag and the average are not reset here.
		remainQty = 0;
		droppedQty = 0;
		for(ProfileNecessaryTask profileNecessary :this){
			if(profileNecessary != null){
				profileNecessary.restoreValue(listPriorityProfile);
			}
		}
	}

	public boolean isUseConstraintMinQuantity() {
		return useConstraintMinQuantity;
	}
	
}
