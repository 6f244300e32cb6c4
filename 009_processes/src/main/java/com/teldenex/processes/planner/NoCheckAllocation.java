/*
 * Null-object check selected when indicator calculation is turned off. It reports itself as
 * disabled and always passes. Every numeric getter returns 0 and both indicator getters return
 * null.
 */
package com.teldenex.processes.planner;

import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;

public class NoCheckAllocation extends AbstractCheckAllocation {
	
	@Override
	public boolean isCheckEnable() { 
		return false;
	}

	@Override
	public boolean isResult() { 
		return true;
	}

	/**
	 * Reads no indicators, so TaskPlanner.globalCheck never reports GLOBAL_CHECK_ERROR when this
	 * class is used.
	 */
	@Override
	public boolean execute() {	 
		return true;
	}
 

	@Override
	public double getTotalLoadDropped() {
		return 0.0;
	}

	@Override
	public double getTotalLoad() { 
		return 0.0;
	}

	@Override
	public double getTotalLoadRemain() {
		return 0.0;
	}

	@Override
	public double getTotalCapacityUsed() { 
		return 0.0;
	}

	@Override
	public double getEffectivenessProfileAllocated() { 
		return 0.0;
	}

	@Override
	public double getQualityTaskAllocated() { 
		return 0.0;
	}

	@Override
	public double getSimpleTaskAllocated() { 
		return 0.0;
	}

	@Override
	public double getCheckValue1() { 
		return 0.0;
	}

	@Override
	public double getCheckValue2() { 
		return 0.0;
	}

	@Override
	public double getCheckValue3() { 
		return 0.0;
	}

	/**
	 * Null here; callers should test isCheckEnable before reading indicators from a check.
	 */
	@Override
	public AbstractGlobalTaskIndicator getEvaluationTask() { 
		return null;
	}

	@Override
	public AbstractGlobalProfileIndicator getEvaluationAllProfileAvailable() { 
		return null;
	}

	@Override
	public double getLostQuantityAllocated() { 
		return 0.0;
	} 
}
