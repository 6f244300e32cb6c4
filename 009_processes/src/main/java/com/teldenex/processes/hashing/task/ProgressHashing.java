/*
 * Buckets a progress rate into bands of width ten.
 */
package com.teldenex.processes.hashing.task;

public class ProgressHashing {
	
	private final static int div = 10;
	
	public static int hashCode(double progressRate) {
		
		int result = 0;
		
		// For example, 37.5 gives 3, and flooring makes -5 give -1.
		result = (int) Math.floor(progressRate / div);
		
		return result;
	}
	
}
