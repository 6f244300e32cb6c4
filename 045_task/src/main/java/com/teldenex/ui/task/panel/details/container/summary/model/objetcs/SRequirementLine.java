/*
 * Leaf row for one requirement of a single task. Load and remaining load convert the task's full
 * and remaining durations into the preferred time unit, scaled by the requirement's resource
 * maximum quantity. calculateCapacityColumns sums the daily capacity curves of the compatible
 * resource sets into capacity. It also weights each set by this line's share of that set's
 * remaining demand and adds the result into corrected capacity. Both values read -1 before the
 * first call.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class SRequirementLine implements ISLine {

	private static final Logger logger = Logger.getLogger(SRequirementLine.class);

	private static final double INVALID_VALUE = -1;

	private final Requirement req;
	private final SRequirementGroupLine parent;
	private double capacity;
	private double correctedCapacity;

	private boolean isValid() {
		if (req != null) {
			return true;
		}
		return false;
	}

	/**
	 * Both totals are built in locals and assigned together at the end, so a null requirement
	 * resets them to 0 rather than leaving -1.
	 */
	private void initCapacities(Interval interval) {

		double tempCapacity = 0;
		double tempCorrectedCapacity = 0;
		if (req != null) {

			List<ResourceSet> listResourceSets = req.getCompatibleResources();

			for (ResourceSet resourceSet : listResourceSets) {
				Load sum = null;

				double ratio = getRatio(resourceSet);

				CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(interval, TimeUnit.DAY);
				ComponentCurveModel baseModel = new ComponentCurveModel(curveProfile, new LinkedList());
				CapacityCurve iCapacityCurve = resourceSet.getSmartCapacityCurve(baseModel);
				if (iCapacityCurve != null) {
					sum = iCapacityCurve.sum();
					// Per-set capacity is the curve's summed volume divided by the length of
					// TimeUnit.DAY; e.g. sets with 8 and 4 such units and ratios 0.5 and 1 give
					// capacity 12 and corrected capacity 8.
					double newCapacity = (1d * sum.getVolume() / TimeUnit.DAY.length());
					tempCorrectedCapacity += newCapacity * ratio;
					tempCapacity += newCapacity;
				}

			}
		}

		capacity = tempCapacity;
		correctedCapacity = tempCorrectedCapacity;
	}

	// Share of this line's remaining load in the remaining load of all requirements matching the resource set
	private double getRatio(ResourceSet resourceSet) {

		double ratio = 1;
		double sum = 0;

		// Each matching requirement adds its task's remaining duration divided by the length of
		// TimeUnit.DAY, times its resource maximum quantity; template tasks and tasks with no
		// remaining duration add nothing. Every task here is cast to SingleTask, so a matching
		// requirement on another task type throws.
		List<Requirement> requirements = resourceSet.getMatchingRequirements();
		for (Requirement r : requirements) {
			SingleTask task = (SingleTask) r.getTask();
			if (!task.isTemplate()) {

				Duration taskDuration = task.getRemainingDuration();
				if (taskDuration != null) {
					sum += (taskDuration.getMillis() / (1d * TimeUnit.DAY.length()))
							* r.getResourceMaxQuantity();
				}
			}
		}

		double load = this.getRemainingLoad();
		// When nothing contributes, the ratio stays 1 so the full capacity counts; otherwise,
		// e.g., a load of 3 over a sum of 12 gives 0.25.
		if (sum != 0) {
			ratio = load / sum;
		}

		return ratio;
	}

	private double getValueInUnit(Duration duration) {
		if (duration != null) {

			// Milliseconds divided by the preferred unit's length, times the resource maximum
			// quantity; when the preference is HOUR the result is further scaled by the
			// hours-per-day preference over HOURS_PER_DAY. A null duration counts as 0.
			double d = ((double) duration.getMillis() / CommonsActivator.getTimeUnitPreference().length())
					* req.getResourceMaxQuantity();

			if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.HOUR)) {
				d *= CommonsActivator.getHourInDayPreference() / DateTimeConstants.HOURS_PER_DAY;
			}
			return d;
		} else {
			return 0;
		}
	}

	public SRequirementLine(Requirement req, SRequirementGroupLine parent) {

		this.req = req;
		this.parent = parent;
		capacity = INVALID_VALUE;
		correctedCapacity = INVALID_VALUE;
	}

	public double getQuantityMax() {
		// A leaf's maximum is just its own quantity.
		return getQuantity();
	}

	public List<ISLine> getChildren() {
		// Leaves return null rather than an empty list, matching hasChildren, which is always
		// false here.
		return null;
	}

	public double getLoad() {
		if (isValid()) {
			// Assumes the requirement's task is a SingleTask; the cast throws for other task
			// types.
			SingleTask task = (SingleTask) req.getTask();
			Duration taskDuration = task.getDuration();
			return getValueInUnit(taskDuration);
		} else {
			return 0;
		}

	}

	@Override
	public double getRemainingLoad() {
		if (isValid()) {
			SingleTask task = (SingleTask) req.getTask();
			Duration taskDuration = task.getRemainingDuration();
			return getValueInUnit(taskDuration);
		} else {
			return 0;
		}
	}

	public double getAvailabilities() {

		double sumAvailabilities = 0;
		if (isValid()) {
			List<ResourceSet> resourceSets = req.getCompatibleResources();
			for (ResourceSet resourceSet : resourceSets) {
				sumAvailabilities += resourceSet.getQuantity();
			}
		}
		return sumAvailabilities;
	}

	public String getName() {
		if (isValid()) {
			return req.getTask().getName();
		} else {
			return null;
		}
	}

	public double getQuantity() {
		if (isValid()) {
			return req.getResourceMaxQuantity();
		} else {
			// Returns -1 for a missing requirement, unlike the load methods, which return 0.
			return INVALID_VALUE;
		}
	}

	public ISLine getParent() {
		return parent;
	}

	public boolean hasChildren() {
		return false;
	}

	public Context getContext() {
		if (isValid()) {
			return req.getTask().getContext();
		} else {
			return null;
		}
	}

	public Requirement getRequirement() {
		return req;
	}

	@Override
	public double getCapacity() {
		return capacity;
	}

	@Override
	public double getCorrectedCapacity() {
		return correctedCapacity;
	}

	@Override
	public void calculateCapacityColumns(Interval interval) {
		logger.info("calculateCapacityColumns");
		initCapacities(interval);
	}

	@Override
	public Task getSelectedSourceTask() {
		// Delegates up through the requirement group and role lines to the root group's task.
		return getParent().getSelectedSourceTask();
	}
}
