/*
 * Indexes profile allocations under each model object they touch (tasks, resources, requirements
 * and skills) and answers filter queries from that index. addAllocation files each allocation into
 * a per-object ObjectFilterCache, which getCache creates on first access. filterAllocations then
 * combines those per-object sets using the composite filter's operator, and the curve and set
 * getters build their results from the combined set. Built curves and sets are memoized per
 * filter, and per allocation nature for detailed curves, in separate maps that clearCurves empties
 * while clear also drops the index. Rest allocations follow a parallel path whose curves use a
 * profile built from their own intervals.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.curve.AllocationCurve;
import com.teldenex.commons.curve.AllocationCurveFactory;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurveFactory;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.allocation.CurveFilter;
import com.teldenex.services.core.filter.allocation.CustomCurveFilter;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.Interval;

class FilterCache
{
    /**
     * One ObjectFilterCache per model object that has been indexed or looked up; getCache adds
     * entries lazily, so lookups alone can make this map grow.
     */
    private final Map<ModelObject, ObjectFilterCache> map;
    /**
     * Passed to each new ObjectFilterCache and used to scale quantities and snap intervals in the
     * unit-based curve.
     */
    private final TimeUnit unit;
    /**
     * Memoized composite-filter curves for getAllocationCurve(filter, rest), filled only when rest
     * is false.
     */
    private final Map<CompositeCurveFilter, AllocationCurve> curves;
    /**
     * Memoized composite-filter load curves for the four-argument getAllocationCurve, keyed by the
     * filter alone.
     */
    private final Map<CompositeCurveFilter, com.teldenex.commons.curve.smart.AllocationCurve> simpleCurves;
    /**
     * This map and the next two are keyed by nature and filter but not by profile, so the profile
     * given on the first call for a key fixes the cached curve.
     */
    private final DoubleKeyMap<AllocationNature, CompositeCurveFilter, DetailedAllocationCurve<SimpleResource>> taskAllocationCurves;
    private final DoubleKeyMap<AllocationNature, CompositeCurveFilter, DetailedAllocationCurve<Task>> resourceAllocationCurves;
    private final DoubleKeyMap<AllocationNature, CompositeCurveFilter, DetailedAllocationCurve<AbstractRequirement>> requirementAllocationCurves;
    private final Map<CompositeCurveFilter, com.teldenex.commons.curve.smart.AllocationCurve> restAllocationCurves;
    /**
     * Memoized results of filterAllocations for non-empty filters; the empty filter is never
     * stored here.
     */
    private final Map<CompositeCurveFilter, Set<ProfileAllocation>> filteredProfileAllocations;

    FilterCache(TimeUnit unit) 
    {
        this.unit = unit;
        this.map = new HashMap<ModelObject, ObjectFilterCache>();
        this.curves = new HashMap<CompositeCurveFilter, AllocationCurve>();
        this.simpleCurves = new HashMap<CompositeCurveFilter, com.teldenex.commons.curve.smart.AllocationCurve>();
        this.taskAllocationCurves = new DoubleKeyMap<AllocationNature, CompositeCurveFilter, DetailedAllocationCurve<SimpleResource>>();
        this.resourceAllocationCurves = new DoubleKeyMap<AllocationNature, CompositeCurveFilter, DetailedAllocationCurve<Task>>();
        this.requirementAllocationCurves = new DoubleKeyMap<AllocationNature, CompositeCurveFilter, DetailedAllocationCurve<AbstractRequirement>>();
        this.restAllocationCurves = new HashMap<CompositeCurveFilter, com.teldenex.commons.curve.smart.AllocationCurve>();
        this.filteredProfileAllocations = new HashMap<CompositeCurveFilter, Set<ProfileAllocation>>();
    }

    /**
     * Never returns null: an empty cache is created and stored when the object has none yet.
     */
    private ObjectFilterCache getCache(final ModelObject object) 
    {
        if (!map.containsKey(object)) 
        {
            map.put(object, new ObjectFilterCache(unit));
        }
        return map.get(object);
    }

    /**
     * Files the allocation under every object it concerns. These are each task on the NodeUtils
     * path of its task, the path of its resource or else the resources listed by a resource-typed
     * requirement, the requirement itself, and the path of every skill involved. Memoized curves
     * and sets are left untouched, so results requested before this call keep their old values
     * until clearCurves or removeAllocations runs.
     */
    void addAllocation(final ProfileAllocation allocation, final boolean rest, boolean ideal) 
    {
        for (Task t : NodeUtils.getPath(allocation.getTaskAllocation().getTask())) 
        {
            // Only task caches receive the rest and ideal flags; the other buckets take the
            // allocation alone.
            getCache(t).addAllocation(allocation, rest, ideal);
        }
        if (allocation.getResource() != null) 
        {
            for (AbstractResource r : NodeUtils.getPath(allocation.getResource())) 
            {
                getCache(r).addAllocation(allocation);
            }
        } 
        else if ((allocation.getRequirement() != null) 
                && (allocation.getRequirement().getRequiredProfileType() == AbstractRequirement.RequiredProfileType.RESOURCES)) 
        {
            // With no assigned resource, a resource-typed requirement files the allocation under
            // each listed resource directly, without walking their paths.
            for (SimpleResource resource : ((ResourceRequiredProfile) allocation.getRequirement().getRequiredProfile()).getResources()) 
            {
                getCache(resource).addAllocation(allocation);
            }
        }
        if (allocation.getRequirement() != null) 
        {
            getCache(allocation.getRequirement()).addAllocation(allocation);
        }
        Set<Skill> skills;
        // Skill-typed requirements give their full required skill set; otherwise the task's used
        // skills are indexed, which also covers allocations with no requirement.
        if ((allocation.getRequirement() != null) 
                && (allocation.getRequirement().getRequiredProfileType() == AbstractRequirement.RequiredProfileType.SKILLS)) 
        {
            skills = ((SkillRequiredProfile) allocation.getRequirement().getRequiredProfile()).getAllRequiredSkills();
        }
        else 
        {
            skills = allocation.getTaskAllocation().getTask().getUsedSkills();
        }
        for (Skill skill : skills) 
        {
            for (AbstractSkill s : NodeUtils.getPath(skill)) 
            {
                getCache(s).addAllocation(allocation);
            }
        }
    }

    /**
     * Empties the index as well as every memo, unlike clearCurves, which keeps the index.
     */
    void clear() 
    {
        this.map.clear();
        this.simpleCurves.clear();
        this.taskAllocationCurves.clear();
        this.resourceAllocationCurves.clear();
        this.curves.clear();
        this.restAllocationCurves.clear();
        this.requirementAllocationCurves.clear();
        this.filteredProfileAllocations.clear();
    }

    /**
     * Removes the allocations from every bucket and drops the memoized results.
     */
    void removeAllocations(final Collection<ProfileAllocation> allocations) 
    {
        for (ObjectFilterCache cache : map.values()) 
        {
            cache.removeAllocations(allocations);
        }
        clearCurves();
    }

    /**
     * Drops the memoized curves and allocation sets but keeps the index, so they are computed
     * again from the allocations on the next request.
     */
    void clearCurves() 
    {
        this.simpleCurves.clear();
        this.taskAllocationCurves.clear();
        this.resourceAllocationCurves.clear();
        this.curves.clear();
        this.restAllocationCurves.clear();
        this.requirementAllocationCurves.clear();
        this.filteredProfileAllocations.clear();
    }

    /**
     * Memoized per filter only, with no nature or profile in the key; createRestAllocationCurve
     * takes quantities as TASK nature and builds the profile from the allocations' own intervals.
     */
    com.teldenex.commons.curve.smart.AllocationCurve getRestAllocationCurve(final CompositeCurveFilter filter) 
    {
        if (!restAllocationCurves.containsKey(filter)) 
        {
            restAllocationCurves.put(filter, createRestAllocationCurve(filterRestAllocations(filter)));
        }
        return restAllocationCurves.get(filter);
    }

    /**
     * Each slot of the result breaks the load at that profile index down by resource.
     */
    DetailedAllocationCurve<SimpleResource> getTaskAllocationCurve(AllocationNature nature, final CompositeCurveFilter filter, final CurveProfile profile) 
    {
        if (!taskAllocationCurves.containsKey(nature, filter)) 
        {
            taskAllocationCurves.put(nature, filter, createTaskAllocationCurve(nature, filterAllocations(filter), profile));
        }
        return taskAllocationCurves.get(nature, filter);
    }

    /**
     * Same memoization as getTaskAllocationCurve, but each slot breaks the load down by task.
     */
    DetailedAllocationCurve<Task> getResourceAllocationCurve(final AllocationNature nature, final CompositeCurveFilter filter, final CurveProfile profile) 
    {
        if (!resourceAllocationCurves.containsKey(nature, filter)) 
        {
            resourceAllocationCurves.put(nature, filter, createResourceAllocationCurve(nature, filterAllocations(filter), profile));
        }
        return resourceAllocationCurves.get(nature, filter);
    }

    /**
     * Same memoization again, with each slot broken down by requirement.
     */
    DetailedAllocationCurve<AbstractRequirement> getRequirementAllocationCurve(final AllocationNature nature, final CompositeCurveFilter filter, final CurveProfile profile) 
    {
        if (!requirementAllocationCurves.containsKey(nature, filter)) 
        {
            requirementAllocationCurves.put(nature, filter, createDetailedRequirementAllocationCurve(nature, filterAllocations(filter), profile));
        }
        return requirementAllocationCurves.get(nature, filter);
    }

    /**
     * True when any object named by the filter has at least one indexed allocation. The operator
     * is not considered, and a filter with no entries gives false. Each lookup goes through
     * getCache, so unseen objects get empty entries.
     */
    boolean isAllocation(CompositeCurveFilter filter) 
    {
        for (CurveFilter cf : filter.getFilters()) 
        {
            if (!getCache(cf.getFilter()).isEmpty()) 
            {
                return true;
            }
        }
        return false;
    }

    com.teldenex.commons.curve.smart.AllocationCurve getAllocationCurve(final AllocationNature type, final CompositeCurveFilter filter, final boolean rest, final CurveProfile profile) 
    {
        List<CurveFilter> filters = filter.getFilters();
        // A single-entry filter delegates to that object's cache, which applies rest and profile
        // itself.
        if (filters.size() == 1) 
        {
            return getCache(filters.get(0).getFilter()).getAllocationCurve(type, rest, profile);
        }
        // Composite filters are memoized by filter alone and built from filterAllocations. The
        // type and profile of the first call therefore fix the curve, and rest plays no part on
        // this path.
        if (!simpleCurves.containsKey(filter)) 
        {
            com.teldenex.commons.curve.smart.AllocationCurve curve = createAllocationCurve(type, filterAllocations(filter), profile);
            simpleCurves.put(filter, curve);
        }
        return simpleCurves.get(filter);
    }

    /**
     * Same split as above: a single filter delegates, and composite filters are memoized per
     * filter, except rest curves, which are built on each call.
     */
    com.teldenex.commons.curve.AllocationCurve getAllocationCurve(final CompositeCurveFilter filter, final boolean rest) 
    {
        List<CurveFilter> filters = filter.getFilters();
        if (filters.size() == 1) 
        {
            return getCache(filters.get(0).getFilter()).getAllocationCurve(rest);
        }
        if (rest) 
        {
            return createAllocationCurve(filterRestAllocations(filter));
        }
        if (!curves.containsKey(filter)) 
        {
            com.teldenex.commons.curve.AllocationCurve curve = createAllocationCurve(filterAllocations(filter));
            curves.put(filter, curve);
        }
        return curves.get(filter);
    }

    private com.teldenex.commons.curve.AllocationCurve createAllocationCurve(final Set<ProfileAllocation> set) 
    {
        // Starts from an empty curve and sums one curve per allocation into it, taking each new
        // total from the return value of add.
        com.teldenex.commons.curve.AllocationCurve ac = new AllocationCurveFactory().createEmptyAllocationCurve(unit);
        for (ProfileAllocation pa : set) 
        {
            long qtt = pa.getQuantity();
            // A zero quantity is plotted as 1, so the allocation still shows on the curve.
            if (qtt == 0) 
            {
                qtt = 1;
            } 
            else 
            {
                // Otherwise the quantity becomes a rate per unit. With unit length L and an
                // interval of 2L, ratio is 2 and a quantity of 120 becomes 60. The long cast
                // truncates, so 100 over 3L gives 33.
                double ratio = ((double) pa.getInterval().toDurationMillis()) / (unit.length());
                qtt = (long) (qtt / ratio);
            }
            // unit.getUnitInterval snaps the allocation interval both for the curve's extent and
            // for the span the quantity is added over.
            com.teldenex.commons.curve.AllocationCurve acu = new AllocationCurveFactory().createAllocationCurve(unit.getUnitInterval(pa.getInterval()), unit);
            acu = acu.addInterval(unit.getUnitInterval(pa.getInterval()), qtt);
            ac = ac.add(acu);
        }
        return ac;
    }

    private com.teldenex.commons.curve.smart.AllocationCurve createAllocationCurve(final AllocationNature type, final Set<ProfileAllocation> set, final CurveProfile profile) 
    {
        // Each allocation adds its quantity for the given nature at its own profile index, with
        // zero counted as 1, so allocations sharing an index accumulate.
        com.teldenex.commons.curve.smart.AllocationCurve ac = new com.teldenex.commons.curve.smart.AllocationCurveFactory().createEmptySimpleLoadCurve(profile);
        for (ProfileAllocation pa : set) 
        {
            long qtt = pa.getQuantity(type);
            if (qtt == 0) 
            {
                qtt = 1;
            }
            ac.plus(pa.getProfileIndex(), qtt);
        }
        return ac;
    }

    private DetailedAllocationCurve<SimpleResource> createTaskAllocationCurve(AllocationNature nature, final Set<ProfileAllocation> set, final CurveProfile profile) 
    {
        DetailedAllocationCurve<SimpleResource> dac = DetailedAllocationCurveFactory.createDetailedAllocationCurve(profile, new DetailedAllocation<SimpleResource>());
        for (ProfileAllocation pa : set) 
        {
            // The value at the index is cloned, extended with this resource's quantity, then
            // stored back with setValueAt instead of being changed in place.
            DetailedAllocation<SimpleResource> da = dac.getValueAt(pa.getProfileIndex()).clone();
            da.addAllocation(pa.getResource(), new Allocation(pa.getQuantity(nature)));
            dac.setValueAt(pa.getProfileIndex(), da);
        }
        return dac;
    }

    private DetailedAllocationCurve<Task> createResourceAllocationCurve(AllocationNature nature, final Set<ProfileAllocation> set, final CurveProfile profile) 
    {
        DetailedAllocationCurve<Task> dac = DetailedAllocationCurveFactory.createDetailedAllocationCurve(profile, new DetailedAllocation<Task>());
        for (ProfileAllocation pa : set) 
        {
            // Same clone-and-store step, keyed by the allocation's task.
            DetailedAllocation<Task> da = dac.getValueAt(pa.getProfileIndex()).clone();
            da.addAllocation(pa.getTaskAllocation().getTask(), new Allocation(pa.getQuantity(nature)));
            dac.setValueAt(pa.getProfileIndex(), da);
        }
        return dac;
    }

    private DetailedAllocationCurve<AbstractRequirement> createDetailedRequirementAllocationCurve(final AllocationNature nature, final Set<ProfileAllocation> set, final CurveProfile profile) 
    {
        DetailedAllocationCurve<AbstractRequirement> dac = DetailedAllocationCurveFactory.createDetailedAllocationCurve(profile, new DetailedAllocation<AbstractRequirement>());
        for (ProfileAllocation pa : set) 
        {
            // Same clone-and-store step, keyed by the allocation's requirement.
            DetailedAllocation<AbstractRequirement> da = dac.getValueAt(pa.getProfileIndex()).clone();
            da.addAllocation(pa.getRequirement(), new Allocation(pa.getQuantity(nature)));
            dac.setValueAt(pa.getProfileIndex(), da);
        }
        return dac;
    }

    /**
     * An empty filter returns every SimpleResource with a non-empty cache, which includes
     * resources indexed through resource-typed requirements. Otherwise only the assigned resource
     * of each filtered allocation is collected.
     */
    Set<SimpleResource> getAllocatedResources(final CompositeCurveFilter filter) 
    {
        if (filter.size() == 0) 
        {
            return getAllocated(SimpleResource.class);
        }
        Set<SimpleResource> set = new HashSet<SimpleResource>();
        for (ProfileAllocation pa : filterAllocations(filter)) 
        {
            set.add(pa.getResource());
        }
        return set;
    }

    /**
     * Same empty-filter shortcut; for a real filter, the union of each filtered allocation's
     * required resources is returned.
     */
    Set<SimpleResource>getAllocatedRequiredResources(final CompositeCurveFilter filter) 
    {
        if (filter.size() == 0) 
        {
            return getAllocated(SimpleResource.class);
        }
        Set<SimpleResource> set = new HashSet<SimpleResource>();
        for (ProfileAllocation pa : filterAllocations(filter)) 
        {
            set.addAll(pa.getRequiredResources());
        }
        return set;
    }

    /**
     * Both paths return only SingleTask instances, so other tasks indexed through task paths are
     * left out.
     */
    Set<SingleTask> getAllocatedTasks(CompositeCurveFilter filter) 
    {
        if (filter.size() == 0) 
        {
            return getAllocated(SingleTask.class);
        }
        Set<SingleTask> set = new HashSet<SingleTask>();
        for (ProfileAllocation pa : filterAllocations(filter)) 
        {
            Task t = pa.getTaskAllocation().getTask();
            if (t instanceof SingleTask) 
            {
                set.add((SingleTask) t);
            }
        }
        return set;
    }

    /**
     * With a filter, only skills from skill-typed requirements are collected. The empty-filter
     * shortcut returns every indexed Skill, including those filed from a task's used skills.
     */
    Set<Skill> getAllocatedSkills(CompositeCurveFilter filter) 
    {
        if (filter.size() == 0) 
        {
            return getAllocated(Skill.class);
        }
        Set<Skill> set = new HashSet<>();
        for (ProfileAllocation pa : filterAllocations(filter)) 
        {
            if ((pa.getRequirement() != null) 
                    && (pa.getRequirement().getRequiredProfileType() == AbstractRequirement.RequiredProfileType.SKILLS)) 
            {
                set.addAll(((SkillRequiredProfile) pa.getRequirement().getRequiredProfile()).getAllRequiredSkills());
            }
        }
        return set;
    }

    /**
     * Starts from the first entry's allocations and folds each later entry in with the composite's
     * operator. For example, [task A, resource R] with AND keeps allocations filed under both A
     * and R, while OR keeps those filed under either.
     */
    Set<ProfileAllocation> filterAllocations(final CompositeCurveFilter filter) 
    {
        if (!filteredProfileAllocations.containsKey(filter)) 
        {
            List<CurveFilter> cfs = filter.getFilters();
            // An empty filter returns the union of all indexed allocations, rebuilt on each call
            // because this branch returns before anything is stored.
            if (cfs.isEmpty()) 
            {
                Set<ProfileAllocation> allocs = new HashSet<ProfileAllocation>();
                for (ObjectFilterCache cache : map.values()) 
                {
                    allocs.addAll(cache.getAllocations());
                }
                return allocs;
            }
            // Copied into a new set so that retainAll and addAll below never change the list held
            // by the object cache; this set is also what gets memoized.
            Set<ProfileAllocation> allocs = new HashSet<ProfileAllocation>(getCache(cfs.get(0).getFilter()).getAllocations());
            for (int i=1;i<cfs.size();i++) 
            {
                CurveFilter cf = cfs.get(i);
                // A custom filter is applied as a predicate to each allocation under AND, rather
                // than looked up in the index.
                if (cf instanceof CustomCurveFilter) 
                {
                    // With no operator, later entries leave the set unchanged, so the result is
                    // just the first entry's allocations.
                    if (filter.getOperator() == null) 
                    {}
                    else 
                    {
                        switch (filter.getOperator()) 
                        {
                            case AND:
                                Set<ProfileAllocation> paOK = new HashSet<ProfileAllocation>();
                                for (ProfileAllocation pa : allocs) 
                                {
                                    if (cf.filter(pa)) 
                                    {
                                        paOK.add(pa);
                                    }
                                }
                                allocs = paOK;
                                break;
                            case OR:
                                throw new UnsupportedOperationException("Not yet implemented");
                        }
                    }
                } 
                else 
                {
                    List<ProfileAllocation> list = getCache(cf.getFilter()).getAllocations();
                    if (filter.getOperator() == null) 
                    {}
                    else 
                    {
                        switch (filter.getOperator()) 
                        {
                            case AND:
                                allocs.retainAll(list);
                                break;
                            case OR:
                                allocs.addAll(list);
                                break;
                        }
                    }
                }
            }
            filteredProfileAllocations.put(filter, allocs);
        }
        return filteredProfileAllocations.get(filter);
    }

    /**
     * Same combination over rest allocations, but not memoized and without custom-filter
     * predicates. The loop visits the first entry again, which changes nothing under AND or OR
     * because its allocations are already in the set.
     */
    Set<ProfileAllocation> filterRestAllocations(final CompositeCurveFilter filter) 
    {
        List<CurveFilter> cfs = filter.getFilters();
        if (cfs.isEmpty()) 
        {
            Set<ProfileAllocation> allocs = new HashSet<ProfileAllocation>();
            for (ObjectFilterCache cache : map.values()) 
            {
                allocs.addAll(cache.getRestAllocations());
            }
            return allocs;
        }
        Set<ProfileAllocation> allocs = new HashSet<ProfileAllocation>(getCache(cfs.get(0).getFilter()).getRestAllocations());
        for (CurveFilter cf : cfs) 
        {
            List<ProfileAllocation> list = getCache(cf.getFilter()).getRestAllocations();
            if (filter.getOperator() == null) 
            {}
            else 
            {
                switch (filter.getOperator()) 
                {
                    case AND:
                        allocs.retainAll(list);
                        break;
                    case OR:
                        allocs.addAll(list);
                        break;
                }
            }
        }
        return allocs;
    }

    /**
     * Collects the keys of the given class whose cache holds allocations, so empty entries created
     * by lookups alone are skipped; the unchecked cast follows from the isInstance test.
     */
    private <E extends ModelObject> Set<E> getAllocated(Class<E> klass) 
    {
        Set<E> set = new HashSet<E>();
        for (Map.Entry<ModelObject, ObjectFilterCache> entry : map.entrySet()) 
        {
            if (klass.isInstance(entry.getKey()) 
                    && !entry.getValue().isEmpty()) 
            {
                set.add((E) entry.getKey());
            }
        }
        return set;
    }

    /**
     * Builds its own profile from the distinct allocation intervals via ToolKit.getIntervalsList,
     * so every allocation interval has a slot to look up.
     */
    private com.teldenex.commons.curve.smart.AllocationCurve createRestAllocationCurve(final Set<ProfileAllocation> list) 
    {
        Set<Interval> set = new HashSet<Interval>();
        for (ProfileAllocation pa : list) 
        {
            set.add(pa.getInterval());
        }

        List<Interval> intervals = ToolKit.getIntervalsList(set);
        CurveProfile profile = CurveProfileFactory.createSimpleCurveProfile(intervals);

        com.teldenex.commons.curve.smart.AllocationCurve rac = new com.teldenex.commons.curve.smart.AllocationCurveFactory().createEmptySimpleLoadCurve(profile);
        for (ProfileAllocation pa : list) 
        {
            // Quantities use the TASK nature with zero counted as 1; two allocations on one
            // interval with quantities 3 and 0 put 4 in that slot.
            long qtt = pa.getQuantity(AllocationNature.TASK);
            if (qtt == 0) 
            {
                qtt = 1;
            }
            int index = profile.getIndexOf(pa.getInterval());
            rac.plus(index, qtt);
        }
        return rac;
    }
}
