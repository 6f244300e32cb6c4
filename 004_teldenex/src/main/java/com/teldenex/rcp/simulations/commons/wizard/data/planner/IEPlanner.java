/*
 * Turns the results of a ResourcePlanner into lists of caller-chosen task and resource objects.
 * execute walks the planner's tasks, then its allocated resources, then its allocated roles, and
 * hands each item to an abstract hook that a subclass implements. Subclasses add their converted
 * objects through addTask and addResource, and callers read them back through getPlannedTasks and
 * getPlannedResources. The planner passed to the constructor and the two result lists are the
 * state that all methods share. The remaining protected helpers fetch capacity and allocation
 * curves for one resource and write them, or totals derived from them, to the debug log.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.planner;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Exports planned data into the desired type of objects
 */
public abstract class IEPlanner<T, R> {

	/** Logger */
	public static final Logger logger = Logger.getLogger(IEPlanner.class);

	/** List of exported planned tasks */
	private List<T> taskList = new ArrayList<T>();

	/** List of exported planned resources */
	private List<R> resourceList = new ArrayList<R>();

	/** Planned data */
	protected ResourcePlanner resourcePlanner = null;

	/** Number of milliseconds in one day, used to convert volumes into days */
	private final long MILLIS_PER_DAY = TimeUnit.DAY.length();

	/** Maximum number of curve entries shown in debug output */
	final int MAX_DAYS_DISPLAY = 20;

	/**
	 * Constructor
	 */
	public IEPlanner(ResourcePlanner planner) throws Exception {
		// Throws a checked Exception on a null planner, so every instance that is built holds a
		// non-null resourcePlanner.
		if (planner != null) {
			resourcePlanner = planner;
		} else {
			throw new Exception("Resource planner is null");
		}
	}

	/**
	 * This method have to be implemented for processing simulated tasks.
	 */
	protected abstract void processTask(Task pt);

	/**
	 * This method have to be implemented for processing simulated resources.
	 */
	protected abstract void processResource(Resource pr, Interval simInterval);

	/**
	 * This method have to be implemented for processing simulated roles.
	 */
	protected abstract void processSkill(Skill skill);

	/**
	 * Returns the live list, not a copy, so the caller sees later additions and any change the
	 * caller makes affects this object.
	 */
	public List<T> getPlannedTasks() {
		return taskList;
	}

	public List<R> getPlannedResources() {
		return resourceList;
	}

	/**
	 * Differs from getRealCC only in passing false instead of true for both boolean flags of
	 * getCapacityCurve.
	 */
	protected CapacityCurve getIdealCC(Resource pr) {
		return resourcePlanner.getCapacityCurve(pr, false, false);
	}

	protected CapacityCurve getRealCC(Resource pr) {
		return resourcePlanner.getCapacityCurve(pr, true, true);
	}

	/**
	 * Asks the planner for the allocation curve of the given nature, filtered by the resource
	 * itself (passed as the only CurveFilter), then trims it to simInterval with subCurve.
	 */
	private DetailedAllocationCurve<Task> getAllocationCC(AllocationNature an,
			Resource pr, Interval simInterval) {
		return resourcePlanner
				.getResourceAllocationCurve(an, new CurveFilter[] { pr }).subCurve(simInterval);
	}

	/**
	 * processResourceTotals treats the sum of this TASK-nature curve as the effective volume.
	 */
	protected DetailedAllocationCurve<Task> getAllocationTaskCC(Resource pr,
			Interval simInterval) {
		return getAllocationCC(
				AllocationNature.TASK, pr, simInterval);
	}

	/**
	 * processResourceTotals treats the sum of this RESOURCE-nature curve as the allocated volume.
	 */
	protected DetailedAllocationCurve<Task> getAllocationResourceCC(Resource pr,
			Interval simInterval) {
		return getAllocationCC(
				AllocationNature.RESOURCE, pr, simInterval);
	}

	/**
	 * The lists are never cleared, so calling execute twice on the same instance adds every item a
	 * second time.
	 */
	protected void addTask(T pt) {
		taskList.add(pt);
	}

	protected void addResource(R pr) {
		resourceList.add(pr);
	}

	/**
	 * This method organises the whole process for processing the planned data
	 */
	public void execute() {
		// Tasks, then resources, then roles; each phase only reads the planner, and results build
		// up through the hooks in this order.
		processAllTasks();
		processAllResources();
		processAllRoles();
	}

