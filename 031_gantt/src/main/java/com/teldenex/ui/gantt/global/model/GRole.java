/*
 * Wraps a simulation Role, with an optional Task and an IGPlanner, so charts can read the role's
 * name, context, compatible resources and curves. Most curve methods first call
 * getCompatibleResources, which asks the planner for resources matching the role's consumer
 * resources. They then fetch one curve per resource and merge the curves with add, logging and
 * skipping null resources or curves. Methods guarded by isValid return null or an empty list once
 * the role is null, for example after terminate; the others call the planner directly.
 */
package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurveFactory;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGRole;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * 
 * Wrapper class for a Role to a GRole for the Gantt and other Chart IHM
 * 
 */
public class GRole implements IGRole {

	/**
	 * logger
	 */
	private static final Logger logger = Logger.getLogger(GRole.class);

	/**
	 * The IGPlanner
	 */
	private IGPlanner planner;

	/**
	 * the Role model
	 */
	private Role role;

	/**
	 * The Task model
	 */
	private Task task;

	/**
	 * Return true if the role model is not null
	 * 
	 * @return true if the role model is not null
	 */
	private boolean isValid() {
		// Only the role is checked; the planner and task are not.
		if (this.role == null) {
			return false;
		}
		return true;
	}

	/**
	 * Give {@link IGPlanner} and Role model
	 * 
	 * @param role
	 * @param task
	 * @param iGPlanner
	 */
	public GRole(Role role, Task task, IGPlanner iGPlanner) {

		this.planner = iGPlanner;
		this.role = role;
		this.task = task;

	}

	@Override
	public Context getContext() {
		if (isValid()) {
			return role.getContext();
		}
		return null;
	}

	@Override
	public List<ResourceSet> getCompatibleResources() {
		// Starts as an empty list so that an invalid role or a ModelException from the planner
		// still gives callers a list to iterate.
		List<ResourceSet> compatibleResources = new LinkedList<ResourceSet>();

		if (isValid()) {
			try {
				compatibleResources = planner.getCompatibleResourcesDependingOfConfig(this.role
						.getConsumerResources());
			} catch (ModelException e) {
				logger.error("Error: " + e);
			}
		}

		return compatibleResources;
	}

	@Override
	public AllocationCurve getInputAllocationCurve() {
		// Not guarded by isValid: the role and task go to the planner as they are, even if null.
		return planner.getInputRoleAllocationCurve(this.role, this.task);
	}

	@Override
	public String getName() {
		if (isValid()) {
			return role.getName();
		}
		return null;

	}

	@Override
	public void terminate() {
		logger.info("terminate IGRole");
		// After this, isValid is false, so guarded methods return null or empty, while methods
		// that use the planner without that guard must not be called after terminate.
		this.planner = null;
		this.role = null;
		this.task = null;
	}

	@Override
	public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputAllocationCurve() {
		// Any exception from the planner, not only ModelException, is logged and turned into null.
		try {
			return planner.getOutputRoleAllocationCurve(this.role,
					this.task);
		} catch (Exception e) {
			logger.error("error on curves");
			return null;
		}
	}

	@Override
	public CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> getOutputUsedCapacityCurvesOfCompatibleResources() {
		DetailedAllocationCurve<Task> usedCapacityCurve = null;
		QuantityCurve realRate = null;

		if (isValid()) {
			List<ResourceSet> compatibleResources = getCompatibleResources();

			for (ResourceSet res : compatibleResources) {

				if (res != null) {
					CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> curve = planner
							.getResourceAllocationCurve(res);
					if (curve != null) {
						// The master curves of all compatible resources are summed, but the slave
						// curve comes only from the first resource that returned a curve. For
						// example, with resources A, B and C where B's curve is null, the result
						// pairs A.master + C.master with A's slave curve.
						if (usedCapacityCurve != null) {
							usedCapacityCurve = usedCapacityCurve.add(curve
									.getMasterCurve());

						} else {
							usedCapacityCurve = curve.getMasterCurve();
							realRate = curve.getSlaveCurve();
						}
					} else {
						logger.error("curve == null");
					}
				} else {
					logger.error("compatible resource == null");
				}

			}

		} else {
			logger.error("Context == null");

		}
		// If no resource produced a curve (none compatible, all curves null, or an invalid role),
		// both stay null and the method returns null rather than an empty composite.
		if (usedCapacityCurve != null && realRate != null) {
			return CompositeUnitCurveFactory.createCompositeUnitCurve(
					usedCapacityCurve, realRate);
		}
		logger.warn("one or two curve are null (deleted items?)");
		return null;

	}

