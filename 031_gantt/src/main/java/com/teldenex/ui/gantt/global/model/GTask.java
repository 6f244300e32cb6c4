package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.gantt.activities.model.GBasePlanner;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGMileStone;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGRole;
import com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * This Represent a Task implementation of underlying MODEL (Scheduling & Context)
 * Abstraction for IG (MileStone, SingleTask, GanttTask)
 * We use ALLOCATION Object to give real schedule of the task (getStartDate(), getEndDate())
 * and a TASK Object to give information on what is really a task (getId(), getName())
 * 
 */
public abstract class GTask implements IGTask {

	/** The logger. **/
	private static final Logger logger = Logger.getLogger(GTask.class);
	/** The underlying allocation. */
	protected TaskAllocation alloc;
	/** The allocation status. */
	protected AllocationStatus status;
	/** The handled Task. */
	private Task task;
	/** The children list. */
	private List<IGTask> childrenList;
	/** The list of predecessors link's. */
	private List<IGLink> linksList;
	/** The scheduling mode of the gtask */
	private SchedulingMode scheduledMode;
	/** is the Task allocation critical. */
	private boolean isCritical = false;
	/** The goal date. */
	private DateTime goalDate;
	/** The start constraint. */
	private DateTime startConstraint;
	/** The realized curve. */
	protected AllocationCurve realizedCurve;
	/** The short task allocation list. */
	private List<IGShortTaskAllocation> shortTaskAllocationList;
	/** The is over. */
	private boolean isOver;
	/** The name of the task. */
	private String name;
	/** The underlying plan handled. */
	protected IGPlanner plan;
	/** The achieved rate. */
	private double achievedRate = 0.0;
	/** The velocity of a task. */
	private double velocity;
	/** The end constraint. */
	private DateTime endConstraint;
	/**
	 * Realized span from the planner; when it is null, getRealizedStart() and getRealizedEnd()
	 * both return null.
	 */
	private Interval achievedInterval;

	/**
	 * isValid
	 * 
	 * @return true if this is a valid gtask
	 */
	protected boolean isValid() {
		// Only the task reference decides validity. When it is null the constructor skips every
		// planner lookup, and terminate() nulls it, so later calls fall back to their null or
		// default results.
		if (this.task == null) {
			return false;
		}
		return true;
	}

	/**
	 * checkAllocation
	 * 
	 * @return true if this contains an allocation
	 */
	private boolean checkAllocation() {
		if (this.alloc != null) {
			return true;
		}
		return false;
	}

	/**
	 * get the last child from this childrenList
	 * 
	 * @param childrenList
	 *            the children list from which to get last child
	 * @return last child
	 */
	private IGTask getLastChildren(List<IGTask> childrenList) {
		// Precondition: the list must not be empty, or get(-1) throws IndexOutOfBoundsException.
		// Recursion follows last children down, so for A with children [B, C] and C with [D], the
		// result is D.
		IGTask lastChild = childrenList.get(childrenList.size() - 1);
		if (lastChild.hasChildren()) {
			return getLastChildren(lastChild.getChildren());
		}
		return lastChild;
	}

