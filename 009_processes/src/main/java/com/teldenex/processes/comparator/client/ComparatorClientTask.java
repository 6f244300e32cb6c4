package com.teldenex.processes.comparator.client;

import com.teldenex.processes.facade.task.ITaskProcess;

import java.util.Comparator;

/**
 * Orders tasks by unique ID, then by toString text when the IDs are equal.
 */
public class ComparatorClientTask implements Comparator<ITaskProcess>{

	@Override
	public int compare(ITaskProcess o1, ITaskProcess o2) {
		int result = 0;
		
		// A null on either side compares as 0, and equal objects give 0 without reading their IDs.
		if(o1 != null && o2 != null){
			if(o1.equals(o2)){
				result = 0;
			}else{
	
				//first: compare the ID
				result = compareUniqueID(o1,o2);
				//second if equals compare the last level
				if(result == 0)
					result = compareLastLevel(o1, o2);
			}
		}else{
			result = 0;
		}
		
		return result;
	}

	/**
	 * Compare both nodes (client tasks) from its unique ID calling the function compare of the ID.
	 * 
	 * @param o1
	 * @param o2
	 * @return  0 if equals, 1 if o1 after o2 and -1 if o1 before o2
	 */
	private int compareUniqueID(ITaskProcess o1, ITaskProcess o2) {
		int result = 0;
		
		// IDs are compared as strings, so "10" sorts before "9"; v1 must not be null.
		String v1 = o1.getUniqueID();
		String v2 = o2.getUniqueID();
		
		result = v1.compareTo(v2);
		
		return result;		
	}
	
	/**
	 * Compare the last level of elements calling the method <i>toString</i>
	 * Result depends of the rank of the strings in the alphabet
	 * 
	 * @param o1
	 * @param o2
	 * @return  0 if equals, 1 if o1 after o2 and -1 if o1 before o2
	 */
	public int compareLastLevel(ITaskProcess o1, ITaskProcess o2){
		int result = 0;
		String o1String = o1.toString();
		String o2String = o2.toString();
		result = o1String.compareTo(o2String);
		return result;
	}

}