	@Override
	public CapacityCurve getOutputTheoreticalCapacityCurvesOfCompatibleResources() {
		CapacityCurve outputCapacityCurve = null;

		if (isValid()) {
			List<ResourceSet> compatibleResources = getCompatibleResources();

			for (ResourceSet res : compatibleResources) {

				if (res != null) {
					// Same merge as the real-capacity method below; the two differ only in the two
					// boolean flags passed to getCapacityCurve. The result is null when no
					// compatible resource yields a curve.
					CapacityCurve curve = planner.getCapacityCurve(res, false,
							false);
					if (curve != null) {
						if (outputCapacityCurve != null) {
							outputCapacityCurve = outputCapacityCurve
									.add(curve);
						} else {
							outputCapacityCurve = curve;
						}
					} else {
						logger.error("curve == null");
					}

				} else {
					logger.error("compatible resource == null");
				}

			}

		} else {
			logger.error("Context == null");

		}
		return outputCapacityCurve;

	}

	@Override
	public CapacityCurve getOutputRealCapacityCurvesOfCompatibleResources() {
		CapacityCurve outputCapacityCurve = null;

		if (isValid()) {
			List<ResourceSet> compatibleResources = getCompatibleResources();

			for (ResourceSet res : compatibleResources) {

				if (res != null) {
					CapacityCurve curve = planner.getCapacityCurve(res, true,
							true);
					if (curve != null) {
						if (outputCapacityCurve != null) {
							outputCapacityCurve = outputCapacityCurve
									.add(curve);
						} else {
							outputCapacityCurve = curve;
						}
					} else {
						logger.error("curve == null");
					}

				} else {
					logger.error("compatible resource == null");
				}

			}

		} else {
			logger.error("Context == null");

		}
		return outputCapacityCurve;

	}

	@Override
	public CapacityCurve getInputCapacityCurvesOfCompatibleResources(
			boolean isTheoretical, Interval interval) {
		CapacityCurve outputCapacityCurve = null;

		if (isValid()) {
			if (interval != null) {
				List<ResourceSet> compatibleResources = getCompatibleResources();

				for (ResourceSet res : compatibleResources) {

					if (res != null) {

						// The profile and element list are rebuilt for each resource, at day
						// granularity over the requested interval. A theoretical request leaves
						// the element list empty, otherwise it holds QUANTITY, and
						// getSmartCapacityCurve computes its curve from that model.
						CurveProfile profile = CurveProfileFactory
								.createCurveProfile(interval, TimeUnit.DAY);
						List<ResourceCapacityCurveElement> elements = new LinkedList<ResourceCapacityCurveElement>();
						if (!isTheoretical) {
							elements
									.add(ResourceCapacityCurveElement.QUANTITY);
						}
						ComponentCurveModel model = new ComponentCurveModel(
								profile, elements);
						CapacityCurve curve = res
								.getSmartCapacityCurve(model);
						if (curve != null) {
							if (outputCapacityCurve != null) {
								outputCapacityCurve = outputCapacityCurve
										.add(curve);
							} else {
								outputCapacityCurve = curve;
							}
						} else {
							logger.error("curve == null");
						}

					} else {
						logger.error("compatible resource == null");
					}

				}
			} else {
				// A null interval yields null without querying any resource.
				logger.info("interval or granularity == null");
			}

		} else {
			logger.error("Role == null");

		}
		return outputCapacityCurve;

	}

	@Override
	public double getWorkingRatio(int year) {
		// Negative years return 0 without asking the planner; year 0 and above are delegated.
		if (year >= 0) {
			return planner.getWorkingRatio(year);
		}
		return 0;
	}

	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return planner.getWorkingRatioCurve();
	}

	@Override
	public Interval getSchedulingInterval() {
		return planner.getResultsInterval();
	}
}