	/**
	 * Instantiates a new gTask.
	 * 
	 * @param task
	 *            the task
	 * @param plan
	 *            the plan
	 */
	protected GTask(Task task, IGPlanner plan) {
		/** The children list. */
		this.childrenList = new ArrayList<IGTask>();
		/** The list of predecessors link's. */
		this.linksList = new ArrayList<IGLink>();
		/** The handled Task. */
		this.task = task;
		// With a null task only the two empty lists are set and plan stays null, so methods that
		// call plan without checking isValid() need a task-backed instance.
		if (isValid()) {
			this.name = this.task.getName();
			/** The underlying plan handled. */
			this.plan = plan;
			/** The alloc. */
			this.alloc = plan.getTaskAllocation(task);
			// allocation status and critical / over information from the planner
			this.status = plan.getStatus(task);
			this.isCritical = plan.isCritical(task);
			this.isOver = plan.isOVer(task);
			this.scheduledMode = plan.getMode();
			// Get Realized Curve
			achievedInterval = plan.getAchievedInterval(this.task);
			// Only a GBasePlanner supplies the stored progress manager for the task's context and
			// the short task allocations; on other planners shortTaskAllocationList stays null.
			if (plan instanceof GBasePlanner) {
				final GBasePlanner planner = (GBasePlanner) plan;
				final ProgressManager progressManager = planner.getStoredProgressManagerForContext(this.task.getContext());
				this.realizedCurve = progressManager.getCurve(this.task);
				// The rate is a fraction and is stored as a percentage, e.g. 0.25 becomes 25.0.
				this.achievedRate = progressManager.getRate(task) * 100;
				this.shortTaskAllocationList = planner.getGShortTaskAllocationsList(task);
			} else {
				this.realizedCurve = plan.getProgressCurve(task);
				this.achievedRate = plan.getAchieveRate(task) * 100;
			}
			// get childrens from planner instance
			this.childrenList = plan.getGChildren(this.task);
			// get predecessors and successors link from planner instance
			this.linksList = plan.getGLinks(this.task);
			// contraints
			this.startConstraint = this.task.getConstraintDate(DateConstraint.NOT_START_BEFORE);
			this.endConstraint = this.task.getConstraintDate(DateConstraint.NOT_END_AFTER);
			// A missing target end date leaves goalDate null, which makes hasGoal() false.
			this.goalDate = this.task.getTargetEndDate() == null ? null : this.task.getTargetEndDate().toDateTime();
			// velocity for splitted tasks
			this.velocity = plan.getTaskVelocity(task);
		}
	}

	/**
	 * gets a ref to the underlying task.
	 * 
	 * @return the underlying task
	 */
	@Override
	public Task getTask() {
		return this.task;
	}

	/**
	 * gets the id of the underlying task.
	 * 
	 * @return the id
	 */
	@Override
	public String getId() {
		if (isValid()) {
			return this.task.getId();
		}
		return null;
	}

	/**
	 * gets the name of the underneath task.
	 * 
	 * @return the name
	 */
	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Gets a list of children tasks.
	 * 
	 * @return the children
	 */
	@Override
	public List<IGTask> getChildren() {
		return this.childrenList;
	}

	@Override
	public SchedulingMode getScheduledMode() {
		return this.scheduledMode;
	}

	@Override
	public double getVelocity() {
		// NaN velocity is reported as -1 so callers get a plain sentinel.
		if (!Double.isNaN(this.velocity)) {
			return this.velocity;
		}
		return -1;
	}

	/**
	 * Gets a list of links from predecessors tasks objects of the underlying task.
	 * 
	 * @return the links
	 */
	@Override
	public List<IGLink> getPredecessors() {
		return this.linksList;
	}

	/**
	 * Gets the scheduled date of a current task.
	 * 
	 * @return the start date
	 */
	@Override
	public DateTime getStartDate() {
		// Null comes back both without an allocation and when the allocation has no date; only the
		// second case is logged. The other date getters follow the same rule.
		if (checkAllocation()) {
			if (this.alloc.getStartDate() != null) {
				return this.alloc.getStartDate();
			}
			logger.info("ERROR getStartDate() == NULL");
			return null;
		}
		return null;
	}

	/**
	 * Gets the end date of a current task.
	 * 
	 * @return the end date
	 */
	@Override
	public DateTime getEndDate() {
		if (checkAllocation()) {
			if (this.alloc.getEndDate() != null) {
				return this.alloc.getEndDate();
			}
			logger.info("ERROR getEndDate() == NULL");
			return null;
		}
		return null;
	}

	/**
	 * Get the margin start date of a task. Return null if this information is not available.
	 * 
	 * @return the margin start date
	 */
	@Override
	public DateTime getMarginStartDate() {
		if (checkAllocation()) {
			if (this.alloc.getMarginStartDate() != null) {
				return this.alloc.getMarginStartDate();
			}
			logger.info("ERROR getMarginStartDate() == NULL");
			return null;
		}
		return null;
	}

