/*
 * Declares the resource-level planner, a TaskPlanner that also exposes the resources in scope and
 * their compatibility with requirements and tasks. It provides allocation, capacity and efficiency
 * curves, and answers questions. Filters are either passed as CurveFilter varargs on each query or
 * set once as a CompositeFilter. Diagnosis and refresh come back as Job objects rather than
 * results. Gantt output and KPI handling live in separate manager objects.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.faq.Answer;
import com.teldenex.services.facade.faq.Question;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.List;
import java.util.Set;

public interface ResourcePlanner extends TaskPlanner {

    Set<Resource> getResources();

    double getTaskVelocity(Task task, boolean applyTaskVelocity);

    List<Resource> getChildren(Resource resource);

    Set<Resource> getSelectedResourceRoots();

    Set<ResourceSet> getAllocatedResources(CurveFilter... finalCurveFilter);

    Set<Category> getAffectedResourceCategories();

    /**
     * The two allocation curves mirror each other. This one is keyed by ResourceSet and takes task
     * curve filters. The next is keyed by Task and takes resource curve filters.
     */
    DetailedAllocationCurve<ResourceSet> getTaskAllocationCurve(AllocationNature allocationNature, CurveFilter... tasksCurveFilters);

    DetailedAllocationCurve<Task> getResourceAllocationCurve(AllocationNature allocationNature, CurveFilter... resourceCurveFilters);

    void setResourceFilter(CompositeFilter<ResourceFilter> filter);

    /**
     * The two flags choose whether all resources are counted and whether coefficients are applied.
     */
    CapacityCurve getCapacityCurve(Resource resource, boolean allResources, boolean applyCoefficients);

    /**
     * These overloads ask compatibility for a single Requirement or for a whole Task.
     */
    Set<ResourceSet> getCompatibleResources(Requirement requirement);

    Set<ResourceSet> getCompatibleResources(Task task);

    Set<ResourceSet> filterResources(Set<ResourceSet> resources);

    QuantityCurve getEffiencycurve(ResourceSet resource);

    List<Answer> askQuestion(Question question);

    /**
     * Unlike askQuestion, which returns answers directly, this wraps a DiagnosisPlanner built from
     * the primary question in a Job.
     */
    Job<DiagnosisPlanner> createDiagnosisSchedulingJob(Question primaryQuestion);

    boolean isResourceInConfig(ResourceSet resource);

    /**
     * This narrows the inherited return type, so the refresh job yields a ResourcePlanner or a
     * subtype.
     */
    @Override
    Job<? extends ResourcePlanner> createRefreshJob();

    OutputGanttManager getOutputManager();

    KPIsManager createKPIsManager();

}
