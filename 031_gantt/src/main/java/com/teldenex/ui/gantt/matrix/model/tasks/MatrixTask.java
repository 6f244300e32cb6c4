/*
 * Wraps one planner Task as a row of the Gantt matrix. The constructor passes the task to Matrix
 * as node and fetches the task's output allocation curve from the planner once; getCurve and
 * getWorkingDayDuration both read that stored curve. initChildren asks the planner for the task's
 * children and turns each child into a sub-row through the planner's factory. The six type checks
 * and getHierarchyIndex read the node directly.
 */
package com.teldenex.ui.gantt.matrix.model.tasks;

import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.matrix.model.IMatrix;
import com.teldenex.ui.gantt.matrix.model.Matrix;

import java.util.List;

import org.apache.log4j.Logger;

public class MatrixTask extends Matrix implements IMatrixTask {

	private static final Logger logger = Logger.getLogger(MatrixTask.class);

	/**
	 * Assigned only in the constructor, so the row keeps the curve fetched when it was created.
	 */
	private CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> curve;

	/**
	 * A row counts as usable only when it wraps a node; initChildren and getHierarchyIndex test
	 * this before casting node to Task.
	 */
	protected boolean isValid() {
		if (null == node) {
			return false;
		}
		return true;
	}

	@Override
	protected void initChildren(IGPlanner gPlanner) {
		// Returns without changes for a row with no node or when no planner is given, so
		// childrenList stays as it was.
		if (false == isValid() || null == gPlanner) {
			return;
		}

		List<Task> subTaskList = gPlanner.getChildren((Task) node);

		IMatrix subMatrix = null;
		for (Task subtask : subTaskList) {
			// The factory may return null for a subtask; such subtasks get no row and are skipped
			// without logging, so childrenList can be shorter than subTaskList.
			subMatrix = gPlanner.getFactory().createMatrixObject(subtask, gPlanner);
			if (null != subMatrix) {
				childrenList.add(subMatrix);
			}
		}
	}

	public MatrixTask(Task task, IGPlanner gPlanner) {
		super(task, gPlanner);
		// Unlike initChildren, the constructor calls gPlanner without a null check, so a null
		// planner throws NullPointerException here.
		this.curve = gPlanner.getOutputDetailedAllocationCurve(AllocationNature.TASK, task);
	}

	/**
	 * @return Number of days of the task
	 */
	@Override
	public double getWorkingDayDuration() {
		// Sums the volume of the master curve and divides it by the length of one day in
		// TimeUnit's units; for example, a sum equal to three day lengths gives 3.0, and a sum of
		// half a day length gives 0.5.
		double order = curve.getMasterCurve().sum().getVolume();
		return order / TimeUnit.DAY.length();
	}

	@Override
	public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getCurve() {
		return this.curve;
	}

	@Override
	public String getHierarchyIndex() {
		if (isValid()) {
			try {
				// Any exception from getIndex is logged and turned into an empty string, which is
				// the same result as for a row with no node.
				return new Integer(((Task) node).getIndex()).toString();
			} catch (Exception e) {
				logger.error(new StringBuilder("Error from getIndex()").append(e).toString());
				return "";
			}

		}
		return "";
	}

	@Override
	public boolean isMilestone() {
		// instanceof is false for a null node, so a row without a node reports false from all six
		// type checks.
		return (node instanceof Milestone);
	}

	@Override
	public boolean isProject() {
		return (node instanceof ProjectTask);
	}

	@Override
	public boolean isProjectFolder() {
		return (node instanceof ProjectFolder);
	}

	@Override
	public boolean isRecurrentTask() {
		return (node instanceof RecurrentTask);
	}

	@Override
	public boolean isSingleTask() {
		return (node instanceof SingleTask);
	}

	@Override
	public boolean isTaskGroup() {
		return (node instanceof TaskGroup);
	}

	@Override
	public void terminate() {
		super.terminate();

	}

}
