/*
 * Schedules tasks against a finite set of selected resources, building on TaskScheduler. The
 * constructor keeps only configured resources that have a work interval in the scheduling
 * interval. preProcess then builds per-resource capacity and efficiency curves and works out which
 * resources can serve each requirement, and the createProfileAllocation override turns an
 * assignment interval into per-index profile allocations. postProcess adds allocations for
 * permanent results, records a SCHEDULE action per resource and project, and drops the per-run
 * caches. Capacity and allocation curves are converted to the output profile, cached by key and
 * aggregated with aggregationProfile, and storeResults saves the results as zipped XML in a
 * Planner on the session or context.
 */
package com.teldenex.services.core.planner;

import com.google.common.collect.TreeMultimap;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.collection.TripleKeyMap;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CapacityCurveFactory;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.CurrencyCurveFactory;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.QuestionValidationError;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.AbstractResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.curve.ResourceCapacityCurveBuilder;
import com.teldenex.services.core.curve.ResourceCapacityCurveComponents;
import com.teldenex.services.core.curve.SkillEfficiencyCurveBuilder;
import com.teldenex.services.core.curve.SkillEfficiencyCurveComponents;
import com.teldenex.services.core.dao.factory.ResultsFactory;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.data.codec.context.ZipArchiver;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.DataGenerator;
import com.teldenex.services.core.data.xml.Version;
import com.teldenex.services.core.data.xml.tag.output.results.PlannerResultsTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.services.core.planner.faq.InvalidQuestionAnswer;
import com.teldenex.services.core.planner.faq.Question;
import com.teldenex.services.core.planner.model.SchedulingContext;
import com.teldenex.services.core.planner.model.SchedulingModel;
import com.teldenex.services.core.planner.priority.PriorityAccessor;
import com.teldenex.services.core.planner.priority.UserPriority;
import com.teldenex.services.core.planner.priority.UserPriorityFactory;
import com.teldenex.services.core.planner.result.AssignmentInterval;
import com.teldenex.services.core.planner.result.PermanentResultSet;
import com.teldenex.services.core.planner.selection.ResourceSelection;
import com.teldenex.services.core.planner.selection.TaskSelection;
import com.teldenex.services.core.profile.ProfileMatcher;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResourceScheduler extends TaskScheduler implements IResourceScheduler
{

    /**
     * Configured resources that have a work interval inside the scheduling interval, with their
     * options. It feeds resource priorities, getResourceOptions and the INCLUDE/IMPOSE checks in
     * preProcess; once clear() empties it, every priority falls back to 0.
     */
    private Map<SimpleResource, ResourceOption> resourceSelectionMap = new HashMap<SimpleResource, ResourceOption>();

    /**
     * Capacity curves on the input curve profile, keyed by resource, useSchedule and
     * useCoefficients; a composite resource's entry is the sum of its simple children.
     */
    private final TripleKeyMap<AbstractResource, Boolean, Boolean, CapacityCurve> capacityCurves;
    /**
     * The same keys as capacityCurves, with each curve converted to the output curve profile;
     * aggregation is applied per call and is not stored here.
     */
    private final TripleKeyMap<AbstractResource, Boolean, Boolean, CapacityCurve> outputCapacityCurves;
    /**
     * Allocation curves already aggregated with aggregationProfile, keyed by nature and filter.
     * Only clear() empties this map; flush leaves it as it is.
     */
    private final DoubleKeyMap<AllocationNature, CompositeCurveFilter, AllocationCurve> outputAggregatedAllocationCurves;

    private final SkillEfficiencyCurveBuilder skillEfficiencyCurveBuilder;

    private final ResourcePriorityAccessor resourcePriorityAccessor = new ResourcePriorityAccessor();
    private final UserPriority<AbstractResource> resourceUserPriority;
    private final ResourceCapacityCurveBuilder resourceCapacityCurveBuilder;
    private ResourceCostRatioCurveBuilder resourceCostRatioCurveBuilder;
    private final ResourceEfficiencyCurveBuilder resourceEfficiencyCurveBuilder;
    private final ResourceSelection resourceSelection;

    /**
     * Per-resource capacity curves built in preProcess for each selected resource; postProcess and
     * flush empty them.
     */
    private final Map<SimpleResource, CapacityCurve> resourceCapacityCurves = new HashMap<SimpleResource, CapacityCurve>();

    /**
     * Per-resource efficiency curves by skill, filled alongside resourceCapacityCurves and emptied
     * at the same points.
     */
    private final Map<SimpleResource, Map<Skill, QuantityCurve>> resourceEfficiencyCurves =
        new HashMap<SimpleResource, Map<Skill, QuantityCurve>>();

    /**
     * Resources the ProfileMatcher (or the resource requirement's own list) found for a
     * requirement, before any matching rule is applied; postProcess empties it.
     */
    private final Map<AbstractRequirement, Set<SimpleResource>> matchedResourcesByRequirement =
        new HashMap<AbstractRequirement, Set<SimpleResource>>();

    /**
     * Resources left for a requirement after INCLUDE, IMPOSE and EXCLUDE rules are applied.
     * postProcess does not clear it, so getCompatibleResources still answers until flush.
     */
    private final Map<AbstractRequirement, Set<SimpleResource>> compatibleResourcesByRequirement =
        new HashMap<AbstractRequirement, Set<SimpleResource>>();

    ResourceScheduler(IContext context, ISchedulingConfig config)
    {
        // Runs without a progress session.
        this(context, config, null);
    }

    ResourceScheduler(IContext context, ISchedulingConfig config, ProgressSession session )
    {
        // Builds the default resource driver from the configured granularity and slicer, and
        // passes no curve profile manager.
        this(context,config, session, SchedulerDriverFactory.createResourceSchedulerDriver(config.getGranularity(), config.getSlicer()), null);
    }

    ResourceScheduler(IContext context, ISchedulingConfig iSchedulingConfig, ProgressSession session,
        SchedulerDriver driver, CurveProfileManager curveProfileManager )
    {
        super(context, iSchedulingConfig, session, driver, curveProfileManager);
        // Must run after super(), since filter reads the scheduling interval, and that lazy getter
        // caches its result here from config and the session as they stand at construction time.
        resourceSelectionMap = filter(iSchedulingConfig.getResourceSelection());
        capacityCurves = new TripleKeyMap<AbstractResource, Boolean, Boolean, CapacityCurve>();
        outputCapacityCurves = new TripleKeyMap<AbstractResource, Boolean, Boolean, CapacityCurve>();
        outputAggregatedAllocationCurves =
            new DoubleKeyMap<AllocationNature, CompositeCurveFilter, AllocationCurve>();
        skillEfficiencyCurveBuilder = new SkillEfficiencyCurveBuilder(getInputCurveProfile());
        resourceEfficiencyCurveBuilder =
            new ResourceEfficiencyCurveBuilder(this, skillEfficiencyCurveBuilder);
        resourceUserPriority =
            new UserPriorityFactory().createUserPriority(UserPriorityType.ABSOLUTE,
                AbstractResource.class);
        resourceCapacityCurveBuilder =
            new ResourceCapacityCurveBuilder(getInputCurveProfile(), true);
        resourceSelection = new ResourceSelection(iSchedulingConfig);
    }

    /**
     * Returns a new map holding the entries whose resource has a non-null work interval in the
     * scheduling interval; the input map is not modified. Example: 10 entries, 3 without a work
     * interval, gives 7 entries and logs "3 resources have been filtered".
     */
    private Map<SimpleResource, ResourceOption> filter(Map<SimpleResource, ResourceOption> map)
    {
        Map<SimpleResource, ResourceOption> res = new HashMap<SimpleResource, ResourceOption>();

        for (Map.Entry<SimpleResource, ResourceOption> entry : map.entrySet())
        {
            boolean hasInterval = (entry.getKey().getWorkInterval(getSchedulingInterval()) != null);

            if (hasInterval)
            {
                res.put(entry.getKey(), entry.getValue());
            }
        }

        logger.info(new StringBuilder().append(map.size() - res.size()).append(
            " resources have been filtered").toString());

        return res;
    }

    // ## clear, reset, finish, end, pre/post process

    @Override
    public void clear()
    {
        // Empties the curve caches, builders and selection map. The cost ratio builder is created
        // lazily by getResourceCostRatioCurveBuilder, so it may still be null here.
        super.clear();

        resourceSelectionMap.clear();
        capacityCurves.clear();
        outputCapacityCurves.clear();
        outputAggregatedAllocationCurves.clear();
        skillEfficiencyCurveBuilder.clear();

        if (resourceCostRatioCurveBuilder != null)
        {
            resourceCostRatioCurveBuilder.clear();
        }
        resourceCapacityCurveBuilder.clear();
        resourceEfficiencyCurveBuilder.clear();
    }

    /**
     * Resets values and results for this instance.
     */
    @Override
    public void flush()
    {
        // Drops the requirement matching and per-resource curves of the last run. Unlike clear(),
        // the selection map and the output curve caches are kept.
        matchedResourcesByRequirement.clear();
        compatibleResourcesByRequirement.clear();
        resourceCapacityCurves.clear();
        resourceEfficiencyCurves.clear();
        skillEfficiencyCurveBuilder.clear();

        super.flush();
    }

    @Override
    public Interval getSchedulingInterval()
    {
        // Computed once and cached. The start is pushed forward to the session end date when it
        // comes later: for example, a config interval from day 1 to day 90 with a session ending
        // on day 40 becomes day 40 to day 90. The result is then aligned through the granularity's
        // getUnitInterval.
        if (schedulingInterval == null)
        {
            schedulingInterval = config.getSchedulingInterval();

            if (getSession() != null)
            {
                schedulingInterval =
                    new Interval(ToolKit.max(schedulingInterval.getStart(), getSession()
                        .getEndDate().toDateTime()), schedulingInterval.getEnd());
            }

            schedulingInterval = getGranularity().getUnitInterval(schedulingInterval);
        }

        return schedulingInterval;
    }

    // ## get data

    @Override
    protected boolean isRest(ProfileAllocation pa)
    {
        // Treats a profile allocation as rest in three cases: its task allocation has no
        // requirements; capacity is finite and it carries neither requirement nor resource; or it
        // has no profile index (-1), which is the form createProfileAllocation uses for unindexed
        // allocations.
        if (pa.getTaskAllocation().getStatus() == AllocationStatus.NO_REQUIREMENTS)
        {
            return true;
        }

        if ( !isInifiniteCapacity())
        {
            if (pa.getRequirement() == null && pa.getResource() == null)
            {
                return true;
            }
        }

        if (pa.getProfileIndex() == -1)
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isInifiniteCapacity()
    {
        // This scheduler always models finite capacity, so isRest performs its
        // requirement/resource check and finish may push data to the context.
        return false;
    }

    public int getPriority(SimpleResource res)
    {
        // Absolute user priority, read through ResourcePriorityAccessor from the option stored in
        // resourceSelectionMap.
        return resourceUserPriority.getPriority(res, resourcePriorityAccessor);
    }

    private boolean isInSelection(SimpleResource res)
    {
        // Checks the filtered config map, not resourceSelection; preProcess uses this for
        // INCLUDE/IMPOSE rules.
        return resourceSelectionMap.keySet().contains(res);
    }

    private boolean isResourceSelected(AbstractResource res)
    {
        // A simple resource counts as selected when resourceSelection lists it. A composite counts
        // when any descendant is selected, found by recursion over its children.
        if (res instanceof SimpleResource)
        {
            return resourceSelection.getResources().contains(res);
        }

        for (AbstractResource child : res.getChildren())
        {
            if (isResourceSelected(child))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    void finish(DateTime dt) throws CoreException
    {
        // When linkable, results are attached to the session when there is one; otherwise the
        // context receives the config and the indicator processor. That second branch needs a
        // context and finite capacity. The inherited finish always runs afterwards.
        if (isLinkable())
        {
            if (session != null)
            {
                session.setScheduler(this);
            }
            else if (getContext() != null && ! isInifiniteCapacity())
            {
                getContext().setSchedulingConfig(config);
                getContext().setSchedulerData(indicatorProcessor);
            }
        }

        super.finish(dt);
    }

    // ## curve

    @Override
    public com.teldenex.commons.curve.AllocationCurve getRestAllocationCurve(TimeUnit unit,
        CompositeCurveFilter filter)
    {
        // Both TimeUnit overloads delegate to the inherited three-argument method, and differ only
        // in the rest flag: true here, false below.
        return getAllocationCurve(unit, filter, true);
    }

    @Override
    public com.teldenex.commons.curve.AllocationCurve getAllocationCurve(TimeUnit unit,
        CompositeCurveFilter filter)
    {
        return getAllocationCurve(unit, filter, false);
    }

    public CapacityCurve getResourceCapacityCurve2(SimpleResource resource)
    {
        // Returns null for resources outside the selection and outside the window between
        // preProcess and postProcess.
        return resourceCapacityCurves.get(resource);
    }

    public Map<Skill, QuantityCurve> getResourceEfficiencies2(SimpleResource resource)
    {
        return resourceEfficiencyCurves.get(resource);
    }

    public Set<SimpleResource> getCompatibleResources(AbstractRequirement req)
    {
        return compatibleResourcesByRequirement.get(req);
    }

    public Set<SimpleResource> getCompatibleResources(Task task)
    {
        // Unions the post-rule compatible resources over every SingleTask under the task that is
        // part of this run. Requirements with no entry are skipped, for example a resource
        // requirement with an empty resource list.
        Set<SimpleResource> set = new HashSet<SimpleResource>();

        for (SingleTask singleTask : NodeUtils.getChildren(task, false, SingleTask.class))
        {
            if (getTasks().contains(singleTask))
            {
                for (AbstractRequirement req : singleTask.getRequirements())
                {
                    Set<SimpleResource> compatible = getCompatibleResources(req);

                    if (compatible != null)
                    {
                        set.addAll(compatible);
                    }
                }
            }
        }

        return set;
    }

    protected ResourceCapacityCurveComponents createComponent(SimpleResource resource)
    {
        // Capacity components that use the config's coefficient application dates over the input
        // curve profile interval; postProcess uses the same construction for permanent results.
        return new ResourceCapacityCurveComponents(resource, getConfig()
            .getCoefficientsApplicationDates(), getInputCurveProfile().getInterval());
    }

    // ## pre-process, post-process

    @Override
    protected void preProcess()
    {
        getLog().getJobMonitor().startJob("ResourceScheduler : preProcess");

        super.preProcess();

        // Without active tasks, nothing is computed, so the per-resource and matching maps stay
        // empty.
        if ( !getTaskSelection().isActiveTasks())
        {
            return;
        }

        logger.info(new StringBuilder("Pre processing resources [").append(ToolKit.memory())
            .append("]").toString());

        getLog().getJobMonitor().startJob("Computing resource curves");
        for (SimpleResource resource : resourceSelection.getResources())
        {
            // Caches a capacity curve and a per-skill efficiency curve for each selected resource,
            // then hands the whole resource set to pcs.
            ResourceCapacityCurveComponents comp = createComponent(resource);
            CapacityCurve capacityCurve = resourceCapacityCurveBuilder.getCurve(comp);
            resourceCapacityCurves.put(resource, capacityCurve);
            resourceEfficiencyCurves.put(resource, resource
                .getEfficiencyCurves(skillEfficiencyCurveBuilder));
        }
        getLog().getJobMonitor().nextJob("Storing resource curves");
        pcs.setResources(resourceSelection.getResources(), this);

        logger.info(new StringBuilder("Resource Cache : ").append(
            resourceCapacityCurveBuilder.size()).append(" different capacity curves for ").append(
            resourceSelection.getResources().size()).append(" resources").toString());
        logger.info(new StringBuilder("Resource pre processing OK [").append(ToolKit.memory())
            .append("]").toString());

        getLog().getJobMonitor().nextJob("SkillRequirement/resource matching");

        logger.info("Requirement matching...");

        long start = System.currentTimeMillis();

        ProfileMatcher matcher = new ProfileMatcher();
        Set<SimpleResource> matchingResources = resourceSelection.getResources();
        Set<SkillRequiredProfile> requirements = new HashSet<SkillRequiredProfile>();

        // Skill requirements are gathered from every SingleTask and Project under each task root.
        // The set keeps each profile once even when several tasks share it.
        for (Task proj : getTaskSelection().getTaskRoots())
        {
            for (Task task : NodeUtils.getChildren(proj, false, SingleTask.class, Project.class))
            {
                requirements.addAll(task.getSkillRequirements());
            }
        }

        for (SkillRequiredProfile req : requirements)
        {
            Set<SimpleResource> compatibleResources =
                matcher.retrieveCompatibleResources(req, matchingResources);

            // The raw match set is stored, then copied, so that the rules below change only the
            // compatible set and the matched set stays as the matcher returned it.
            matchedResourcesByRequirement.put(req.getRequirement(), compatibleResources);
            compatibleResources = new HashSet<SimpleResource>(compatibleResources);

            // rules are applied by increasing depth of their resource
            TreeMultimap<Integer, MatchingRule> multimap = TreeMultimap.create();

            for (MatchingRule rule : req.getMatchingRules())
            {
                multimap.put(NodeUtils.getDepth(rule.getResource()), rule);
            }

            for (MatchingRule rule : multimap.values())
            {
                // The target is every simple resource under the rule's resource, including the
                // resource itself; for a composite that means all of its simple descendants.
                Set<SimpleResource> target =
                    NodeUtils.getChildren(rule.getResource(), true, SimpleResource.class);

                switch (rule.getType())
                {
                    case INCLUDE:
                    case IMPOSE:
                        // INCLUDE and IMPOSE add only targets present in the filtered config map,
                        // so resources without a work interval are never brought in by a rule.
                        for (SimpleResource res : target)
                        {
                            if (isInSelection(res))
                            {
                                compatibleResources.add(res);
                            }
                        }

                        break;

                    case EXCLUDE:
                        // EXCLUDE removes every target, whether or not it was selected.
                        compatibleResources.removeAll(target);
                        break;

                    default:
                        // Reached only if MatchingRule gains a type not handled above.
                        throw new IllegalStateException(Messages
                            .getString("ResourceScheduler.MissingEnum"));
                }
            }
            // When several profiles share one requirement, the last one processed overwrites the
            // entries in both maps.
            compatibleResourcesByRequirement.put(req.getRequirement(), compatibleResources);
        }

        getLog().getJobMonitor().nextJob("ResourceRequirement / Resource matching");

        // Explicit and permanent resource requirements from the same task tree are matched by list
        // rather than by skill.
        Set<AbstractResourceRequiredProfile<? extends SimpleResource>> rrequirements =
            new HashSet<AbstractResourceRequiredProfile<? extends SimpleResource>>();
        for (Task proj : getTaskSelection().getTaskRoots())
        {
            for (Task task : NodeUtils.getChildren(proj, false, SingleTask.class, Project.class))
            {
                rrequirements.addAll(task.getResourceRequirements());
                rrequirements.addAll(task.getPermanentResourceRequirements());
            }
        }

        for (AbstractResourceRequiredProfile<? extends SimpleResource> req : rrequirements)
        {
            // An empty resource list leaves the requirement with no entry in either map, so
            // getCompatibleResources returns null for it.
            if (req.getResources().isEmpty())
            {
                continue;
            }

            Set<SimpleResource> compatibleResources = new HashSet<SimpleResource>();
            // Keeps only listed resources that are in the resource selection; no matching rules
            // apply to these requirements.
            compatibleResources.addAll(filterResources(req.getResources()));

            matchedResourcesByRequirement.put(req.getRequirement(), compatibleResources);
            // A separate copy is stored, so a change to one map's set does not show in the other.
            compatibleResources = new HashSet<SimpleResource>(compatibleResources);

            compatibleResourcesByRequirement.put(req.getRequirement(), compatibleResources);
        }

        logger.info(new StringBuilder("Profile matching done in ").append(
            System.currentTimeMillis() - start).append(" ms [").append(ToolKit.memory()).append(
            "]").toString());

        getLog().getJobMonitor().endCurrentJob(2);
    }

    @Override
    protected void postProcess()
    {
        super.postProcess();

        // Adds allocations for permanent results of projects that are not validated. Such a
        // project must already have a task allocation, otherwise a NullPointerException is thrown
        // with the project's id and name and the context name.
        for (PermanentResultSet result : getOutputDataVault().getPermanentResults())
        {
            Project project = result.getProject();

            if ( !project.isValidated())
            {
                TaskAllocation ta = getOutputDataVault().getTaskAllocation(project);

                if (ta == null)
                {
                    throw new NullPointerException(Messages.getString("ResourceScheduler.18")
                        + project.getId() + " " + project.getName()
                        + Messages.getString("ResourceScheduler.20") + getContext().getName()); //$NON-NLS-1$
                }

                if (isAllocationCreated())
                {
                    createProfileAllocation(result, ta);
                }
            }
        }

        // Records a SCHEDULE action per selected resource and per selected project in one store
        // transaction. Failures are only logged, so post-processing always continues.
        if ( !CurrentUser.user().isFake())
        {
            try
            {
                Store.process(new ComplexStoreTransaction()
                {
                    @Override
                    public void run() throws PersistenceException, CoreException,
                        ValidationException
                    {
                        for (SimpleResource resource : ResourceScheduler.this.getResourceSelection().getResources())
                        {
                            UserFactory.createRecordedAction(UserAction.SCHEDULE, resource);
                        }

                        for (Project project : ResourceScheduler.this.getTaskSelection().getProjects())
                        {
                            UserFactory.createRecordedAction(UserAction.SCHEDULE, project);
                        }
                    }
                });
            }
            catch (CoreException e)
            {
                logger.error("Exception", e);
            }
            catch (PersistenceException e)
            {
                logger.error("Exception", e);
            }
            catch (ValidationException e)
            {
                logger.error("Exception", e);
            }
        }

        // Permanent results are consumed at this point; a later postProcess will not add them
        // again.
        getOutputDataVault().clearPermanentResults();

        getLog().getJobMonitor().startJob("TaskScheduler : post processes");

        getLog().getJobMonitor().endCurrentJob();

        // Frees per-run data. The compatible-resource map is kept, so getCompatibleResources still
        // works after the run.
        pcs.clear();
        matchedResourcesByRequirement.clear();
        resourceCapacityCurves.clear();
        resourceEfficiencyCurves.clear();
    }

    public List<AbstractResource> getChildren(AbstractResource res)
    {
        // Returns the direct children that are selected themselves or have a selected descendant,
        // in their original order.
        List<? extends AbstractResource> list = res.getChildren();
        List<AbstractResource> children = new ArrayList<AbstractResource>(list.size());

        for (AbstractResource child : list)
        {
            if (isResourceSelected(child))
            {
                children.add(child);
            }
        }

        return children;
    }

    /**
     * Returns the context's resource roots that contain at least one selected resource.
     */
    public Set<AbstractResource> getSelectedResourceRoots()
    {
        Set<AbstractResource> set = new HashSet<AbstractResource>();

        for (AbstractResource resource : getContext().getResourceRoots())
        {
            if (isResourceSelected(resource))
            {
                set.add(resource);
            }
        }

        return set;
    }

    @Override
    public Set<SimpleResource> getAllocatedResources(CompositeCurveFilter filter)
    {
        return filterCache.getAllocatedResources(filter);
    }

    // ## get data

    public Set<ResourceOption> getResourceOptions()
    {
        // Returns a new set, so the caller's changes do not touch resourceSelectionMap.
        return new HashSet<ResourceOption>(resourceSelectionMap.values());
    }

    public Set<Category> getAffectedResourceCategories()
    {
        Set<Category> set = new HashSet<Category>();

        for (SimpleResource resource : resourceSelection.getResources())
        {
            set.addAll(resource.getCategories());
        }

        return set;
    }

    public CurrencyCurve getResourcesCost(TimeUnit unit)
    {
        // Keeps one currency curve per cost unit, created on the scheduling interval with that
        // unit and a zero start value. Each resource's cost curve is added on that unit's profile.
        Map<TimeUnit, CurrencyCurve> curves = new HashMap<TimeUnit, CurrencyCurve>();

        for (SimpleResource resource : resourceSelection.getResources())
        {
            if (resource.getCost() != null)
            {
                TimeUnit costUnit = resource.getCost().getUnit();
                if ( !curves.containsKey(costUnit))
                {
                    curves
                        .put(
                            costUnit,
                            new CurrencyCurveFactory()
                                .createCurrencyCurve(
                                    CurveProfileFactory.createCurveProfile(getSchedulingInterval(),
                                        costUnit), new Currency(0.0)));
                }

                curves.put(costUnit, curves.get(costUnit).add(
                    getResourceCost(resource, curves.get(costUnit).getProfile())));
            }
        }

        // Returns null when no selected resource has a cost in the requested unit.
        return curves.get(unit);
    }

    /**
     * Builds the resource's cost curve from its RESOURCE-nature allocation on the given profile.
     * Each index with a non-null allocation gets the full value of getCost().getCost(), whatever
     * the allocated amount: a cost of 50 allocated at indices 2 and 3 gives 50 at both. The caller
     * must make sure the resource has a cost.
     */
    public CurrencyCurve getResourceCost(SimpleResource resource, CurveProfile profile)
    {
        CurrencyCurve cc = new CurrencyCurveFactory().createCurrencyCurve(profile);

        AllocationCurve ac =
            getAllocationCurve(AllocationNature.RESOURCE, new CompositeCurveFilter(resource), false, profile);

        if (ac.isEmpty())
        {
            return cc;
        }

        for (Map.Entry<Integer, Allocation> entry : ac.getValues().entrySet())
        {
            if ( !entry.getValue().isNull())
            {
                cc.setValueAt(entry.getKey(), new Currency(resource.getCost().getCost()));
            }
        }

        return cc;
    }

    /**
     * @return somme de toutes les allocations réalisées
     */
    @Override
    public Allocation getAllocationSum()
    {
        // Sums the TASK-nature allocation curve of every task, going through the cached,
        // aggregated getAllocationCurve override.
        Allocation total = new Allocation();

        for (UniqueTask task : getTasks())
        {
            total =
                total.plus(getAllocationCurve(AllocationNature.TASK, new CompositeCurveFilter(task)).sum());
        }

        return total;
    }

    @Override
    public long getMaxAllocationIntensity()
    {
        return maxIntensity;
    }

    @Override
    public CapacityCurve getCapacityCurve(AbstractResource resource, boolean useSchedule, boolean useCoefficients)
    {
        // Two cache levels: the input-profile curve is built once per key, and its output-profile
        // conversion is stored next to it. For a composite, the input curve is a fresh curve on
        // the input profile plus the curve of each simple child.
        if ( !outputCapacityCurves.containsKey(resource, useSchedule, useCoefficients))
        {
            if ( !capacityCurves.containsKey(resource, useSchedule, useCoefficients))
            {
                CapacityCurve capacity = new CapacityCurveFactory().createCapacityCurve(getInputCurveProfile());

                // on ajoute les capacités des ressource enfant 
                for (SimpleResource childResource : NodeUtils.getChildren(resource, false, SimpleResource.class))
                {
                    // The static type SimpleResource selects the private overload, which builds
                    // the child's curve from its components rather than from these caches.
                    CapacityCurve resourceCapacity = getCapacityCurve(childResource, useSchedule, useCoefficients);
                    capacity = capacity.add(resourceCapacity);
                }

                capacityCurves.put(resource, useSchedule, useCoefficients, capacity);
            }

            CapacityCurve inputCapacity = capacityCurves.get(resource, useSchedule, useCoefficients);
            CapacityCurve outputCapacity = inputCapacity.convert(getOutputCurveProfile());
            outputCapacityCurves.put(resource, useSchedule, useCoefficients, outputCapacity);
        }

        CapacityCurve capacity =
            outputCapacityCurves.get(resource, useSchedule, useCoefficients);
        
        // Aggregation runs on every call; only the unaggregated output curve is cached.
        capacity = capacity.aggregate(aggregationProfile);

        return capacity;
    }

    private CapacityCurve getCapacityCurve(SimpleResource resource, boolean useSchedule, boolean useCoefficients)
    {
        // QUANTITY is always used; useSchedule adds SCHEDULES and EXCEPTIONS, and useCoefficients
        // adds COEFFICIENTS. Example: (true, false) gives QUANTITY, SCHEDULES and EXCEPTIONS.
        List<ResourceCapacityCurveElement> elements = new ArrayList<ResourceCapacityCurveElement>();
        elements.add(ResourceCapacityCurveElement.QUANTITY);

        if (useSchedule)
        {
            elements.add(ResourceCapacityCurveElement.SCHEDULES);
            elements.add(ResourceCapacityCurveElement.EXCEPTIONS);
        }

        if (useCoefficients)
        {
            elements.add(ResourceCapacityCurveElement.COEFFICIENTS);
        }

        ResourceCapacityCurveComponents comps =
            new ResourceCapacityCurveComponents(resource,
                new ComponentCurveModel<ResourceCapacityCurveElement>(null, elements));

        return resourceCapacityCurveBuilder.getCurve(comps);
    }

    @Override
    public DetailedAllocationCurve<SimpleResource> getTaskAllocationCurve(
        AllocationNature nature, CompositeCurveFilter filter)
    {
        // The curve is read from the filter cache on the result profile, converted to the output
        // profile and aggregated on each call; nothing is cached here. getResourceAllocationCurve
        // below does the same, detailed by task.
        DetailedAllocationCurve<SimpleResource> curve =
            filterCache.getTaskAllocationCurve(nature, filter, getResultCurveProfile());

        curve = curve.convert(getOutputCurveProfile());

        curve = curve.aggregate(aggregationProfile);

        return curve;
    }

    public DetailedAllocationCurve<Task> getResourceAllocationCurve(AllocationNature nature,
        CompositeCurveFilter filter)
    {
        DetailedAllocationCurve<Task> curve =
            filterCache.getResourceAllocationCurve(nature, filter, getResultCurveProfile());

        curve = curve.convert(getOutputCurveProfile());

        curve = curve.aggregate(aggregationProfile);

        return curve;
    }

    // ## profile allocation

    /**
     * Creates allocations for an {@link AssignmentInterval}.
     * 
     * @param itv
     *            assignment interval
     * @param ta
     *            set of profile allocation
     * @param resource
     *            resource
     */
    @Override
    protected void createProfileAllocation(AssignmentInterval itv, TaskAllocation ta,
        SimpleResource resource)
    {
        // Validated tasks and zero-length intervals produce no allocation.
        if (ta.getTask().isValidated())
        {
            return;
        }

        if (itv.getStartDate().equals(itv.getEndDate()))
        {
            return;
        }

        // An interval that starts at or after the end of the result profile gets a single
        // unindexed allocation with a first argument of 1.0, so isRest(ProfileAllocation) sees it
        // as rest.
        if ( !itv.getStartDate().isBefore(getResultCurveProfile().getEndDate()))
        {
            createProfileAllocation(1.0, -1, itv, ta, itv.getRequirement(), resource);
            return;
        }

        // A rest interval gets one unindexed allocation whose first argument is the task's
        // requirement quantity sum.
        if (isRest(itv, ta.getStatus(), resource))
        {
            createProfileAllocation(
                ((SingleTask) ta.getTask()).getRequirementQuantitySum(), -1, itv, ta,
                itv.getRequirement(), resource);

            return;
        }

        // the quantity is spread evenly over the working indices of the interval;
        // without working indices, a single unindexed allocation is created
        List<Integer> range =
            getCurveProfileManager().getWorkingIndices(
                new Interval(itv.getStartDate(), itv.getEndDate()));

        // The duration is the sum of the working indices' interval lengths in milliseconds, or the
        // whole interval when there are none. Example: a quantity of 7,200,000 over two working
        // one-hour indices gives 7,200,000 ms and an intensity of 1.0 at each index.
        double duration = range.isEmpty() ? itv.getInterval().toDurationMillis() : 0;
        for (int index : range)
        {
            duration += getResultCurveProfile().getIntervalAt(index).toDurationMillis();
        }

        double intensity = itv.getQuantity() / duration;

        // With no working index, one allocation at index -1 carries the intensity spread over the
        // full interval.
        if (range.isEmpty())
        {
            createProfileAllocation(intensity, -1, itv, ta, itv.getRequirement(), resource);
            return;
        }

        for (int index : range)
        {
            createProfileAllocation(intensity, index, itv, ta, itv.getRequirement(), resource);
        }
    }

    private boolean isRest(AssignmentInterval itv, AllocationStatus as, SimpleResource resource)
    {
        // Rest here means an interval with neither requirement nor resource, unless its status is
        // NO_REQUIREMENTS; that status gives false, even though isRest(ProfileAllocation) treats
        // it as rest.
        if (itv.getRequirement() == null && resource == null)
        {
            if (as == AllocationStatus.NO_REQUIREMENTS)
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    private void createProfileAllocation(PermanentResultSet result, TaskAllocation ta)
    {
        if (result.getStartDate().equals(result.getEndDate()))
        {
            return;
        }

        // For each result-profile index overlapping the permanent result, the quantity is the
        // overlap in milliseconds times the requirement quantity, truncated to long and capped by
        // the resource's capacity at that index. Example: a 30-minute overlap (1,800,000 ms) at
        // 0.5 gives 900,000, capped to 600,000 if that is the capacity.
        Interval global = new Interval(result.getStartDate(), result.getEndDate());
        List<Integer> range = getResultCurveProfile().getIntervalIndexRange(global);
        CapacityCurve capacityCurve =
            resourceCapacityCurveBuilder.getCurve(createComponent(result.getResource()));

        if (range.isEmpty())
        {
            return;
        }
        for (int index : range)
        {
            Interval itv = getResultCurveProfile().getIntervalAt(index);
            Interval overlap = itv.overlap(global);
            long qtt = (long) (overlap.toDurationMillis() * result.getRequirement().getQuantity());
            qtt = Math.min(qtt, capacityCurve.getValueAt(index).getVolume());

            // Zero or negative amounts, including zero capacity, create no allocation.
            if (qtt > 0)
            {
                ProfileAllocation pa = new ProfileAllocation();
                pa.setStartDate(itv.getStart());
                pa.setEndDate(itv.getEnd());
                pa.setTaskPositionStatus(TaskPositionStatus.UNDEFINED);
                pa.setProfileIndex(index);
                pa.setTaskQuality(1.0);
                pa.setResourceEfficiency(1.0);
                pa.setQuantity(qtt);
                // The allocation is linked to its task allocation in both directions before
                // addProfileAllocation registers it with the scheduler.
                ta.addProfileAllocation(pa);
                pa.setTaskAllocation(ta);

                if (result.getResource() != null)
                {
                    pa.setResource(result.getResource());
                }

                if (result.getRequirement() != null)
                {
                    pa.setRequirement(result.getRequirement());
                }

                addProfileAllocation(pa);
            }
        }
    }

    Set<SimpleResource> filterResources(Set<? extends SimpleResource> resourceSet)
    {
        // Returns a new set: the intersection of the resource selection with the given set, which
        // is left untouched.
        Set<SimpleResource> sel = new HashSet<SimpleResource>(resourceSelection.getResources());
        sel.retainAll(resourceSet);
        return sel;
    }

    @Override
    public boolean isTimeLine()
    {
        // Passed to TaskSelection when getTaskSelection builds it.
        return true;
    }

    @Override
    public SchedulingMode getMode()
    {
        return SchedulingMode.EARLY_START;
    }

    public QuantityCurve getEfficiencyCurve(SimpleResource resource)
    {
        return resourceEfficiencyCurveBuilder.getCurve(new SkillEfficiencyCurveComponents(resource));
    }

    /**
     * force la validation de l'allocation effectuée de la tache, et modifie toutes les allocations
     * déjà effectuée.
     * 
     * @param task
     *            parent a valider
     * @throws CoreException
     */
    public void validate(Task task) throws CoreException
    {
        // Each unique task under the given task is invalidated and then validated again from its
        // current allocation.
        for (UniqueTask subTask : NodeUtils.getChildren(task, false, UniqueTask.class))
        {
            subTask.invalidate();
            validate(subTask);
        }
    }

    private void validate(UniqueTask task) throws CoreException
    {
        // Only a COMPLETE allocation is turned into a TaskValidation, built over the result curve
        // profile and stored on the task. createProfileAllocation skips tasks that report
        // isValidated.
        if (getTaskAllocation(task).getStatus() != AllocationStatus.COMPLETE)
        {
            return;
        }

        TaskAllocation alloc = getTaskAllocation(task);
        TaskValidation ta =
            AllocationFactory.createTaskAllocation(alloc, getResultCurveProfile(), context);
        ta.setTask(alloc.getTask());
        ((UniqueTask) alloc.getTask()).setValidatedAllocation(ta);
    }

    public DiagnosisScheduler createDiagnosisScheduler(Question question)
    {
        // A valid question gets a DiagnosisScheduler with a diagnostic driver derived from this
        // one. An invalid question gets an AnsweredDiagnosisScheduler that already holds the
        // validation error as its answer. Both share this scheduler's context, config and session.
        QuestionValidationError error = question.validate(this);
        DiagnosisScheduler scheduler = null;

        if (error == QuestionValidationError.NO_ERROR)
        {
            scheduler =
                new DiagnosisScheduler(context, getConfig(), session, question,
                    SchedulerDriverFactory.createDiagnosticDriver(getDriver()));
        }
        else
        {
            scheduler =
                new AnsweredDiagnosisScheduler(context, getConfig(), session,
                    new InvalidQuestionAnswer(error), getDriver());
        }

        return scheduler;
    }

    @Override
    public int getPriority(UniqueTask task)
    {
        // In task-list mode the driver sets task priority; otherwise the inherited rule applies.
        if (getDriver().isTaskList())
        {
            return getDriver().getTaskPriority(task);
        }

        return super.getPriority(task);
    }

    @Override
    public ResourceSelection getResourceSelection()
    {
        return resourceSelection;
    }

    @Override
    public ResourceCostRatioCurveBuilder getResourceCostRatioCurveBuilder()
    {
        // Created on first use; clear() checks for null because it may never have been created.
        if (resourceCostRatioCurveBuilder == null)
        {
            resourceCostRatioCurveBuilder = new ResourceCostRatioCurveBuilder(this, true);
        }

        return resourceCostRatioCurveBuilder;
    }

    boolean isResourceInConfig(SimpleResource resource)
    {
        return resourceSelection.contains(resource);
    }

    @Override
    public SchedulingModel getModel()
    {
        if (model == null)
        {
            // Built once, from the task and resource selections and a context holding the
            // scheduling interval and this scheduler.
            model =
                new SchedulingModel(getTaskSelection(), getResourceSelection(),
                    new SchedulingContext(getConfig(), getProcessCurveStore(), getUnitConverter(),
                        getSchedulingInterval(), this));

            
        }
        return model;
    }

    @Override
    protected void check()
    {
        getOutputDataVault().check();
    }

    @Override
    public DetailedAllocationCurve<AbstractRequirement> getRequirementAllocationCurve(
        AllocationNature nature, CompositeCurveFilter filter)
    {
        // Aggregated on every call, unlike getAllocationCurve below, which caches its result.
        return super.getRequirementAllocationCurve(nature, filter).aggregate(aggregationProfile);
    }

   
    @Override
    public AllocationCurve getAllocationCurve(AllocationNature type, CompositeCurveFilter filter)
    {
        // The first request for a nature and filter stores the aggregated curve; later calls
        // return it until clear().
        if ( !outputAggregatedAllocationCurves.containsKey(type, filter))
        {
            AllocationCurve ac = super.getAllocationCurve(type, filter).aggregate(aggregationProfile);  
            outputAggregatedAllocationCurves.put(type, filter, ac);
        }

        return outputAggregatedAllocationCurves.get(type, filter);
    }

    @Override
    public TaskSelection getTaskSelection()
    {
        if (taskSelection == null)
        {
            // Built lazily, so it uses the scheduling interval and session current at the first
            // call.
            taskSelection =
                new TaskSelection(getConfig().getTaskSelection(), getSchedulingInterval(),
                    getSession(), false, isTimeLine());
        }
        return taskSelection;
    }

    @Override
    protected void storeResults()
    {
        // Nothing is stored for an unsuccessful run. Persistence, core and validation failures are
        // logged and not rethrown.
        if ( !isSuccess())
        {
            return;
        }
        try
        {
            Store.process(new ComplexStoreTransaction()
            {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException
                {
                    ResourceScheduler.this.storeResultsInPlanner();
                }
            });
        }
        catch (PersistenceException e)
        {
            logger.error("Exception", e);
        }
        catch (CoreException e)
        {
            logger.error("Exception", e);
        }
        catch (ValidationException e)
        {
            logger.error("Exception", e);
        }
    }

    public void storeResultsInPlanner() throws CoreException
    {
        // Only a Context can hold the planner. The session takes precedence over the context, and
        // any previous planner of the target is deleted before the new one is created.
        if ( !(getContext() instanceof Context))
        {
            return;
        }

        Schedulable target = getSession() != null ? getSession() : getContext();

        if (target.getPlanner() != null)
        {
            logger.info("deleting previous planner " + target.getPlanner());
            Deleter.delete(target.getPlanner());
        }

        Planner planner = ResultsFactory.createPlanner(target, getStartDate());

        planner.setDriver(getDriver());
        planner.setInputCurveProfile(getInputCurveProfile());
        planner.setOutputCurveProfile(getOutputCurveProfile());
        planner.setResultCurveProfile(getResultCurveProfile());

        // Creation of XML data containing the results
        logger.info("Creating tag");
        // The digester instance is set for the output version before the results tag is generated.
        DigesterContext.setCurrentInstance(new CompleteXMLReading(Version.OUTPUT_VERSION));
        DataGenerator dg = new DataGenerator();
        logger.info("Getting xml stream");

        PlannerResultsTag xmlTag = new PlannerResultsTag(this, true, true);
        byte[] xmlData = null;

        try
        {
            xmlData = dg.generateBytes(xmlTag);
        }
        catch (IOException e)
        {
            logger.error(e);
        }

        // If XML generation fails, the new planner keeps its profiles and driver but gets no
        // results or KPI values.
        if (xmlData == null)
        {
            return;
        }

        if (logger.isInfoEnabled())
        {
            logger.info(new StringBuilder("Content : \n").append(new String(xmlData)).toString());
        }

        logger.info(new StringBuilder("XML done [").append(xmlData.length).append(
            "], compressing it").toString());

        // Compress data
        ZipArchiver za = new ZipArchiver(null);
        // The XML is zipped as a single entry named "results", and the archive bytes become the
        // planner's results.
        Map<String, byte[]> map = new HashMap<String, byte[]>();
        map.put("results", xmlData);

        za.write(map);

        logger.info(new StringBuilder("Compression done [").append(za.getData().length).append("]")
            .toString());

        planner.setResults(za.getData());

        // Add the values of defined KPIs
        Map<String, String> contributedKPIs = getIndicatorProcessor().getContributedKPIs();
        planner.setKPIValues(contributedKPIs);
    }

    public void removeResults(Task task)
    {
        OutputDataVault outputDataVault = getOutputDataVault();
        // Removes results for the task and every Task below it from the output data vault.
        Set<Task> set = NodeUtils.getChildren(task, false, Task.class);
        outputDataVault.removeTasks(set);
    }

    public void injectTaskAllocation(TaskAllocation ta)
    {
        // Registers the allocation in the output data vault under its own task.
        getOutputDataVault().addTaskAllocation(ta.getTask(), ta);
    }

    /**
     * Supplies a one-element priority list. Resources missing from resourceSelectionMap,
     * composites included since its keys are simple resources, get 0; the rest get their option's
     * priority.
     */
    private class ResourcePriorityAccessor implements PriorityAccessor<AbstractResource>
    {

        @Override
        public List<Integer> getPriorities(AbstractResource node)
        {
            List<Integer> list = new ArrayList<Integer>(1);

            ResourceOption option = resourceSelectionMap.get(node);

            if (option == null)
            {
                list.add(0);
            }
            else
            {
                list.add(option.getPriority());
            }

            return list;
        }
    }
}
