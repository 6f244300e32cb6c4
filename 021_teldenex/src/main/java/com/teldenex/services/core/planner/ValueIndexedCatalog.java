/*
 * Gives each distinct value a dense integer index in the order values are first seen, and can
 * rebuild the values as a list ordered by those indices.
 */
package com.teldenex.services.core.planner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValueIndexedCatalog <E>{

	private final Map<E,Integer>map;
	
	public ValueIndexedCatalog(){
		this.map = new HashMap<E, Integer>();
	}

	/**
	 * Example: getIndex(a) returns 0, getIndex(b) returns 1, and a second getIndex(a) returns 0
	 * again. Matching relies on the values' equals and hashCode.
	 */
	public int getIndex(E value){
		if (!map.containsKey(value)){
			int size = map.size();
			map.put(value, size);
			return size;
		}
		else{
			return map.get(value);
		}
	}
	
	public List<E> getCatalogAsList(){
		// Slots are filled with null first, because set needs an existing position. Indices run
		// from 0 to size-1 without gaps, so every slot ends up filled.
		ArrayList<E> list = new ArrayList<E>(map.size());
		for (int i = 0; i<map.size();i++){
			list.add(null);
		}
		for (Map.Entry<E,Integer>entry : map.entrySet()){
			list.set(entry.getValue(), entry.getKey());
		}
		return list;
	}
	
	public void clear(){
		// After clearing, numbering restarts, so the next new value gets index 0.
		this.map.clear();
	}

}
