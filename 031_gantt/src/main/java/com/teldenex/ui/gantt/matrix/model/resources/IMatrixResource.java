/*
 * Matrix row for a resource. It adds the resource's allocation curve, the single tasks allocated
 * to it, the total allocated work in days, and whether the resource is permanent.
 */
package com.teldenex.ui.gantt.matrix.model.resources;

import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.matrix.model.IMatrix;

import java.util.List;

public interface IMatrixResource extends IMatrix{

	CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> 
	getCurve();
	List<SingleTask> getAllocatedTasksList();
	boolean hasAllocatedTasks();
	/**
	 * In MatrixResource this is the summed allocated volume divided by the length of one day.
	 */
	double getWorkingDayDuration();
	boolean isPermanentResource();
	
}