	/**
	 * This method extract all the resources which have estimations and process each one
	 */
	protected void processAllResources() {
		if (resourcePlanner != null) {
			logger.debug("------------------------- ALLOCATED RESOURCES--------------------------------------------");
			// The results interval is read once and the same value is passed to every
			// processResource call.
			Interval simInterval = resourcePlanner.getResultsInterval();
			List<? extends Resource> allocatedResources = resourcePlanner.getAllocatedResources(new CurveFilter[0]);
			if (allocatedResources != null) {
				for (Resource pr : allocatedResources) {
					// A null entry is logged and skipped, and the loop goes on with the next
					// resource.
					if (pr != null) {
						processResource(pr, simInterval);
					} else {
						logger.warn("Resource is null");
					}
				}
			} else {
				logger.warn("Resource list is null");
			}
		}
	}

	/**
	 * Logs the smart capacity curve of each allocated resource between the two dates
	 */
	protected void processResource2Dates(DateTime start, DateTime end) {
		if (resourcePlanner != null) {
			logger.debug("------------------------- ALLOCATED RESOURCES--------------------------------------------");
			// Builds a day-based profile over start to end, which Joda rejects with an exception
			// if end is before start; the model is then used to ask each resource for its smart
			// capacity curve.
			CurveProfile workFlowOnlyProfile = CurveProfileFactory.createCurveProfile(
					new Interval(start.getMillis(), end.getMillis()), TimeUnit.DAY);
			ComponentCurveModel workFlowOnlyModel = new ComponentCurveModel(workFlowOnlyProfile);
			List<? extends Resource> allocatedResources = resourcePlanner.getAllocatedResources(new CurveFilter[0]);
			if (allocatedResources != null) {
				for (Resource pr : allocatedResources) {
					if (pr != null) {
						// The curve is only logged; this method adds nothing to the result lists
						// and calls no hook.
						CapacityCurve ccFinal = pr.getSmartCapacityCurve(workFlowOnlyModel);
						if (ccFinal != null) {
							logger.debug("Ideal smart curve ----------------------- ");
							displayAllocationCurve(ccFinal);
						}
					} else {
						logger.warn("Resource is null");
					}
				}
			} else {
				logger.warn("Resource list is null");
			}
		}
	}

	/**
	 * This method logs for one resource the ideal, real, allocated and effective totals
	 */
	protected void processResourceTotals(Resource pr, Interval simInterval) {
		// Logs only the name and parent name unless both capacity curves below are non-null.
		if (pr != null) {
			logger.info("Resource '" + pr.getName() + "'");
			if (pr.getParent() != null) {
				logger.info(pr.getParent().getName());
			}
			Load totalIdealLoadIV = null;
			Load totalRealLoadIV = null;
			DetailedAllocation totalLoadIVAllocatedToResource = null;
			DetailedAllocation totalLoadIVAllocatedToTask = null;

			long totalIdeal = 0L;
			long totalReal = 0L;
			long totalAllocated = 0L;
			long totalEffective = 0L;

			CapacityCurve PlannedIdealCC = resourcePlanner.getCapacityCurve(pr, false, false);
			CapacityCurve PlannedRealCC = resourcePlanner.getCapacityCurve(pr, true, true);

			// We compare the capacity curves against real planned data.
			if ((PlannedIdealCC != null) && (PlannedRealCC != null)) {
				// Intervals to display as part of the resource planned information.
				Interval iv = null;
				// With a null simInterval the capacity curves are used whole and iv stays null
				// when the allocation curves are requested.
				if (simInterval != null) {
					iv = simInterval;
					PlannedIdealCC = PlannedIdealCC.subCurve(iv);
					PlannedRealCC = PlannedRealCC.subCurve(iv);
				}

				// Allocation curves
				DetailedAllocationCurve<Task> AllocationCCTask = getAllocationTaskCC(
						pr, iv); // Tasks
				DetailedAllocationCurve<Task> AllocationCCResource = getAllocationResourceCC(
						pr, iv); // Resources
				logger.debug("Real curve ----------------------- ");
				displayAllocationCurve(PlannedRealCC);
				logger.debug("Allocation curve ----------------------- ");
				displayAllocationCurve(AllocationCCResource);

				// The four totals are volumes in milliseconds, so the debug line below divides
				// each by MILLIS_PER_DAY.
				totalIdealLoadIV = PlannedIdealCC.sum();
				totalRealLoadIV = PlannedRealCC.sum();
				totalIdeal = totalIdealLoadIV.getVolume();
				totalReal = totalRealLoadIV.getVolume();

				// The sum of a DetailedAllocationCurve is cast to DetailedAllocation so its volume
				// can be read.
				totalLoadIVAllocatedToResource = (DetailedAllocation) AllocationCCResource
						.sum();
				totalAllocated = (totalLoadIVAllocatedToResource)
						.getVolume();

				totalLoadIVAllocatedToTask = (DetailedAllocation) AllocationCCTask
						.sum();
				totalEffective = (totalLoadIVAllocatedToTask).getVolume();

				logger.debug(" totalIdeal " + totalIdeal + " totalReal "
						+ totalReal + " totalAllocated " + totalAllocated
						+ " totalEffective " + totalEffective);

				// LOST is ideal minus real, UNUSED is real minus allocated, ALLOCATED_INEFFECTIVE
				// is allocated minus effective, and ALLOCATED is effective. Long division
				// truncates, so with a day length of D ms a gap of 1.5·D prints as 1 and a gap
				// under D prints as 0.
				logger.debug(" LOST " + ((totalIdeal - totalReal) / MILLIS_PER_DAY)
						+ " UNUSED " + ((totalReal - totalAllocated) / MILLIS_PER_DAY)
						+ " ALLOCATED_INEFFECTIVE "
						+ ((totalAllocated - totalEffective) / MILLIS_PER_DAY)
						+ " ALLOCATED " + (totalEffective / MILLIS_PER_DAY));
			}
		} else {
			logger.warn("Resource is null");
		}
	}

