/*
 * Tracks which required profiles may still be used, and how many have been added, when the
 * simultaneous requirement is off. initData must run first: it sizes the state from the profile
 * set and, in that mode, marks every index usable. addOneProfile records each profile's flag and
 * counts the true ones. checkSimultaneity then allows allocation once that count reaches the
 * minimum.
 */
package com.teldenex.processes.allocator.simultaneity;

import com.teldenex.processes.set.profile.SetProfileNecessary;

import java.util.ArrayList;

public class SimultaneityRequirement {

	//Taille
	private int size = 0;
	private ArrayList<Boolean> listEnable = null;
	private int currentCountProfile = 0;
	
	private boolean isSimultaneousRequirement = true;
	private int minNumberSimultaneousRequirement = Integer.MAX_VALUE;

	private boolean enableAllocation = false;
	
	public boolean isEnableAllocation() {
		return enableAllocation;
	}

	public int getMinNumberSimultaneousRequirement() {
		return minNumberSimultaneousRequirement;
	}

	public void initData(int num, boolean enable,	SetProfileNecessary setProfileNecessary) {
	
		size = setProfileNecessary.size();
		minNumberSimultaneousRequirement = num;
		isSimultaneousRequirement = enable;
		currentCountProfile = 0;
		enableAllocation = false;
		
		if (isSimultaneousRequirement == false) {
			
			listEnable = new ArrayList<Boolean>(size);	
			for (int i = 0; i < size; i++) {
				listEnable.add(true);
			}
		}
		
	}
	
	
	public void resetData() {
	
		currentCountProfile = 0;
		enableAllocation = false;
		
		if (isSimultaneousRequirement == false) {
			
			for (int i = 0; i < size; i++) {
				listEnable.set(i, true);
			}
		}
	}
	

	/**
	 * Unlike resetData, keeps the per-profile flags.
	 */
	public void resetCount() {
		
		currentCountProfile = 0;
		enableAllocation = false;
	}
	
	
	/**
	 * Returns the flag unchanged unless it is false in non-simultaneous mode. There, a count at or
	 * above the minimum, such as 2 added of 2 required, turns it true.
	 */
	public boolean checkSimultaneity(boolean flag) {
		
		enableAllocation = flag;
		
		if(enableAllocation == false && isSimultaneousRequirement == false) {
			
			if(currentCountProfile >= minNumberSimultaneousRequirement) {
				enableAllocation = true;
			}
		}
		
		return enableAllocation;
	}
	
	public boolean isSimultaneousRequirement() {
		return isSimultaneousRequirement;
	}

	public void addOneProfile(int index, boolean flag) {

		if(isSimultaneousRequirement == false) {
			
			if(flag == true) {
				currentCountProfile++;
			}
			
			listEnable.set(index, flag);
		}
	}
	
	/**
	 * In simultaneous mode every index is usable; otherwise the result is the last flag set for
	 * that index.
	 */
	public boolean isUsable(int index) {
		
		if (isSimultaneousRequirement == true) {
			return true;
		}
		
		return listEnable.get(index);
	}
}
