/*
 * Derives a per-second step from a day of 1,000,000 units, and scales that step by total load.
 */
package com.teldenex.processes.toolkit;

public abstract class DayLengthToolKit {
	private static long day = 1000000;
	private static long several = 5000;
	private static long secondByDay = 60 * 60 * 24;
	/**
	 * The long division happens before the widening to double: 1000000 / 86400 gives 11, so second
	 * is 11.0 and minute is 660.
	 */
	private static double second = day / secondByDay;
	private static long minute = (long) second * 60;
	
	
	public static double getDIFF2(double totalLoad){
		double result=second;
		if(totalLoad==0){
			return second;
		}
		// A total load above 5,000,000,000 gives a step five times larger, 55.0.
		if(totalLoad>day*several){
			return second*5;
		}
		
	return result;	
	}
	
	public static double getDIFF(double totalLoad) {
		double result = second;
		double numberOfDay = totalLoad / day;

		if (totalLoad == 0) {
			return second;
		}
		if (numberOfDay <= 100) {
			result = second;
		} else {
			// Past 100 days the step grows in proportion: a load of 200,000,000 is 200 days,
			// giving 11.0 * 2 = 22.0.
			result = second * (numberOfDay / 100);
		}

		return result;
	}

	
	public static long getMinute(){
		return minute;
	}
}
