/*
 * Verifies that an allocation balances by reading totals from a task indicator and a profile
 * indicator and comparing three quantities. The quantities are the load actually placed, the
 * capacity used plus lost quantity, and the simple allocated amount. execute first requires them
 * to match after truncation to whole numbers, then falls back to a tolerance derived from the
 * total load. Every getter returns values from the last execute call, so they read zero or false
 * until execute has run.
 */
package com.teldenex.processes.planner;

import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.toolkit.DayLengthToolKit;

public class CheckAllocation  extends AbstractCheckAllocation {

	private double totalLoadDropped = 0.0D;

	private double totalLoad = 0.0D;

	private double totalLoadRemain = 0.0D;

	private double totalCapacityUsed = 0.0D;

	private double effectivenessProfileAllocated = 0.0D;

	private double qualityTaskAllocated = 0.0D;
	
	private double simpleTaskAllocated = 0.0D;

	private double lostQuantityAllocated = 0.0D;
	
	/**
	 * Set only by execute; if the tolerance branch passes, execute overwrites checkValue1 and
	 * checkValue3 with checkValue2.
	 */
	private double checkValue1;
	
	private double checkValue2;
	
	private double checkValue3;
	
	
	private boolean result = false;

	private AbstractGlobalTaskIndicator evaluationTask = null;

	private AbstractGlobalProfileIndicator evaluationAllProfileAvailable = null;

	public CheckAllocation(AbstractGlobalTaskIndicator evaluationTask,
			AbstractGlobalProfileIndicator evaluationAllProfileAvailable) {
		this.evaluationTask = evaluationTask;
		this.evaluationAllProfileAvailable = evaluationAllProfileAvailable;
	}

	/**
	 * Casting truncates toward zero, so 75.9 and 75.1 both give 75, while 75.95 and 76.0 give 75
	 * and 76.
	 */
	private long formatCheckValue(double milli) {
		return (long) milli;
	}

	public double getTotalLoadDropped() {
		return totalLoadDropped;
	}

	public double getTotalLoad() {
		return totalLoad;
	}

	public double getTotalLoadRemain() {
		return totalLoadRemain;
	}

	public double getTotalCapacityUsed() {
		return totalCapacityUsed;
	}

	public double getEffectivenessProfileAllocated() {
		return effectivenessProfileAllocated;
	}

	public double getQualityTaskAllocated() {
		return qualityTaskAllocated;
	}
	
	public double getSimpleTaskAllocated(){
		return simpleTaskAllocated;
	}


	public double getCheckValue1() {
		return checkValue1;
	}

	public double getCheckValue2() {
		return checkValue2;
	}

	public double getCheckValue3() {
		return checkValue3;
	}
	
	public AbstractGlobalTaskIndicator getEvaluationTask() {
		return evaluationTask;
	}

	public AbstractGlobalProfileIndicator getEvaluationAllProfileAvailable() {
		return evaluationAllProfileAvailable;
	}

	public boolean isResult() {
		return result;
	}

	public boolean execute() {

		 
		// Reset so that a repeated call cannot keep a true from an earlier run.
		this.result = false;

		totalLoadDropped = evaluationTask.getTotalDroppedQty();
		totalLoad = evaluationTask.getTotalLoad();
		totalLoadRemain = evaluationTask.getTotalRemainLoad();
		effectivenessProfileAllocated = evaluationTask
				.getEffectivenessProfileAllocated();
		qualityTaskAllocated = evaluationTask.getQualityTaskAllocated();
		lostQuantityAllocated = evaluationTask.getLostQuantityAllocated();
		simpleTaskAllocated = evaluationTask.getSimpleAllocated();
		totalCapacityUsed = evaluationAllProfileAvailable.getTotalUsedQty();
		 
		// Load that was placed: for example 100 total, 20 remaining and 5 dropped gives 75.
		checkValue1 = totalLoad - totalLoadRemain - totalLoadDropped;
		 
		checkValue2 = totalCapacityUsed + lostQuantityAllocated ;
		
		checkValue3 = simpleTaskAllocated;
		 
		// The exact pass needs all three truncated values to be equal, for example 75.4, 75.9 and
		// 75.0.
		if ((formatCheckValue(checkValue1) == formatCheckValue(checkValue2))
				&& (formatCheckValue(checkValue2) == formatCheckValue(checkValue3))) {
			result = true;
		}
		
		if(!result){
		
			double diff1 = 0.0D;
			double diff2 = 0.0D;
			
			// Tolerance scales with the total load, so the check is still fair when values
			// straddle an integer boundary.
			double value = DayLengthToolKit.getDIFF(totalLoad);
			 
						
			diff1 = checkValue1 - checkValue2 ;
			diff2 = checkValue2 - checkValue3 ;		
			
			// Both differences must lie within plus or minus value; with value 2, 75 against 76.5
			// passes, but 76.5 against 74 (difference 2.5) fails.
			if(diff1 <= value && diff1 >= -1.0D * value
			&& diff2 <= value && diff2 >= -1.0D * value ){							
				// Aligning the values makes the getters show a consistent triple once the
				// tolerance pass succeeds.
				checkValue1 = checkValue2;
				checkValue3 = checkValue2;								 				
				result = true;
			}		
		}  

		return result;
	}

	public double getLostQuantityAllocated() {
		return lostQuantityAllocated;
	}

	@Override
	public boolean isCheckEnable() { 
		return true;
	} 
}