	/**
	 * Processes every allocated skill that is a role
	 */
	protected void processAllRoles() {
		if (resourcePlanner != null) {
			logger.debug("------------------------- ALLOCATED ROLES --------------------------------------------");
			List<Skill> allocatedSkills = resourcePlanner.getAllocatedSkills(new CurveFilter[0]);
			if (allocatedSkills != null) {
				for (Skill skill : allocatedSkills) {
					// Only skills whose isInner() is false count as roles and reach processSkill;
					// inner skills are just logged.
					if (!skill.isInner()) {
						processSkill(skill);
					} else {
						logger.debug("Skill but NOT a role: '" + skill.getName() + "'");
					}
				}
			} else {
				logger.warn("Skill list is null");
			}
		}
	}

	/**
	 * This method extract all included tasks info
	 */
	protected void getInfoTask(Task pt) {
		if (pt != null) {
			// The first matching instanceof branch wins. Only Milestone and SingleTask reach
			// processTask; groups, folders and project tasks are only logged.
			if (pt instanceof TaskGroup) {
				logger.debug("TaskGroup '" + pt.getName() + "'");
			} else if (pt instanceof ProjectFolder) {
				logger.debug("ProjectFolder '" + pt.getName() + "'");
			} else if (pt instanceof ProjectTask) {
				logger.debug("ProjectTask '" + pt.getName() + "'");
			} else if (pt instanceof Milestone) {
				logger.debug("Milestone '" + pt.getName() + "' ***************************** ");
				processTask((Milestone) pt);
			} else if (pt instanceof SingleTask) {
				logger.debug("SingleTask '" + pt.getName() + "' ***************************** ");
				processTask((SingleTask) pt);
			} else {
				logger.debug("Another type Task '" + pt.getName() + "' class:" + pt);
			}
			// Children are visited whatever the parent's type, after the parent, so the walk is
			// depth-first with each parent before its children.
			if (pt.getChildren() != null && pt.getChildren().size() > 0) {
				// recurse into the children of the task
				getInfoTasks(pt.getChildren());
			}
		} else {
			logger.error("The task is null.");
		}
	}

	/**
	 * This method extract included tasks info
	 */
	protected void getInfoTasks(List<Task> ptList) {
		// Calls getInfoTask for each element, which calls back here for children; the recursion
		// stops only at tasks with a null or empty child list.
		if (ptList != null) {
			for (Task pt : ptList) {
				getInfoTask(pt);
			}
		} else {
			logger.warn("Allocated task list is null");
		}
	}

	/**
	 * This method extract all the tasks which have estimations and process each one
	 */
	protected void processAllTasks() {
		if (resourcePlanner != null) {
			logger.debug("------------------------- ALLOCATED TASKS--------------------------------------------");
			// Only the planner's top-level task list is read here; nested tasks are reached
			// through the recursion in getInfoTask.
			List<Task> planErpHoursTasks = resourcePlanner.getTasks();
			if (planErpHoursTasks != null) {
				for (Task pt : planErpHoursTasks) {
					getInfoTask(pt);
				}
			} else {
				logger.warn("Allocated task list is null");
			}
		} else {
			logger.debug("No planned data found");
		}
	}

