package com.teldenex.processes.combinatory.profile;

import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Matrix of available profiles, one column per added list.
 */
public class ManagerProfileCombinationSimple {

	private ArrayList<List<ProfileAvailable>> matrix = null; 
	private Map<String,Integer> map=null;

	public ManagerProfileCombinationSimple() {
	    // associative array between process task node and row in matrix
		map=new HashMap<String,Integer>();
	}

	/**
	 * Must be called before addListProfileAvailable, which adds to matrix.
	 */
	public void createMatrix(int size){
	    // Initial capacity = size
		matrix=new ArrayList<List<ProfileAvailable>>(size); 
	}
	
	
	/**
	 * Each column is a new list holding the same entries, so later changes to the argument list
	 * don't alter the matrix. Null lists are ignored; null entries are kept.
	 */
	public void addListProfileAvailable(List<ProfileAvailable> list){
		if (list != null){
			List<ProfileAvailable> col=null;

			col=new LinkedList<ProfileAvailable>();
			
			for(ProfileAvailable profileAvailable : list){
				col.add(profileAvailable);
			}
			
			matrix.add(col);
		} 
		
	}

	
}
