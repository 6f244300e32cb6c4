/*
 * Adapts a TaskPlanner to the Gantt view's IGPlanner interface, so the chart can read schedules,
 * curves, links and statuses and send edits back to the planner. The constructor inspects the
 * planner's runtime type once: it fixes the scheduling mode and, for resource planners, grabs the
 * output manager and, for reset-capacity planners, the edition manager as well. Most queries
 * delegate straight to the planner, returning null, false or 0 when the planner is absent or lacks
 * the needed subtype. Filter methods mutate the shared planner and hand it back. terminate clears
 * the planner and factory, after which the guarded methods return their empty values.
 */
package com.teldenex.ui.gantt.activities.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.filter.TimeInterval;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.gantt.ResetCapacityGanttManager;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class GPlanner implements IGPlanner {

    private static final Logger logger = Logger.getLogger(GPlanner.class);

    /**
     * Chosen once in the constructor from the planner's runtime type and kept even after terminate
     * clears the planner.
     */
    private final SchedulingMode mode;

    /**
     * Set to null by terminate; methods that call isPlannerValid or test instanceof return an
     * empty value afterwards, while the others dereference it directly and so need a live planner.
     */
    private TaskPlanner planner;

    protected GObjectsFactory factory;

    /**
     * True when the constructor saw a ResourcePlanner; like mode, it is not reset by terminate.
     */
    private boolean isResourcePlanner;

    /**
     * Scratch bounds in epoch milliseconds, shared by updateIntervalWithGoals and
     * initMinMaxGoalsDate and only meaningful during one call of the former.
     */
    private long min, max;
    
    /**
     * Set only for ResourcePlanner instances; when it is null, validate and devalidate do nothing.
     */
    private OutputGanttManager manager;
    /**
     * Set only for ResetCapacityPlanner instances; when it is null, modifyTaskDuration and
     * eraseAllocationsAfter do nothing.
     */
    private ResetCapacityGanttManager rcManager;

    /**
     * Shared guard for the delegating methods; it logs at info level each time the planner is
     * missing rather than throwing.
     */
    private boolean isPlannerValid() {
        if (planner != null) {
            return true;
        } else {
            logger.info("planner == null");
            return false;
        }
    }

    /**
     * ResetCapacityPlanner is tested before ResourcePlanner, so a planner of both types maps to
     * RESET_CAPACITY; any other planner is treated as infinite capacity.
     */
    private SchedulingMode getMode(TaskPlanner planner) {
        if (planner instanceof ResetCapacityPlanner) {
            return SchedulingMode.RESET_CAPACITY;
        } else if (planner instanceof ResourcePlanner) {
            return SchedulingMode.EARLY_START;
        } else {
            return SchedulingMode.INFINITE_CAPACITY;
        }
    }
    
    /**
     * Widens the given interval so that it also covers the target end dates and
     * date constraints of all tasks (recursively).
     */
    private Interval updateIntervalWithGoals(Interval interval) {
    	// A null interval is passed through unchanged; otherwise the bounds are seeded from it and
    	// only ever pushed outward, so the result always contains the input.
    	if (interval != null){
    		min = interval.getStartMillis();
    		max = interval.getEndMillis();
    		// Walks the planner's top-level task list; nested tasks are reached by the recursion
    		// inside initMinMaxGoalsDate.
    		initMinMaxGoalsDate(planner.getTasks());
    		if (min <= max){
    			return new Interval(min, max);
    		} else {
    			return interval;
    		}
    	} else {
    		return interval;
    	}
    }
    
    /**
     * Checks up to three goal dates per task (target end, not-start-before, not-end-after) and
     * skips any that are null. Each date lowers min or raises max. Because min never exceeds max,
     * a date below min cannot also lie above max, which is why else-if is enough.
     */
    private void initMinMaxGoalsDate(List<Task> taskList) {
    	for (Task task : taskList){
    		DateMidnight targetDate = task.getTargetEndDate();
    		DateTime NSBDate = task.getConstraintDate(DateConstraint.NOT_START_BEFORE);
    		DateTime NEADate = task.getConstraintDate(DateConstraint.NOT_END_AFTER);
    		if (targetDate != null) {
    			if (targetDate.getMillis() < min) {
    				min = targetDate.getMillis();
    			} else if (targetDate.getMillis() > max) {
    				max = targetDate.getMillis();
    			}
    		}
    		if (NSBDate != null) {
    			if (NSBDate.getMillis() < min) {
    				min = NSBDate.getMillis();
    			} else if (NSBDate.getMillis() > max) {
    				max = NSBDate.getMillis();
    			}
    		}
    		if (NEADate != null) {
    			if (NEADate.getMillis() < min) {
    				min = NEADate.getMillis();
    			} else if (NEADate.getMillis() > max) {
    				max = NEADate.getMillis();
    			}
    		}
    		// Recurses through each task's own children, so goal dates anywhere in the hierarchy
    		// widen the bounds.
    		if (!task.getChildren().isEmpty()) {
    			initMinMaxGoalsDate(task.getChildren());
    		}
    	}
    }

    /**
     * Captures the planner-specific managers before mode is derived; a plain TaskPlanner leaves
     * both managers null and isResourcePlanner false.
     */
    public GPlanner(TaskPlanner planner, GObjectsFactory factory) {
    	
        this.planner = planner;
        this.factory = factory;
        if (planner instanceof ResourcePlanner) {
            isResourcePlanner = true;
            manager = ((ResourcePlanner) this.planner).getOutputManager();
            // The reset-capacity check sits inside the ResourcePlanner branch, so rcManager is
            // only set for planners of both types.
            if (planner instanceof ResetCapacityPlanner) {
            	rcManager = ((ResetCapacityPlanner) this.planner).getResetCapacityManager();
            }
        }
        this.mode = getMode(this.planner);
    }

    @Override
    public TaskPlanner reload(boolean test) {
        try {
            if (isPlannerValid()) {
                return planner.reschedule(test);
            } else {
                return null;
            }
        } catch (ModelException e) {
            logger.error("model exception error", e);
            e.printStackTrace();
            ExceptionHandler.showDialog(e);
            return null;
        }
    }

    @Override
    public SchedulingStatus getStatus() {
        if (isPlannerValid()) {
            return planner.getStatus();
        } else {
            return null;
        }
    }

    
    @Override
    public DateTime getScheduleStart() {
        if (isPlannerValid()) {
            return planner.getSchedulingInterval().getStart();
        } else {
            return null;
        }
    }

    @Override
    public DateTime getSchedulesEnd() {
        if (isPlannerValid()) {
            return planner.getSchedulingInterval().getEnd();
        } else {
            return null;
        }
    }

    @Override
    public SchedulingMode getMode() {
        return mode;
    }

    /**
     * No planner check here: this requires a live planner.
     */
    @Override
    public TaskAllocation getTaskAllocation(Task task) {
        return planner.getTaskAllocation(task);
    }

    @Override
    public AllocationCurve getInputAllocationCurve(Task task) {
        // Same query as getAllocationCurve, but without the planner guard.
        return planner.getAllocationCurve(AllocationNature.TASK, task);
    }

    @Override
    public CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve>
            getResourceAllocationCurve(Resource resource) {
        // Per-resource composite curves exist only on ResourcePlanner; other planners yield null.
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getResourceAllocationCompositeUnitCurve(AllocationNature.RESOURCE, resource);
        } else {
            return null;
        }
    }

    @Override
    public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputDetailedAllocationCurve(
            AllocationNature nature, Task task) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
        	// Any exception from the planner is logged as a warning and turned into null, so
        	// callers must handle a missing curve.
        	try {
        		return ((ResourcePlanner) planner).getTaskAllocationCompositeUnitCurve(nature, task);
        	}catch(Exception e) {
        		logger.warn("Invalid data (delete? )");
        		return null;
        	}
        } else {
            return null;
        }
    }

    @Override
    public AllocationCurve getAllocationCurve(Task task) {
        if (isPlannerValid()) {
            return planner.getAllocationCurve(AllocationNature.TASK, task);
        } else {
            return null;
        }
    }

    @Override
    public AllocationCurve getResourceTaskAllocationCurve(Task task, Resource resource) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            // Asks the resource planner for the allocation of one resource on one task, using
            // RESOURCE nature rather than TASK.
            return ((ResourcePlanner) planner).getAllocationCurve(AllocationNature.RESOURCE, task, resource);
        } else {
            return null;
        }
    }

    @Override
    public AllocationCurve getRestAllocationCurve(SingleTask task) {
        // instanceof is false for a null planner, so this also returns null after terminate
        // without calling isPlannerValid.
        if (planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getRestAllocationCurve(task);
        } else {
            return null;
        }
    }

    @Override
    public double getTaskVelocity(Task task) {
        if (planner instanceof ResourcePlanner) {
            // The true flag is passed through to the planner; non-resource planners report a
            // velocity of 0.
            return ((ResourcePlanner) planner).getTaskVelocity(task, true);
        } else {
            return 0;
        }
    }

    @Override
    public AllocationStatus getStatus(Task task) {
        try {
            // Any failure is logged and reported as a null status instead of propagating.
            return planner.getStatus(task);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    @Override
    public boolean isCritical(Task task) {
        return planner.isCritical(task);
    }

    @Override
    public List<Category> getCategoriesList() {
        return planner.getAllocatedTaskCategories();
    }

    @Override
    public TaskPlanner taskFilter(Category category) {
        // The category must also be a TaskFilter, or the cast throws ClassCastException. The
        // filter is combined with AND and mutates the shared planner, which is returned for
        // chaining.
        planner.setTaskFilter(BooleanOperator.AND, (TaskFilter) category);
        return planner;
    }

    @Override
    public TaskPlanner taskFilter(final Interval interval) {
        // Wraps the interval in a one-off TimeInterval filter whose adapter lookup always yields
        // null.
        planner.setTaskFilter(BooleanOperator.AND, new TimeInterval() {
            public Object getAdapter(Class<?> adapter) {
                return null;
            }

            @Override
            public Interval getFilter() {
                return interval;
            }
        });
        return planner;
    }

    @Override
    public ResourcePlanner resourceFilter(Category category) {
    	((ResourcePlanner) planner).setResourceFilter(BooleanOperator.AND, (ResourceFilter) category);
    	return (ResourcePlanner) planner;
    }
    
    @Override
    public boolean isSuccess() {
        if (isPlannerValid()) {
            return planner.isSuccess();
        } else {
            return false;
        }
    }

    @Override
    public Interval getResultsInterval() {
    	// The start date depends on the planner type. The end date is the later of the scheduling
    	// and results ends. For example, if scheduling ends on day 30 and results on day 45, the
    	// interval ends on day 45.
    	if (!isPlannerValid()) return null;
    	
    	if (planner instanceof ResourcePlanner) {
    		logger.info("Resource Planner");
    		Interval schedulingInterval = planner.getSchedulingInterval();
    		Interval resultsInterval = planner.getResultsInterval();
    		DateTime endResultsP = null;
    		
    		if ( resultsInterval.getEndMillis() > schedulingInterval.getEndMillis() ) {
	    		endResultsP = resultsInterval.getEnd();
	    	} else {
	    		endResultsP = schedulingInterval.getEnd();
	    	}
	    	
    		List<Task> tasksL = planner.getTasks();
    		if ((tasksL != null) &&  (!tasksL.isEmpty())) {
    			// Only the first top-level task's progress curve is consulted for the start of the
    			// realised period.
    			Task task = tasksL.get(0);
    			if (task != null) {
    				AllocationCurve progressCurve = task.getProgressCurve();
    				if (progressCurve != null) {
    					DateTime progressInterval = progressCurve.getStartDate();
    					if (progressInterval != null) {
    						logger.info("Realise interval start: " + progressInterval);
    						logger.info("Realise interval end: " + endResultsP);
    						// The interval starts at the first progress point, so actual progress
    						// earlier than the scheduling window stays visible.
    						return new Interval(progressInterval, endResultsP);
    					} else {
    						logger.info("Progress Interval == null");
    						return new Interval(schedulingInterval.getStart(), endResultsP);
    					}
    				}
    			} 
    		} 

    		// Reached both when there are no tasks and when the first task has no progress curve;
    		// in either case the interval falls back to the scheduling start.
    		logger.error("tasks == null");
			return new Interval(schedulingInterval.getStart(), endResultsP);
    	} else { 
    		logger.info("Tasks Planner");
    		Interval schedulingInterval = planner.getSchedulingInterval();
    		Interval resultsInterval = planner.getResultsInterval();
    		DateTime endResultsP;
    		
    		if ( resultsInterval.getEndMillis() > schedulingInterval.getEndMillis() ) {
	    		endResultsP = resultsInterval.getEnd();
	    	} else {
	    		endResultsP = schedulingInterval.getEnd();
	    	}
    		
    		// For plain task planners, the start comes from the results interval rather than the
    		// scheduling interval.
    		return new Interval(planner.getResultsInterval().getStart(), endResultsP);
    	}

    }

    @Override
    public Interval getDisplayInterval() {

    	// Widens the results interval by every task's goal dates. For example, results running
    	// from day 10 to day 40 plus a not-end-after constraint on day 55 give day 10 to day 55.
    	return updateIntervalWithGoals(getResultsInterval());
    }

    @Override
    public List<IGTask> getGChildren(Task task) {

        // Wraps each child in a fresh IGTask built by the factory and bound to this planner, so
        // the wrappers query back through it. Nothing is cached between calls.
        List<IGTask> children = new ArrayList<IGTask>();
        List<Task> tasksChildren = planner.getChildren(task);
        for (Task taskChild : tasksChildren) {
            children.add(factory.createGTask(taskChild, this));
        }
        return children;
    }

    @Override
    public List<Task> getChildren(Task task) {

        return planner.getChildren(task);
    }

    @Override
    public List<IGLink> getGLinks(Task task) {
        List<IGLink> links = new ArrayList<IGLink>();
        List<TaskConstraintLink> taskLinks = planner.getPredecessorLinks(task);
        // Only predecessor links are wrapped; null entries are logged and skipped rather than
        // added.
        for (TaskConstraintLink link : taskLinks) {
            if (link != null) {
                links.add(factory.createGLink(link));
            } else {
                logger.error("link == null");
            }
        }
        return links;
    }

    @Override
    public Context getContext() {
        if (isPlannerValid()) {
            return planner.getContext();
        } else {
            return null;
        }
    }

    @Override
    public List<ResourceSet> getAllocatedResources(Task task) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getAllocatedResources(task);
        } else {
            return null;
        }
    }

    @Override
    public List<SingleTask> getAllocatedTasks(Resource resource) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getAllocatedTasks(resource);
        } else {
            return null;
        }
    }

    @Override
    public boolean isOVer(Task task) {
        if (isPlannerValid()) {
            return planner.isOver(task);
        } else {
            return false;
        }
    }

    @Override
    public AllocationCurve getProgressCurve(Task task) {
        if (isPlannerValid()) {
            return planner.getProgressCurve(task);
        } else {
            return null;
        }
    }

    @Override
    public CapacityCurve getCapacityCurve(Resource resource, boolean b, boolean testCM) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getCapacityCurve(resource, b, testCM);
        } else {
            return null;
        }
    }

    @Override
    public AllocationCurve getInputRoleAllocationCurve(Role role, Task task) {
        if (isPlannerValid()) {
            return planner.getAllocationCurve(AllocationNature.TASK, task, role);
        } else {
            return null;
        }
    }

    @Override
    public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve>
            getOutputRoleAllocationCurve(Role role, Task task) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getTaskAllocationCompositeUnitCurve(AllocationNature.RESOURCE, task, role);
        } else {
            return null;
        }
    }

    @Override
    public GObjectsFactory getFactory() {
        return factory;
    }

    @Override
    public void terminate() {
        // Releases the planner and factory. The mode and resource flag remain, and later calls to
        // unguarded methods need a planner again.
        factory = null;
        planner = null;
    }

    @Override
    public QuantityCurve getCalendarCurve() {
        if (isPlannerValid()) {
        // Only the calendars used by the first top-level task feed the curve; a missing list, task
        // or calendar set yields null.
        List<Task> task_lists = planner.getTasks();
        if (task_lists != null && task_lists.size() > 0) {
            Task task = task_lists.get(0);
            if (task != null) {
                List calendars = task.getUsedCalendars();
                if (calendars != null) {
                    // Copying into a raw HashSet drops duplicate calendars before the planner
                    // builds the schedule curve.
                    return planner.getSchedulesQuantityCurve(new HashSet(calendars));
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        } else {
            return null;
        }
    }

    @Override
    public double getAchieveRate(Task task) {
        if (isPlannerValid()) {
            return planner.getAchievedRate(task);
        } else {
            return 0;
        }
    }

    @Override
    public DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(ResourceSet resourceSet, SingleTask task) {
        if (isPlannerValid()) {
            return planner.getRequirementAllocationCurve(AllocationNature.RESOURCE, resourceSet, task);
        } else {
            return null;
        }
    }

    @Override
    public List<ProjectTask> getProjects(ResourceSet resourceSet) {
        if (isPlannerValid()) {
            // Returns a new list with every scheduled project; changing it does not affect the
            // planner's own collection.
            return new LinkedList<ProjectTask>(planner.getScheduledProjects());
        } else {
            return null;
        }
    }

    @Override
    public TaskPlanner taskFilter(ArrayList<Filter> filters) {
        // Every element must be a TaskFilter, otherwise toArray throws ArrayStoreException. An
        // empty list passes an empty filter array.
        planner.setTaskFilter(BooleanOperator.AND, filters.toArray(new TaskFilter[0]));
        return planner;
    }

    @Override
    public List<ResourceSet> getResourceSets(ProjectTask project) {
        // Casts without checking, so this requires a ResourcePlanner. A null project asks for the
        // resources allocated across all projects.
        return project != null ? ((ResourcePlanner) planner).getAllocatedResources(project)
                : ((ResourcePlanner) planner).getAllocatedResources();
    }

    @Override
    public List<Role> getRoles(ProjectTask project) {
        // A null project asks the planner for roles across all tasks instead of one project.
        return project != null ? planner.getAllocatedRoles(project) : planner.getAllocatedRoles();
    }

    @Override
    public double getProgressRate(Task task) {
        if (isPlannerValid()) {
            return planner.getProgressRate(task);
        } else {
            return 0;
        }
    }

    @Override
    public QuantityCurve getEfficiencyCurve(ResourceSet resourceSet) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getEfficiencyCurve(resourceSet);
        } else {
            return null;
        }
    }

    @Override
    public boolean isResourcePlanner() {
        return isResourcePlanner;
    }

    @Override
    public TaskPlanner getPlanner() {
        return planner;
    }

    @Override
    public List<ResourceSet> getAllocatedResources(PermanentRequirement permanent) {
        if (isPlannerValid() && planner instanceof ResourcePlanner) {
            return ((ResourcePlanner) planner).getAllocatedResources(permanent);
        } else {
            return null;
        }
    }

    @Override
    public ResourcePlanner resFilter(ArrayList<Filter> filters) {
        if(planner instanceof ResourcePlanner) {
        	((ResourcePlanner) planner).setResourceFilter(BooleanOperator.AND, filters.toArray(new ResourceFilter[0]));
        	return (ResourcePlanner) planner;
        } else {
        	return null;
        }
    }

	@Override
	public ResourcePlanner resFilter(Category category) {
    	if(planner instanceof ResourcePlanner) {
	    	((ResourcePlanner) planner).setResourceFilter(BooleanOperator.AND,(ResourceFilter) category);
	    	return (ResourcePlanner) planner;
	    } else {
	    	return null;
	    }
	}

	@Override
	public List<Category> getResCategoriesList() {
		if (planner instanceof ResourcePlanner) {
            return  ((ResourcePlanner) planner).getAllocatedResourceCategories() ;
        } else {
            return null;
        }
	}

	@Override
	public double getWorkingRatio(int taskId) {
		// Negative ids give 0 without touching the curve. Otherwise the id itself is the point at
		// which the working-ratio curve is read.
		if(taskId >= 0) {
			QuantityCurve curve = planner.getWorkingRatioCurve();
			if(curve != null) {
				// The curve value is cast to Quantity through Object; a value of another type
				// throws ClassCastException.
				Quantity diff = (Quantity) (Object) curve.getValueAt(taskId) ;
				return diff.getValue();
			}
		}
		return 0;
	}

	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return planner.getWorkingRatioCurve();
	}

	@Override
	public Interval getAchievedInterval(Task task) {
		if (isPlannerValid()) {
            return planner.getAchievedInterval(task);
        } else {
            return null;
        }
	}

	@Override
	public List<ResourceSet> getCompatibleResourcesDependingOfConfig(
			List<ResourceSet> resourceSets) {
		if(planner != null){
			// Without a planner or scheduling options, the input list is returned as is.
			SchedulingOptions options = planner.getContext().getSchedulingOptions();
			if(options != null){
				// Going through a HashSet drops duplicates and loses the input order. The filtered
				// result comes back as a new LinkedList.
				return new LinkedList<ResourceSet>(options.filterResources(new HashSet<ResourceSet>(resourceSets)));
			}
		}
		
		return resourceSets;
	}

	@Override
	public void addUnavailability(SingleTask task, Interval interval)
			throws ValidationException, ModelException {
		if(planner != null){
			// Only reset-capacity planners take unavailabilities; both ends are truncated to
			// midnight, and other planners ignore the call.
			if(planner instanceof ResetCapacityPlanner){
				( (ResetCapacityPlanner) planner ).addUnavailability(task, interval.getStart().toDateMidnight(), interval.getEnd().toDateMidnight());
			}
		}
		
	}

	@Override
	public DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task) {
		if(planner != null){
			return planner.getUnavailabilityCapacityCurve(task);
		}
		return null;
	}

	@Override
	public void removeUnavailability(SingleTask task, Interval interval)
			throws ValidationException, ModelException {
		if(planner != null && planner instanceof ResetCapacityPlanner){
			// Truncates both ends to midnight, just as addUnavailability does, so the interval can
			// match one stored earlier.
			Interval normalizedInterval = new Interval(interval.getStart().toDateMidnight(), interval.getEnd().toDateMidnight());
			HashSet<Interval> intervals = new HashSet<Interval>();
			intervals.add(normalizedInterval);
			((ResetCapacityPlanner) planner).removeUnavailabilities(task, intervals);
		}
	}

	/* 
	 * MODE REELLE
	 * 
	 */
	@Override
	public void validate(Task task, Interval interval) {
		// Validation goes through the output manager by task id for the given period; it is
		// silently skipped for non-resource planners.
		if (manager != null){
			manager.getValidationManager().validate(task.getId(), interval);
		}
	}

	@Override
	public void devalidate(Task task, Interval interval) {
		if (manager != null){
			manager.getValidationManager().devalidate(task.getId(), interval);
		}
	}
	
	@Override
	public void modifyTaskDuration(SingleTask task, Duration duration)
			throws ValidationException, ModelException, ServiceException {
		if (rcManager != null){
			// Changes the task duration through the edition manager; the call is skipped unless
			// the planner is reset-capacity.
			rcManager.getEditionManager().updateTaskDuration(task.getId(), duration);
		}
	}
	@Override
	public void eraseAllocationsAfter(SingleTask task, DateTime login) {
		if (rcManager != null){
			// The cut-off passed on is one day after login: for a login on day D, day D+1 is sent.
			rcManager.getEditionManager().eraseAllocationsAfter(task.getId(), login.plusDays(1));
		}
	}
	
	@Override
	public void validate(Task task) {
		// Without an interval, the whole task is validated through the same validation manager.
		if (manager != null){
			manager.getValidationManager().validate(task.getId());
		}
	}

	@Override
	public void devalidate(Task task) {
		if (manager != null){
			manager.getValidationManager().devalidate(task.getId());
		}
	}

	
	
}
