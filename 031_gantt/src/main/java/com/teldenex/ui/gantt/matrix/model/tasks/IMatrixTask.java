/*
 * Contract for a matrix row that holds a task. It offers checks that tell which kind of task the
 * row holds, the row's hierarchy index, its allocation curve and a duration in working days
 * derived from that curve. MatrixTask implements the checks with instanceof tests on the wrapped
 * node.
 */
package com.teldenex.ui.gantt.matrix.model.tasks;

import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.gantt.matrix.model.IMatrix;

public interface IMatrixTask extends IMatrix {

	public double getWorkingDayDuration();

	public boolean isMilestone();

	public boolean isProject();

	public boolean isTaskGroup();

	public boolean isSingleTask();

	public boolean isProjectFolder();

	public String getHierarchyIndex();

	public boolean isRecurrentTask();

	public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getCurve();

}
