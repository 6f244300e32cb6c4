/*
 * Root row for a task: the constructor creates one SRoleLine per task role. Load, remaining load
 * and quantity are sums over those children, and the quantity maximum is their largest value. The
 * group's own capacity comes from the task's compatible resource sets, not from the children.
 * calculateCapacityColumns sets this line's capacity, copies it into the corrected capacity, then
 * recurses into each role line, so both values read -1 until it has run once.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class SGroupLine implements ISLine {

	private static final Logger logger = Logger.getLogger(SGroupLine.class);

	/**
	 * Marker held by both capacity fields until calculateCapacityColumns runs.
	 */
	private static final double INVALID_VALUE = -1;

	List<ISLine> children;
	private final boolean hasChildren;
	private final Task task;
	private double capacity;
	private double correctedCapacity;

	private boolean isValid() {
		if (this.task != null) {
			return true;
		}
		return false;
	}

	/**
	 * Runs after initCapacity, so the group's corrected capacity equals its uncorrected capacity;
	 * the interval is not used here.
	 */
	private void initCorrectedCapacity(Interval interval) {
		correctedCapacity = capacity;
	}

	/**
	 * For each compatible resource set, builds a daily curve profile over the interval, asks the
	 * set for its capacity curve and adds the curve's summed volume divided by the length of
	 * TimeUnit.DAY; sets returning no curve add nothing. Example: two sets summing to 10 and 6 DAY
	 * lengths give capacity 16. A null task gives 0.
	 */
	private void initCapacity(Interval interval) {
		double newCapacity = 0;
		if (isValid()) {
			List<ResourceSet> listResourceSets = task.getCompatibleResources();

			for (ResourceSet resourceSet : listResourceSets) {
				Load sum = null;
				CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(interval, TimeUnit.DAY);
				ComponentCurveModel baseModel = new ComponentCurveModel(curveProfile, new LinkedList());
				CapacityCurve iCapacityCurve = resourceSet.getSmartCapacityCurve(baseModel);
				if (iCapacityCurve != null) {
					sum = iCapacityCurve.sum();
					newCapacity += (1d * sum.getVolume() / TimeUnit.DAY.length());
				}
			}
		}
		capacity = newCapacity;
	}

	public SGroupLine(Task task) {

		this.task = task;
		capacity = INVALID_VALUE;
		correctedCapacity = INVALID_VALUE;
		children = new LinkedList<ISLine>();
		if (task != null) {
			for (Role role : task.getRoles()) {
				// Each role line reads this group's task in its own constructor, so task must be
				// assigned before this loop.
				children.add(new SRoleLine(role, this));
			}
		}
		// Fixed at construction; the children list is not rebuilt afterwards.
		hasChildren = !children.isEmpty();
	}

	/**
	 * Sums getQuantity over every compatible resource set; 0 for a null task.
	 */
	public double getAvailabilities() {
		double sumAvailabilities = 0;
		if (isValid()) {
			List<ResourceSet> resourceSets = task.getCompatibleResources();
			for (ResourceSet resourceSet : resourceSets) {
				sumAvailabilities += resourceSet.getQuantity();
			}
		}
		return sumAvailabilities;
	}

	public List<ISLine> getChildren() {
		// Sorts the internal list in place and returns it, so callers share the same ordered list.
		Collections.sort(children, new ISLineComparator());
		return children;
	}

	public Context getContext() {
		if (isValid()) {
			return task.getContext();
		} else {
			return null;
		}
	}

	public double getLoad() {
		double load = 0;

		for (ISLine iLine : children) {
			load += iLine.getLoad();
		}

		return load;
	}

	public double getRemainingLoad() {
		double load = 0;

		for (ISLine iLine : children) {
			load += iLine.getRemainingLoad();
		}

		return load;
	}

	public String getName() {
		if (isValid()) {
			return task.getName();
		} else {
			return null;
		}
	}

	public ISLine getParent() {
		// Root of the tree; child lines climb up to here to find the selected task.
		return null;
	}

	public double getQuantity() {
		double quantity = 0;
		for (ISLine iLine : children) {
			quantity += iLine.getQuantity();
		}
		return quantity;
	}

	public double getQuantityMax() {
		// Largest child maximum, with 0 as the floor when there are no children or all are
		// negative.
		double max = 0;
		for (ISLine iLine : children) {
			if (iLine.getQuantityMax() > max) {
				max = iLine.getQuantityMax();
			}
		}
		return max;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public Task getTask() {
		return task;
	}

	@Override
	public double getCorrectedCapacity() {
		return correctedCapacity;
	}

	@Override
	public double getCapacity() {
		return capacity;
	}

	@Override
	public void calculateCapacityColumns(Interval interval) {
		logger.info("calculateCapacityColumns");
		initCapacity(interval);
		initCorrectedCapacity(interval);
		for (ISLine line : children) {
			if (line != null) {
				line.calculateCapacityColumns(interval);
			}
		}
	}

	@Override
	public Task getSelectedSourceTask() {
		return task;
	}
}
