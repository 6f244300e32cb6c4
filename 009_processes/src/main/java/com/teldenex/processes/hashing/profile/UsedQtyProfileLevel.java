/*
 * Stores a fixed-size list of threshold values, two entries both starting at 0.0, indexed by level
 * code.
 */
package com.teldenex.processes.hashing.profile;

import java.util.ArrayList;
import java.util.List;

public class UsedQtyProfileLevel {
	
	private List<Double> listValue = null;
	private int size = 2;
	
	public UsedQtyProfileLevel(){
		listValue = new ArrayList<Double>(size);
		initList();
	}
	
	private void initList(){
		for (int i=0;i<size;i++){
			listValue.add(0.0);
		}
	}
	
	/**
	 * set replaces an existing entry, so a level outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public void setLevel(int level, double value) {
		listValue.set(level, value);
	}
	
	public List<Double> getListValue() {
		return listValue;
	}

	public double getValue(int offset) {
		return listValue.get(offset);
	}

	public int getSize() {
		return size;
	}


}