	/**
	 * Get the margin end date of a task. Return null if this information is not available.
	 * 
	 * @return the margin end date
	 */
	@Override
	public DateTime getMarginEndDate() {
		if (checkAllocation()) {
			if (this.alloc.getMarginEndDate() != null) {
				return this.alloc.getMarginEndDate();
			}
			logger.info("ERROR getMarginEndDate() == NULL");
			return null;
		}
		return null;
	}

	@Override
	public DateTime getMarginEarlyEndDate() {
		if (checkAllocation()) {
			if (this.alloc.getEarlyEndDate() != null) {
				return this.alloc.getEarlyEndDate();
			}
			logger.info("ERROR getMarginStartDate() == NULL");
			return null;
		}
		return null;
	}

	@Override
	public DateTime getMarginEarlyStartDate() {
		if (checkAllocation()) {
			if (this.alloc.getEarlyStartDate() != null) {
				return this.alloc.getEarlyStartDate();
			}
			logger.info("ERROR getMarginEndDate() == NULL");
			return null;
		}
		return null;
	}

	@Override
	public DateTime getMarginLateStartDate() {
		if (checkAllocation()) {
			if (this.alloc.getLateStartDate() != null) {
				return this.alloc.getLateStartDate();
			}
			logger.info("ERROR getMarginStartDate() == NULL");
			return null;
		}
		return null;
	}

	@Override
	public DateTime getMarginLateEndDate() {
		if (checkAllocation()) {
			if (this.alloc.getLateEndDate() != null) {
				return this.alloc.getLateEndDate();
			}
			logger.info("ERROR getMarginEndDate() == NULL");
			return null;
		}
		return null;
	}

	/**
	 * Checks if is critical.
	 * 
	 * @return true, if is critical
	 */
	@Override
	public boolean isCritical() {
		return this.isCritical;
	}

	/**
	 * gets the allocation status of the task.
	 * 
	 * @return the allocation status
	 */
	@Override
	public AllocationStatus getStatus() {
		// Status is null after terminate() or when the task was null at construction.
		if (this.status != null) {
			return this.status;
		}
		logger.info("Creation GSingleTask Error, allocation == null");
		return null;
	}

	/**
	 * returns a gstatus
	 * 
	 * @return null at this level
	 */
	@Override
	public String getGStatus() {
		return null;
	}

