/*
 * For a task, supplies its allocation curve and a numeric rate as a double.
 */
package com.teldenex.rcp.simulations.model.services.progress;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.rcp.simulations.model.services.task.Task;

public interface ProgressManager {
	
	public AllocationCurve getCurve(Task task);

	public double getRate(Task task);
}
