/*
 * Sorts an indicator's usage into weak, normal or strong by comparing its used-to-total percentage
 * against two thresholds held in a UsedQtyProfileLevel.
 */
package com.teldenex.processes.hashing.profile;

import com.teldenex.processes.fictitious.ConstTypeUsedQtyLevel;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;

public abstract class HashingUsedQtyLevel {
	
	
	public static int hashCode(AbstractProfileAvailableIndicator evaluation, UsedQtyProfileLevel usedQtyProfileLevel) {
		int result = ConstTypeUsedQtyLevel.NORMAL_USED;
		double totQty = 0.0;
		double usedQty = 0.0;
		double percentage = 0.0;
		
		totQty = evaluation.getTotalQty();
		usedQty = evaluation.getQtyUsed();
		// The cast to long truncates, so 37 used of 80 gives 46.25, kept as 46. A zero total gives
		// NaN, cast to 0, or infinity, cast to Long.MAX_VALUE.
		percentage = (long)((usedQty *100)/totQty);
		
		double level1 = 0.0;
		double level2 = 0.0;
		
		level1 = usedQtyProfileLevel.getValue(ConstTypeUsedQtyLevel.WEAK_USED);
		level2 = usedQtyProfileLevel.getValue(ConstTypeUsedQtyLevel.NORMAL_USED);
		
		// Thresholds are inclusive upper bounds: with levels 30 and 70, 30 is weak, 70 normal and
		// 71 strong.
		if (percentage <= level1) {
			result = ConstTypeUsedQtyLevel.WEAK_USED;
		}
		else if (percentage <= level2) {
			result = ConstTypeUsedQtyLevel.NORMAL_USED;
		}
		else {
			result = ConstTypeUsedQtyLevel.STRONG_USED;
		}
		
		return result;
	}
}
