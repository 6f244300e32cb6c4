package com.teldenex.services.facade;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.faq.Answer;
import com.teldenex.services.facade.faq.Question;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.List;
import java.util.Set;

/**
 * A resource planner allow you to manipulate the data contained in a smart curve in order to generate a resource allocation schedule.
 * 
 * 
 */
public interface ResourcePlanner extends TaskPlanner {

    /**
     * Gets the selected resources
     */
    Set<Resource> getResources();

    /**
     * Get the velocity of a task
     */
    double getTaskVelocity(Task task, boolean calculatePlannedDuration);

    /**
     * Get the resource's children
     */
    List<Resource> getChildren(Resource resource);

    /**
     * Get the top level roots of the selected resources
     */
    Set<Resource> getSelectedResourceRoots();

    /**
     * Getter on the affected ResourceSet. Resources having an allocation schedule registered onto the current planner reference.
     * 
     * @param curveFilters : filter for the list of affected resource.
     * @return
     */
    Set<ResourceSet> getAllocatedResources(CurveFilter... curveFilters);

    /**
     * Getter on the resource categories : return the categories used by the affected resources (in the allocation schedule)
     */
    Set<Category> getAffectedResourceCategories();

    /**
     * Allocation curve whose details are keyed by ResourceSet. The counterpart
     * getResourceAllocationCurve keys by Task instead. The nature chooses which allocation is
     * read, and the filters narrow the data. With no filters passed, the varargs array is empty,
     * not null. A resource filter set through setResourceFilter also limits what these curves
     * show.
     */
    DetailedAllocationCurve<ResourceSet> getTaskAllocationCurve(AllocationNature allocationNature, CurveFilter... filters);

    /**
     * @param filters
     * @return allocation curve, quantity of allocated tasks
     * @see ResourcePlanner#getTaskAllocationCurve
     */
    DetailedAllocationCurve<Task> getResourceAllocationCurve(AllocationNature nature, CurveFilter... filters);

    /**
     * Resource filter for allocation and capacity curves. If filter is active than curves represent data only for filtered resources
     *
     * @param filter
     */
    void setResourceFilter(CompositeFilter<ResourceFilter> filter);

    /**
     * Return the planned capacity (tasked capacity) corresponding to the current set of tasks provided to the planner
     */
    CapacityCurve getCapacityCurve(Resource resource, boolean flag, boolean flag1);

    // Resources based methods
    /**
     * Get the compatible resources for requirmements (use only System resources)
     * 
     * @param requirement
     * @return
     */
    Set<ResourceSet> getCompatibleResources(Requirement requirement);

    /**
     * Get the compatible resources for a given task (of front and store resources)
     * 
     * @param task
     * @return
     */
    Set<ResourceSet> getCompatibleResources(Task task);

    /**
     * Get the intersection of a Set of ResourceSets and the System resources contained in the current planer
     * 
     * @param resources
     * @return
     */
    Set<ResourceSet> filterResources(Set<ResourceSet> resources);

    /**
     * Return the efficiency curve corresponding to a resource set
     * 
     * @return
     */
    QuantityCurve getEffiencycurve(ResourceSet rs);

    /**
     * Ask to the scheduler how it has processed a given task/resource association
     * 
     * @param question
     * @return
     */
    List<Answer> askQuestion(Question question);

    /**
     * Create a job producing a diagnosis planner for the given question
     */
    Job<DiagnosisPlanner> createDiagnosisSchedulingJob(Question q);

    /**
     * @return true if the resource set is part of the planner configuration
     */
    boolean isResourceInConfig(ResourceSet resourceSet);

    /**
     * Forces the validation of the allocation made for the given task and its sub-tasks.
     */
    void validate(Task task) throws ServiceException;
    
    /**
     * Narrows the return type inherited from TaskPlanner. A refresh of a resource planner
     * therefore yields a job whose result is a ResourcePlanner. Implementations must keep that
     * result type, and callers can use it without a cast.
     */
    @Override
    Job<? extends ResourcePlanner> createRefreshJob();

    OutputGanttManager getOutputManager();

    KPIsManager createKPIsManager();
}
