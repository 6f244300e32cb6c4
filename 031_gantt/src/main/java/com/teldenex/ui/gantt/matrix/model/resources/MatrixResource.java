/*
 * Matrix row backed by a Resource node. Once the base constructor has built the child rows, the
 * constructor fetches the resource's allocation curve and its allocated single tasks from the
 * planner and keeps them. The duration in days is derived from the total of the curve's master
 * curve. terminate releases the base row first, then clears the task list and drops the curve.
 */
package com.teldenex.ui.gantt.matrix.model.resources;

import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.matrix.model.Matrix;

import java.util.List;

public class MatrixResource extends Matrix implements IMatrixResource{
	
	private CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> curve;
	private List<SingleTask> tasksList;
	
	/**
	 * The curve and the task list are fetched once here and are never refreshed afterwards.
	 */
	public MatrixResource(Resource resource, IGPlanner gPlanner){
		super(resource,gPlanner);
		this.curve = gPlanner.getResourceAllocationCurve(resource);
		this.tasksList = gPlanner.getAllocatedTasks(resource);
	}

	@Override
	public CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> getCurve(){
		return this.curve;
	}

	@Override
	public List<SingleTask> getAllocatedTasksList() {
		return this.tasksList;
	}
	
	@Override
	public boolean hasAllocatedTasks() {
		if(this.tasksList.size() >0){ 
			return true;
		}
		return false;
	}

	/**
	 * Both operands are cast to double so that fractional days survive. For example, a total
	 * volume equal to 2.5 times the day length gives 2.5.
	 */
	@Override
	public double getWorkingDayDuration() {
		// total allocated volume expressed in days
		return (double) this.curve.getMasterCurve().sum().getVolume()/(double) TimeUnit.DAY.length();
	}

	/**
	 * Tests the runtime type of the wrapped node, which the constructor set from the Resource
	 * argument.
	 */
	@Override
	public boolean isPermanentResource() {
		return (Resource)this.node instanceof PermanentResource;
	}

	/**
	 * The base terminate runs first, clearing the children and dropping the node.
	 */
	@Override
	public void terminate(){
		super.terminate();
		if(this.tasksList != null){
			this.tasksList.clear();
			this.tasksList = null;
		}
		this.curve = null;
	}


}