	/**
	 * Checks for if has children.
	 * 
	 * @return true, if successful
	 */
	@Override
	public boolean hasChildren() {
		if (this.childrenList != null && this.childrenList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * gets the goal date, taken from the target end date of the task.
	 * 
	 * @return the goal date
	 */
	@Override
	public DateTime getGoalTime() {
		return this.goalDate;
	}

	/**
	 * gets a start contraint.
	 * 
	 * @return the start contraint
	 */
	@Override
	public DateTime getStartContraint() {
		return this.startConstraint;
	}

	/**
	 * gets the end contraint.
	 * 
	 * @return the end contraint
	 */
	@Override
	public DateTime getEndContraint() {
		return this.endConstraint;
	}

	/**
	 * toString.
	 * 
	 * @return a string representation of the task
	 */
	@Override
	public String toString() {
		return "Name: " + getName() + " ID: " + getId() + " Start: " + getStartDate() + " End: " + getEndDate();
	}

	/**
	 * gets the task index.
	 * 
	 * @return the index
	 */
	@Override
	public String getIndex() {
		String str = "";
		if (isValid()) {
			try {
				// An empty string is returned when the task is invalid or the index lookup throws.
				str = new Integer(this.task.getIndex()).toString();
			} catch (Exception e) {
				logger.error("Error from getIndex()" + e);
			}
		}
		return str;
	}

	/**
	 * Check for if is validated.
	 * 
	 * @return true, if is validated
	 */
	@Override
	public boolean isValidated() {
		if (isValid()) {
			return this.task.isValidated();
		}
		return false;
	}

	/**
	 * gets the validation level.
	 * 
	 * @return the validation level of a leaf task, -1 otherwise
	 */
	@Override
	public int getValidationLevel() {
		// Non-leaf tasks, and a null task since instanceof fails on null, give -1.
		if (this.task instanceof LeafTask) {
			final LeafTask leafTask = (LeafTask) task;
			return leafTask.getValidationLevel();
		}
		return -1;
	}

	/**
	 * get the real task allocation curve.
	 * 
	 * @return the realized curve
	 */
	@Override
	public AllocationCurve getRealizedCurve() {
		return this.realizedCurve;
	}

	/**
	 * Gets the percent of realized task allocation curve.
	 * 
	 * @return the realized percentage
	 */
	@Override
	public double getRealizedPercentage() {
		return this.achievedRate;
	}
	
	@Override
	public DateTime getRealizedStart() {
		if (achievedInterval != null) {
			return achievedInterval.getStart();
		}
		return null;
	}
	
	@Override
	public DateTime getRealizedEnd() {
		if (achievedInterval != null) {
			return achievedInterval.getEnd();
		}
		return null;
	}
	
	@Override
	public String getRealizedDaysLabel() {
		final DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		final Long realizedDays = getRealizedDays();
		// Volumes are summed in base units and divided by the day length, e.g. a total of 1.5 day
		// lengths prints "1.5", with at most two decimals. A zero total gives an empty label.
		if(realizedDays > 0) {
			return format.format((double)realizedDays / TimeUnit.DAY.length());
		}
		return "";
	}
	
	@Override
	public Long getRealizedDays() {
		long days = 0;
		if(realizedCurve != null) {
			// Raw cast: entries are treated as SimpleCurve.Entry holding Allocation values, and
			// any other value type throws ClassCastException. Entries with a null interval or
			// value are skipped.
			for (final SimpleCurve.Entry entry : (List<SimpleCurve.Entry>) (List) realizedCurve.getNotNullEntries()) {
				if (entry != null) {
					if (entry.getInterval() != null && entry.getValue() != null) {
						days += ((Allocation) entry.getValue()).getVolume();
					}
				}
			}
		}
		return days;
	}
	
	/***
	 * tells if this task is over
	 * 
	 * @return
	 */
	@Override
	public boolean isOver() {
		if (this.task != null) {
			return isOver;
		}
		return false;
	}

	/**
	 * Gets the sGShortTaskAllocation.
	 * 
	 * @return a list of short task allocation
	 */
	@Override
	public List<IGShortTaskAllocation> getGShortTaskAllocation() {
		return this.shortTaskAllocationList;
	}

	/**
	 * gets the roles.
	 * 
	 * @return the roles
	 */
	@Override
	public List<IGRole> getGRoles() {
		// Roles the factory maps to null are dropped; an invalid task yields an empty list.
		final List<IGRole> gRoles = new LinkedList<IGRole>();
		if (isValid()) {
			for (final Role role : this.task.getRoles()) {
				final IGRole gRole = plan.getFactory().createGRole(role, task, plan);
				if (gRole != null) {
					gRoles.add(gRole);
				}
			}
		}
		return gRoles;
	}

	/**
	 * gets the allocation curve.
	 * 
	 * @return the allocation curve
	 */
	@Override
	public AllocationCurve getInputAllocationCurve() {
		if (isValid() && plan != null) {
			return plan.getInputAllocationCurve(task);
		}
		return null;
	}

	/**
	 * Gets a CompositeUnitCurve for all resources and displayed at resource allocation level.
	 * 
	 * @return CompositeUnitCurve a composite curve.
	 * */
	@Override
	public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputDetailedResourceAllocationCurve() {
		if (isValid()) {
			return plan.getOutputDetailedAllocationCurve(AllocationNature.RESOURCE, task);
		}
		return null;
	}

	/**
	 * gets the compatible resource.
	 * 
	 * @return a list of compatible resource
	 */
	@Override
	public List<ResourceSet> getCompatibleResources() {
		if (isValid()) {
			// Null when the task is invalid; callers in this class iterate only after checking
			// isValid().
			return plan.getCompatibleResourcesDependingOfConfig(task.getCompatibleResources());
		}
		return null;
	}

	/**
	 * gets a capacity curve for each compatible resource over the given interval.
	 * 
	 * @return a map correspondence between the resource and it's capacity curve
	 */
	@Override
	public Map<ResourceSet, CapacityCurve> getInputCurvesOfCompatibleResources(boolean withUsedData, Interval interval) {
		final Map<ResourceSet, CapacityCurve> capacityCurveOfCompatibleResources = new HashMap<ResourceSet, CapacityCurve>();
		if (isValid()) {
			if (plan != null) {
				if (plan.getFactory() != null) {
					// Both granularity and interval are required, otherwise the map stays empty. A
					// fresh profile and model are built for each resource.
					final TimeUnit gran = plan.getFactory().getGranularity();
					if(gran != null && interval != null) {
						for (final ResourceSet compatibleResource : getCompatibleResources()) {
							if (compatibleResource != null) {
								CurveProfile profile = CurveProfileFactory.createCurveProfile(interval, gran);
								final List<ResourceCapacityCurveElement> elements = new LinkedList<ResourceCapacityCurveElement>();
								// The element list holds QUANTITY only when used data is not
								// wanted; otherwise it is passed empty.
								if (!withUsedData) {
									elements.add(ResourceCapacityCurveElement.QUANTITY);
								}
								ComponentCurveModel model = new ComponentCurveModel(profile, elements);
								final CapacityCurve curve = compatibleResource.getSmartCapacityCurve(model);
								if (curve != null) {
									capacityCurveOfCompatibleResources.put(compatibleResource, curve);
								} else {
									logger.error("curve == null");
								}
							} else {
								logger.error("compatible resource == null");
							}
						}
					} else {
						logger.info("interval or granularity == null");
					}
				} else {
					logger.error("factory == null");
				}
			} else {
				logger.error("plan == null");
			}
		}
		return capacityCurveOfCompatibleResources;
	}

	/**
	 * gets a map of real quantity output capacity curve for a set of resource
	 * 
	 * @return a map correspondence between resource set and its corresponding capacity used curve
	 */
	@Override
	public Map<ResourceSet, CapacityCurve> getRealOutputCapacityCurvesOfCompatibleResources() {
		final Map<ResourceSet, CapacityCurve> capacityCurveOfCompatibleResources = new HashMap<ResourceSet, CapacityCurve>();
		if (isValid()) {
			for (final ResourceSet compatibleResource : getCompatibleResources()) {
				if (compatibleResource != null) {
					// Both flags true select the real curve; the theoretical variant below passes
					// both false.
					final CapacityCurve curve = plan.getCapacityCurve(compatibleResource, true, true);
					if (curve != null) {
						capacityCurveOfCompatibleResources.put(compatibleResource, curve);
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
		return capacityCurveOfCompatibleResources;
	}

	/**
	 * gets a map of used quantity and capacity ouput composite curves for a set of resource
	 * 
	 * @return a map correspondence between resource set and its corresponding capacity used curve
	 */
	@Override
	public Map<ResourceSet, CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve>> getOutputUsedCapacityCurvesOfCompatibleResources() {
		final Map<ResourceSet, CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve>> capacityCurveOfCompatibleResources = new HashMap<ResourceSet, CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve>>();
		if (isValid()) {
			for (final ResourceSet compatibleResource : getCompatibleResources()) {
				if (compatibleResource != null) {
					final CompositeUnitCurve curve = plan.getResourceAllocationCurve(compatibleResource);
					if (curve != null) {
						// Unchecked cast of the raw curve returned by the planner to the typed
						// composite curve.
						capacityCurveOfCompatibleResources.put(compatibleResource, (CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve>) curve);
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
		return capacityCurveOfCompatibleResources;
	}

	/**
	 * gets the context.
	 * 
	 * @return the underneath context
	 */
	@Override
	public Context getContext() {
		if (isValid()) {
			return this.task.getContext();
		}
		return null;
	}

	/**
	 * gets a map of compatible resource a their theorical output capacity curve
	 * 
	 * @return a map correspondence between resource set and its theorical capacity curve
	 */
	@Override
	public Map<ResourceSet, CapacityCurve> getTheoreticalOutputCapacityCurvesOfCompatibleResources() {
		final Map<ResourceSet, CapacityCurve> capacityCurveOfCompatibleResources = new HashMap<ResourceSet, CapacityCurve>();
		if (isValid()) {
			for (final ResourceSet compatibleResource : getCompatibleResources()) {
				if (compatibleResource != null) {
					final CapacityCurve curve = plan.getCapacityCurve(compatibleResource, false, false);
					if (curve != null) {
						capacityCurveOfCompatibleResources.put(compatibleResource, curve);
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
		return capacityCurveOfCompatibleResources;
	}

	/**
	 * gets the Progress Percent Bar End Date: the start date plus the realized percentage of the
	 * span between start and end.
	 * 
	 * @return the Progress Percent Bar End Date
	 */
	@Override
	public DateTime getPercentRealizedEnd() {
		DateTime start;
		DateTime end;
		// A task that is over uses the realized interval on both ends. Otherwise it uses the
		// realized start, falling back to the scheduled start, and the scheduled end.
		if (isOver()) {
			start = getRealizedStart();
			end = getRealizedEnd();
		} else {
			start = getRealizedStart();
			if (start != null) {
				start = getRealizedStart();
			} else {
				start = getStartDate();
			}
			end = getEndDate();
		}
		if (start != null && end != null) {
			// dates order is correct
			if (end.getMillis() >= start.getMillis()) {
				// Linear interpolation on the span: start day 0, end day 10 and 30% give day 3.
				// Epoch millis stay below 2^53, so the double holds them exactly. An end before
				// the start yields null.
				double millis = start.getMillis();
				final double timeSpentMillis = end.getMillis() - millis;
				millis += timeSpentMillis * (getRealizedPercentage() / 100);
				return new DateTime(new Double(millis).longValue());
			}
		} else {
			logger.info("start == null or end == null");
		}
		return null;
	}

	/**
	 * terminates this task
	 */
	@Override
	public void terminate() {
		// Drops references so the task no longer holds model or planner objects. With task null,
		// isValid() and isOver() return false and isDeleted() returns true afterwards.
		logger.info("Terminate GTask with id: " + this.hashCode());
		this.alloc = null;
		this.status = null;
		if (this.childrenList != null) {
			this.childrenList.clear();
		}
		this.childrenList = null;
		if (this.linksList != null) {
			this.linksList.clear();
		}
		this.linksList = null;
		this.scheduledMode = null;
		this.goalDate = null;
		this.startConstraint = null;
		this.endConstraint = null;
		this.realizedCurve = null;
		this.shortTaskAllocationList = null;
		this.name = null;
		this.plan = null;
		this.task = null;
	}

	@Override
	public IGTask getParent() {
		if (isValid()) {
			// The parent is resolved by id through the factory's map, so it is null when the
			// parent is not registered or plan or factory is missing.
			final Task parent = task.getParent();
			if (parent != null) {
				final String parentId = parent.getId();
				if (parentId != null) {
					if (plan != null) {
						final GObjectsFactory factory = plan.getFactory();
						if (factory != null) {
							return factory.getGTasksMap().get(parentId);
						}
					}
				} else {
					logger.error("id parent cannot be null");
				}
			} else {
				logger.error("parent cannot be null");
			}
		}
		return null;
	}

	@Override
	public int getChildPosition(IGTask childToSearch) {
		if (childToSearch != null) {
			final String id = childToSearch.getId();
			if (id != null) {
				// Children are matched by id, not identity; a null argument, a null id or no match
				// returns size(), the position after the last child.
				for (int i = 0; i < childrenList.size(); i++) {
					if (childrenList.toArray()[i] != null) {
						final String idChild = ((IGTask) childrenList.toArray()[i]).getId();
						if (idChild.equals(id)) {
							return i;
						}
					}
				}
			}
		}
		return childrenList.size();
	}

	@Override
	public IGTask getLastParentChild() {
		// Precondition: this task has children. A milestone or single task found as the deepest
		// last child is replaced by its parent.
		final IGTask lastChild = getLastChildren(getChildren());
		if (lastChild instanceof IGMileStone || lastChild instanceof IGSingleTask) {
			return lastChild.getParent();
		}
		return lastChild;
	}

	@Override
	public boolean hasSuccessorLink() {
		if (isValid()) {
			final Set successors = task.getSuccessors();
			if (successors != null && successors.size() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasStartConstraint() {
		if (startConstraint != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean hasEndConstraint() {
		if (endConstraint != null) {
			return true;
		}
		return false;
	}

	@Override
	public double getProgressPercentage() {
		double percent = 0;
		if (isValid()) {
			percent = plan.getProgressRate(task) * 100;
		}
		return percent;
	}

	@Override
	public boolean isFinish() {
		// not finished if it's not over and not progressed
		if (isOver || isProgressed()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isProgressed() {
		// Exact comparison: only a planner rate of exactly 1.0 gives 100.
		if (getProgressPercentage() == 100) {
			return true;
		}
		return false;
	}

	@Override
	public void setValidated(boolean validated) throws ValidationGanttException {
		if (validated) {
			plan.validate(this.task);
		} else {
			plan.devalidate(this.task);
		}
	}

	@Override
	public void setValidated(Interval intervalOfValidation, boolean validated) throws ValidationGanttException {
		if (validated) {
			plan.validate(this.task, intervalOfValidation);
		} else {
			plan.devalidate(this.task, intervalOfValidation);
		}
	}

	@Override
	public boolean hasGoal() {
		if (goalDate != null) {
			return true;
		}
		return false;
	}

	@Override
	public void setTargetEndDate(DateMidnight newGoalDate) throws ModelException {
		// The model is updated first, so if it throws, the cached goal date keeps its old value.
		if (task != null) {
			task.setTargetEndDate(newGoalDate);
			if (newGoalDate == null) {
				goalDate = null;
			} else {
				goalDate = newGoalDate.toDateTime();
			}
		}
	}

	@Override
	public void removeConstraintDate(DateConstraint constraint) throws ModelException, ValidationException {
		if (task != null) {
			task.removeConstraintDate(constraint);
			// Any constraint other than NOT_START_BEFORE clears the cached end constraint.
			if (constraint.equals(DateConstraint.NOT_START_BEFORE)) {
				startConstraint = null;
			} else {
				endConstraint = null;
			}
		}
	}

	@Override
	public void setConstraintDate(DateConstraint constraint, DateTime constraintDate) throws ModelException, ValidationException {
		if (task != null) {
			// A null date removes the constraint from the model and then clears the cached value.
			// If the model call throws, the cache is left unchanged.
			if (constraintDate != null) {
				task.setConstraintDate(constraint, constraintDate);
			} else {
				task.removeConstraintDate(constraint);
			}
			if (constraint.equals(DateConstraint.NOT_START_BEFORE)) {
				startConstraint = constraintDate;
			} else {
				endConstraint = constraintDate;
			}
		}
	}

	@Override
	public boolean isDeleted() {
		if (task != null) {
			return task.isDeleted();
		}
		// A GTask without a task, e.g. after terminate(), counts as deleted.
		return true;
	}

	@Override
	public double getWorkingRatio(int dayOfWeek) {
		// Negative days return 0 without consulting the planner.
		if (dayOfWeek >= 0) {
			return plan.getWorkingRatio(dayOfWeek);
		}
		return 0;
	}

	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return plan.getWorkingRatioCurve();
	}

	@Override
	public boolean isRecurrentTask() {
		return false;
	}

	@Override
	public Interval getSchedulingInterval() {
		return this.plan.getResultsInterval();
	}

	@Override
	public void reload() {
		// Only allocation and status are refreshed; the other cached fields keep their constructor
		// values.
		this.alloc = plan.getTaskAllocation(task);
		this.status = plan.getStatus(task);
		task.isValidated();
	}
}
