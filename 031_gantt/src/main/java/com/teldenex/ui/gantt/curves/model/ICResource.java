package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

/**
 * A resource row of the curves view. Its children are ICResource objects too, forming a tree.
 */
public interface ICResource {

	public String getId();

	/** Get this resource name */
	public String getName();

	public boolean hasChildren();

	/** @return a list of IC resource who are my children */
	public List<ICResource> getChildren();

	public boolean hasAllocatedTasks();

	/** return a list of tasks allocated to this resource */
	public List<ICSingleTask> getAllocatedTasks();

	/**
	 * Full and partial curves correspond to ICPlanner's full and partial resource allocation
	 * curves.
	 */
	public DetailedAllocationCurve<Task> getFullAllocationCurve();

	public CapacityCurve getIdealCapacityCurve();

	public CapacityCurve getRealCapacityCurve();

	public String getResPath();

	public int getLevel();

	public DetailedAllocationCurve<Task> getPartialAllocationCurve();

	/**
	 * Releases the references held by this resource.
	 */
	public void terminate();

	public boolean isPermanent();

	public QuantityCurve getWorkingRatioCurve();

	/**
	 * Reads the working ratio curve at the given index.
	 */
	public double getWorkingRatio(int dto);

	public double getQuantity();

}