	/**
	 * print allocation curve in console normally for debug purposes
	 */
	protected void displayAllocationCurve(DetailedAllocationCurve<Task> alloc) {
		// Any exception raised while dumping, such as a ClassCastException from an entry value,
		// ends the dump and only its message is logged.
		try {
			if ((alloc != null)) {
			// Output happens only when debug logging is enabled for this logger, whether its level
			// is assigned directly or inherited from a parent.
			if (logger.isDebugEnabled()) {
				int i = 0;
				// The double cast through a raw List lets the entry list be iterated as
				// Curve.Entry; each value is then cast to DetailedAllocation.
				for (Curve.Entry e : (List<Curve.Entry>) (List) alloc
						.getEntriesList()) {
					logger.debug("\tStart= " + e.getInterval().getStart() + ", end="
							+ e.getInterval().getEnd() + ", vol="
							+ ((DetailedAllocation) e.getValue()).getVolume() + ", vol days="
							+ ImporterTools.getInstance().convertMilliseconds2Days(((DetailedAllocation) e.getValue())
									.getVolume(), e.getInterval()));
					i++;
					// The counter is checked after it is incremented, so the method returns right
					// after the 20th entry: a curve of 50 entries logs 20 lines, and one of 7 logs
					// all 7.
					if ((i % MAX_DAYS_DISPLAY) == 0) {
						return;
					}
				}
			}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * print capacity curve in console normally for debug purposes
	 */
	protected void displayAllocationCurve(CapacityCurve alloc) {
		// Same as the overload above, but entry values are read as Load, and it shares the limit
		// of MAX_DAYS_DISPLAY lines.
		try {
			if ((alloc != null)) {
				if (logger.isDebugEnabled()) {
					int i = 0;
					for (Curve.Entry e : (List<Curve.Entry>) (List) alloc
							.getEntriesList()) {
						logger.debug("\tStart= " + e.getInterval().getStart() + ", end="
								+ e.getInterval().getEnd() + ", vol="
								+ ((Load) e.getValue()).getVolume() + ", vol days="
								+ ImporterTools.getInstance().convertMilliseconds2Days(
										((Load) e.getValue()).getVolume(),
										e.getInterval()));
						i++;
						if ((i % MAX_DAYS_DISPLAY) == 0) {
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * print allocation and resources  in console normally for debug purposes
	 */
	protected void displayAllocationCurveAndResources(DetailedAllocationCurve<Task> alloc) {
		// Unlike the two curve dumps above, this one has no entry limit: every non-null entry is
		// logged, with its interval, volume, days and formatted dates, followed by the per-task
		// breakdown.
		try {
			if ((alloc != null)) {
				if (logger.isDebugEnabled()) {
					if ((alloc.getNotNullEntries() != null)
							&& (alloc.getNotNullEntries().size() > 0)) {
						for (SimpleCurve.Entry e : (List<SimpleCurve.Entry>) (List) alloc
								.getNotNullEntries()) {
							logger.debug("\t -----  Allocated task ------------------------------");
							logger.debug("\tInterval " + e.getInterval());

							DetailedAllocation da = (DetailedAllocation) e.getValue();
							logger.debug("\tVolume " + da.getVolume());
							logger.debug("\tVolume in days "
									+ ImporterTools.getInstance().convertMilliseconds2Days(
											da.getVolume(), e.getInterval()));

							logger.debug("\tStart "
									+ ImporterTools.getInstance()
											.convertDateTime2DateStringLongFormat(
													e.getInterval().getStart())
									+ " end "
									+ ImporterTools.getInstance()
											.convertDateTime2DateStringLongFormat(
													e.getInterval().getEnd()));

							logger.debug("\t ----- Allocated resources ------------------------------");
							// Each detail maps a Task key to an Allocation value. A key or value
							// of another type throws a ClassCastException, which is caught below
							// and ends the whole dump.
							for (Map.Entry de : (Set<Map.Entry>) da.getDetails()
									.entrySet()) {
								Task task = (Task) de.getKey();
								Allocation allocation = (Allocation) de.getValue();
								logger.debug("\t\tAllocated task name '" + task.getName() + "'");
								logger.debug("\t\tAlocated task Volume " + allocation.getVolume());
								logger.debug("\t\tAlocated resource Volume in days "
										+ ImporterTools.getInstance()
												.convertMilliseconds2Days(
														allocation.getVolume(),
														e.getInterval()));
							}
						}
					} else {
						// Reached when the list of non-null entries is null or empty.
						logger.debug("\t\t No allocation found");
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
}
