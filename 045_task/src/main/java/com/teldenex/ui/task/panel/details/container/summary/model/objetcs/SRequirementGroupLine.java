/*
 * Row for a set of identical requirements under one role: the constructor wraps each non-null
 * requirement of the group in an SRequirementLine and records the highest resource maximum
 * quantity. Load, remaining load and quantity are sums over those lines. Availabilities and both
 * capacities are read from the SRequirementGroup data object, or are -1 when it is null.
 * calculateCapacityColumns first updates the group data, passing this line, and then each
 * requirement line.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.data.SRequirementGroup;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class SRequirementGroupLine implements ISLine {

	private static final Logger logger = Logger.getLogger(SRequirementGroupLine.class);

	private static final double INVALID_VALUE = -1;

	private SRequirementGroup req;
	private SRoleLine parent;
	private List<ISLine> list;
	private boolean hasChildren;

	private boolean isValid() {
		if (req != null) {
			return true;
		}
		return false;
	}

	/**
	 * Largest resource maximum quantity among the requirements, fixed at construction; stays 0 for
	 * a null or empty group.
	 */
	private double max = 0;

	public SRequirementGroupLine(SRequirementGroup req, SRoleLine parent) {

		this.req = req;
		this.parent = parent;
		list = new LinkedList<ISLine>();
		if (isValid()) {
			for (Requirement r : this.req.getRequirements()) {
				if (r != null) {
					// Null requirements are skipped, so they count neither as children nor toward
					// max.
					list.add(new SRequirementLine(r, this));
					if (r.getResourceMaxQuantity() > max) {
						max = r.getResourceMaxQuantity();
					}
				}
			}
		}
		hasChildren = !list.isEmpty();
	}

	public double getQuantityMax() {
		return max;
	}

	public List<ISLine> getChildren() {
		Collections.sort(list, new ISLineComparator());
		return list;
	}

	public double getLoad() {
		double sum = 0;
		for (ISLine req : list) {
			sum += req.getLoad();
		}
		return sum;
	}

	public double getRemainingLoad() {
		double sum = 0;
		for (ISLine req : list) {
			sum += req.getRemainingLoad();
		}
		return sum;
	}

	public double getAvailabilities() {
		if (isValid()) {

			return req.getAvailabilities();

		} else {
			return INVALID_VALUE;
		}
	}

	public String getName() {
		if (isValid()) {
			return req.getName();
		} else {
			return null;
		}
	}

	public double getQuantity() {
		double sum = 0;
		for (ISLine req : list) {
			sum += req.getQuantity();
		}
		return sum;
	}

	public ISLine getParent() {
		return parent;
	}

	public boolean hasChildren() {

		return hasChildren;
	}

	public Context getContext() {

		// Takes the context of the first child in the current list order, which getChildren may
		// have re-sorted; null when there are no children.
		if (isValid() && hasChildren) {
			return list.get(0).getContext();
		} else {
			return null;
		}
	}

	public SRequirementGroup getRequirementGroup() {
		if (isValid()) {
			return req;
		} else {
			return null;
		}
	}

	@Override
	public double getCapacity() {
		if (isValid()) {
			return req.getCapacity();
		} else {
			return INVALID_VALUE;
		}
	}

	@Override
	public double getCorrectedCapacity() {
		if (isValid()) {
			return req.getCorrectedCapacity();
		} else {
			return INVALID_VALUE;
		}
	}

	@Override
	public void calculateCapacityColumns(Interval interval) {
		logger.info("calculateCapacityColumns");
		if (isValid()) {
			req.calculateCapacityColumns(interval, this);
		}

		for (ISLine line : list) {
			line.calculateCapacityColumns(interval);
		}
	}

	@Override
	public Task getSelectedSourceTask() {
		// Climbs to the role line and then to its group line; parent must be non-null here.
		return getParent().getSelectedSourceTask();
	}
}
