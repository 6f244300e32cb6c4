/*
 * Exposes a core resource scheduler to facade callers and holds it inside a
 * FilteredResourceScheduler, which receives the resource filter given to setResourceFilter. Query
 * methods follow one pattern: check the arguments, unwrap facade objects into core objects, call
 * the filtered scheduler, and wrap the core results back through the inherited factory into new
 * collections or converted curves. Curve filters from callers are translated by createFilters and
 * combined with AND. The two job methods ask the scheduler for a new core scheduler and wrap its
 * scheduling job in a FacadeJobFolder, whose converter turns the finished core scheduler into a
 * facade planner.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.job.FacadeJobFolder;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.allocation.CurveFilter;
import com.teldenex.services.core.filter.resource.CompositeScheduledResourceFilter;
import com.teldenex.services.core.filter.resource.ResourceFilter;
import com.teldenex.services.core.filter.resource.ScheduledResourceFilterFactory;
import com.teldenex.services.core.planner.DiagnosisScheduler;
import com.teldenex.services.core.planner.FilteredResourceScheduler;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.DiagnosisPlanner;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.faq.Answer;
import com.teldenex.services.facade.faq.Question;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.Filter;
import com.teldenex.services.core.manager.gantt.OutputGanttManagerImpl;
import com.teldenex.services.core.manager.planner.KPIsManagerImpl;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FacadeResourcePlanner extends FacadeTaskPlanner implements ResourcePlanner {
    /** The filled scheduler */
    private final FilteredResourceScheduler scheduler;

    /*
     * Constructor, create using a FilteredResourceScheduler
     * 
     * @param sched
     */
    protected FacadeResourcePlanner ( FilteredResourceScheduler sched ) {
        super(sched);
        // Kept with the filtered type so that resource filtering and resource queries are
        // available here. The superclass receives the same object as its scheduler.
        scheduler = sched;
    }
    
    /*
     * Create a FacadeResourcePlanner using a ResourceScheduler
     * 
     * @param sched
     */    
    protected FacadeResourcePlanner ( ResourceScheduler sched ) {
        // A plain ResourceScheduler is wrapped first, so every planner works through a filtering
        // layer.
        this(new FilteredResourceScheduler(sched));
    }

    /** Get the corresponding ResourceScheduler
     * 
     * @return the wrapped ResourceScheduler
     */
    public ResourceScheduler getInnerObject() {
        // Returns the unfiltered scheduler underneath, not the wrapper; getOutputManager passes
        // this one on.
        return scheduler.getScheduler();
    }

    /** 
     * Get the resources linked to this Scheduler.
     * 
     * @return the linked resources
     */
    public Set<Resource> getResources() {
        return new HashSet<Resource>(factory.createFacadeResources(scheduler.getResources()));
    }

    @Override
    protected CurveFilter[] createFilters (	final com.teldenex.services.facade.filter.CurveFilter[] filters ) {
        return createFilters(filters, true);
    }

    private ResourceFilter[] createScheduleFilters(final Filter[] filters) {
        // Builds one core resource filter per facade filter, index for index. Each filter must be
        // a FacadeObject. Its inner object is turned into a core filter by a factory bound to the
        // unfiltered scheduler.
        ResourceFilter[] cf = new ResourceFilter[filters.length];
        ScheduledResourceFilterFactory ff = new ScheduledResourceFilterFactory(scheduler.getScheduler());
        for ( int i = 0; i < cf.length; i++ ) {
            cf[i] = ff.createFilter(((FacadeObject) filters[i]).getInnerObject());
        }
        
        return cf;
    }

    @Override
    public double getTaskVelocity(final Task task, final boolean achievement) {
        Assert.notNull(task );
        // The task must be a FacadeTask, or the cast throws ClassCastException.
        return scheduler.getTaskVelocity(((FacadeTask)task).getInnerObject(),achievement);
    }

    @Override
    public List<Resource> getChildren ( final Resource res ) {
        Assert.notNull(res);

        // An ArrayList keeps the children in the order of the list from the factory, unlike the
        // HashSet-based methods here.
        return new ArrayList<Resource>(factory.createFacadeResourcesList(scheduler.getChildren(((FacadeResource) res).getInnerObject())));
    }

    @Override
    public Set<Resource> getSelectedResourceRoots(){
        return new HashSet<Resource>(factory.createFacadeResources(scheduler.getSelectedResourceRoots()));
    }

    @Override
    public Set<ResourceSet> getAllocatedResources (final com.teldenex.services.facade.filter.CurveFilter ... filters ) {
        // The caller's curve filters are translated and combined into one AND composite. The
        // matching core resources are wrapped as facade ResourceSets.
        return new HashSet<ResourceSet>(factory.createFacadeResourceSets(scheduler.getAllocatedResources(new CompositeCurveFilter(BooleanOperator.AND, createFilters(filters)))));
    }

    @Override
    public Set<Category> getAffectedResourceCategories () {
        return new HashSet<Category>(factory.createFacadeSimpleCategories(scheduler.getAffectedResourceCategories()));
    }

    @Override
    public DetailedAllocationCurve<ResourceSet> getTaskAllocationCurve (final AllocationNature nature, final com.teldenex.services.facade.filter.CurveFilter ... filters ) {
        CompositeCurveFilter filter = new CompositeCurveFilter(BooleanOperator.AND, createFilters(filters));
        DetailedAllocationCurve<SimpleResource> tac = scheduler.getTaskAllocationCurve(nature, filter);
        // The core curve is keyed by core SimpleResource. ResourceConverter maps those keys to
        // facade ResourceSets, and a new DetailedAllocation is passed to convert along with it.
        return tac.convert(new ResourceConverter(), new DetailedAllocation());
    }

    @Override
    public DetailedAllocationCurve<Task> getResourceAllocationCurve (final AllocationNature nature, final com.teldenex.services.facade.filter.CurveFilter ... filters ) {
        CompositeCurveFilter filter = new CompositeCurveFilter(BooleanOperator.AND, createFilters(filters));
        DetailedAllocationCurve<com.teldenex.services.core.bo.task.Task> rac = scheduler.getResourceAllocationCurve(nature,filter );
        // Works like getTaskAllocationCurve with the roles swapped: core task keys become facade
        // Tasks through TaskConverter.
        return rac.convert(new TaskConverter(), new DetailedAllocation());
    }

    @Override
    public void setResourceFilter ( final CompositeFilter<com.teldenex.services.facade.filter.ResourceFilter> filter ) {
        // The caller's operator is kept and only the member filters are translated, so an OR
        // composite stays OR in core.
        scheduler.setResourceFilter(new CompositeScheduledResourceFilter(filter.getOperator(), createScheduleFilters(filter.getFilters())));
    }

    @Override
    public CapacityCurve getCapacityCurve (final Resource resource, final boolean useSchedule, final boolean useCoefficients ) {

        Assert.notNull(resource);

        // Both flags pass straight through. The resource may be any FacadeResource, whether a
        // group or a set.
        return scheduler.getCapacityCurve(((FacadeResource) resource).getInnerObject(), useSchedule, useCoefficients);
    }

    @Override
    public Set<ResourceSet> getCompatibleResources (final Requirement req ) {

        Assert.notNull(req);

        // The requirement must be a FacadeRequirement. Matching core resources come back as facade
        // ResourceSets in a new HashSet.
        return new HashSet<ResourceSet>(factory.createFacadeResourceSets(scheduler.getCompatibleResources(((FacadeRequirement)req).getInnerObject())));
    }

    @Override
    public Set<ResourceSet> getCompatibleResources (final Task task ) {
        Assert.notNull(task);
        return new HashSet<ResourceSet>(factory.createFacadeResourceSets(scheduler.getCompatibleResources(((FacadeRequirement)task).getInnerObject() )));
    }


    @Override
    public Set<ResourceSet> filterResources ( final Set<ResourceSet> resourceSet) {
        Assert.notNull(resourceSet);

        // Unwraps every facade set to its core SimpleResource, so each element must be a
        // FacadeSimpleResource. An empty input gives an empty core set, and the filtered core
        // result is wrapped back into a new set.
        Set<SimpleResource> resources = new HashSet<SimpleResource>();
        for ( ResourceSet rs : resourceSet ) {
            resources.add(((FacadeSimpleResource)rs).getInnerObject());
        }
        
        return new HashSet<ResourceSet>(factory.createFacadeResourceSets(scheduler.filterResources(resources)));
    }


    @Override
    public QuantityCurve getEffiencycurve( ResourceSet resource ) {
        Assert.notNull(resource);

        // The resource must be a FacadeSimpleResource.
        return scheduler.getEffiencycurve(((FacadeSimpleResource)resource).getInnerObject());
    }


    @Override
    public void validate ( final Task task ) throws ServiceException {
        Assert.notNull(task);

        try {
            // Core validation failures are rethrown as ServiceException.
            scheduler.validate(((FacadeTask)task).getInnerObject());
        } catch (CoreException e) {
            throw new ServiceException (e);
        }
    }

    @Override
    public List<Answer> askQuestion(final Question question) {
        return new ArrayList<Answer>();
    }


    @Override
    public Job<DiagnosisPlanner> createDiagnosisSchedulingJob(final Question question) {
        Assert.notNull(question);

        // The facade question is converted to a core question first. The job returned is then the
        // new diagnosis scheduler's own scheduling job, not this planner's.
        Scheduler dscheduler = scheduler.createDiagnosisSchedulingJob(FaqFactory.createQuestion(question));
        JobFolder<Scheduler> job = dscheduler.getSchedulingJob();
        
        Convertor<Scheduler,DiagnosisPlanner> c = new Convertor<Scheduler, DiagnosisPlanner>() {
            @Override
            public DiagnosisPlanner to(Scheduler e) {
                // Casts each Scheduler result to DiagnosisScheduler, so a result of any other type
                // would throw ClassCastException here.
                return new FacadeDiagnosisPlanner((DiagnosisScheduler) e);
            }
        };

        // The folder presents the core job as a Job of DiagnosisPlanner and applies the converter
        // to its results.
        Job<DiagnosisPlanner> pjob = new FacadeJobFolder<DiagnosisPlanner, Scheduler>(job, c);
        return pjob;
    }

    @Override
    public boolean isResourceInConfig(ResourceSet resource) {
        Assert.notNull(resource);

        return scheduler.isResourceInConfig(((FacadeSimpleResource)resource).getInnerObject());
    }

    @Override
    public Job<? extends ResourcePlanner> createRefreshJob() {
        // The refresh produces a new planner through the converter below instead of updating this
        // one.
        Scheduler s = scheduler.createNewScheduler();
        JobFolder<Scheduler> job = s.getSchedulingJob();
        
        Convertor<Scheduler,ResourcePlanner> c = new Convertor<Scheduler, ResourcePlanner>() {
            @Override
            public ResourcePlanner to(Scheduler e) {
                // Goes through the ResourceScheduler constructor, so the new planner gets its own
                // new FilteredResourceScheduler wrapper.
                return new FacadeResourcePlanner((ResourceScheduler) e);
            }
        };

        Job<ResourcePlanner> pjob = new FacadeJobFolder<ResourcePlanner, Scheduler>(job, c);
        return pjob;
    }

    /**
     * A new manager over the wrapped scheduler on each call.
     */
    @Override
    public OutputGanttManager getOutputManager() {
        return new OutputGanttManagerImpl(getInnerObject());
    }

    @Override
    public KPIsManager createKPIsManager() {
        // Built with no reference to this planner's scheduler.
        return new KPIsManagerImpl();
    }
}
