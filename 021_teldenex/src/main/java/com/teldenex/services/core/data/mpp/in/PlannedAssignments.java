/*
 * Builds completed task allocations from an imported project's planned assignments and stores them
 * in the simulation through a new stored scheduler. execute does nothing unless results were
 * validated and assignments exist. It sizes a daily curve profile on the span of all assignment
 * days. Each milestone assignment becomes a single-date allocation, and each task assignment
 * becomes a daily profile allocation grouped per task. Negative quantities are then folded into
 * earlier days by processNegativeAllocations. The simulation's dates and scheduling interval are
 * set from the profile before the scheduler is built, filled and asked to validate each task.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.biz.data.mpp.MppAssignment;
import com.teldenex.biz.data.mpp.MppMilestoneAssignment;
import com.teldenex.biz.data.mpp.MppTaskAssignment;
import com.teldenex.biz.data.mpp.ProjectData;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.biz.planner.curve.CurveProfileManagerFactory;
import com.teldenex.commons.DataProvider;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.AbstractResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.SchedulerDriverFactory;
import com.teldenex.services.core.planner.StoredScheduler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Turns the planned assignments of an imported project into task allocations
 * held by the simulation's stored scheduler.
 */
class PlannedAssignments
{
    static void execute(ProjectData projectData,
            DataProvider<Map<Integer, ResourceSet>> resourceMappingProvider,
            DataProvider<Map<Integer, Task>> taskMappingProvider,
            Context simulation,
            boolean resultsValidated)
            throws Exception
    {
        if (!resultsValidated) {
            return;
        }

        //assigned resources
        Set<MppAssignment> plannedAssignments = projectData.getPlannedAssignments();
        if (plannedAssignments.isEmpty()) {
            return;
        }

        //determine curve period intervals
        DateTime start = null;
        DateTime end = null;
        // Widens start and end to the earliest day start and the latest day end over all
        // assignments, so the profile built below covers every assignment day.
        for (MppAssignment ma : plannedAssignments) {
            start = ToolKit.min(start, ma.getDay().getStart());
            end = ToolKit.max(end, ma.getDay().getEnd());
        }
        Interval interval = TimeUnit.DAY.getUnitInterval(new Interval(start, end));
        // Daily profile over that span; getIndexOfStart later maps each assignment's day to its
        // slot in it.
        CurveProfile profile = CurveProfileFactory.createCurveProfile(interval, TimeUnit.DAY);

        // Profile allocation ids are numbered from 0 in assignment order across all tasks, so each
        // one is unique within a single import.
        int paID = 0;
        Map<Task, TaskAllocation> taskAllocations = new HashMap<Task, TaskAllocation>();
        for (MppAssignment ma : plannedAssignments) {
            // A milestone gets all six dates set to its day's start; put replaces any allocation
            // already stored for the same task.
            if (ma instanceof MppMilestoneAssignment) {
                Task task = taskMappingProvider.getData().get(ma.getTask().getID());
                TaskAllocation ta = new TaskAllocation(task);
                ta.setStatus(AllocationStatus.COMPLETE);
                taskAllocations.put(task, ta);

                //milestone allocation
                DateTime date = ma.getDay().getStart();
                ta.setEarlyStartDate(date);
                ta.setStartDate(date);
                ta.setLateStartDate(date);
                ta.setEarlyEndDate(date);
                ta.setEndDate(date);
                ta.setLateEndDate(date);
            }

            else if (ma instanceof MppTaskAssignment) {
                Task task = taskMappingProvider.getData().get(ma.getTask().getID());
                SimpleResource res = (SimpleResource) resourceMappingProvider.getData().get(
                        ((MppTaskAssignment) ma).getResource().getID());

                // The first assignment of a task creates its COMPLETE allocation and later ones
                // reuse it, so each task ends with one allocation holding all its daily profile
                // allocations.
                if (!taskAllocations.containsKey(task)) {
                    TaskAllocation ta = new TaskAllocation(task);
                    ta.setStatus(AllocationStatus.COMPLETE);
                    taskAllocations.put(task, ta);
                }

                TaskAllocation ta = taskAllocations.get(task);
                ProfileAllocation pa = new ProfileAllocation();
                pa.setCashBalance(null);
                pa.setStartDate(ma.getDay().getStart());
                pa.setEndDate(ma.getDay().getEnd());
                pa.setId(paID++);
                pa.setProfileIndex(profile.getIndexOfStart(ma.getDay().getStart()));
                pa.setQuantity(ma.getQuantity());
                // Links the first requirement of the task whose resource profile lists this
                // resource, or null when none does.
                pa.setRequirement(findRequirement(task, res));
                pa.setResource(res);
                pa.setResourceEfficiency(1);
                pa.setTaskAllocation(ta);
                ta.addProfileAllocation(pa);
                pa.setTaskPositionStatus(TaskPositionStatus.FIRST);
                pa.setTaskQuality(1);
                pa.setTimestamp(System.nanoTime());

                //task allocations
                ta.setEarlyStartDate(ToolKit.min(ta.getEarlyStartDate(), pa.getStartDate()));
                ta.setStartDate(ToolKit.min(ta.getStartDate(), pa.getStartDate()));
                ta.setLateStartDate(ToolKit.min(ta.getLateStartDate(), pa.getStartDate()));
                ta.setEarlyEndDate(ToolKit.max(ta.getEarlyEndDate(), pa.getEndDate()));
                ta.setEndDate(ToolKit.max(ta.getEndDate(), pa.getEndDate()));
                ta.setLateEndDate(ToolKit.max(ta.getLateEndDate(), pa.getEndDate()));
            }
        }

        //process negative allocations
        for (TaskAllocation ta : taskAllocations.values()) {
            processNegativeAllocations(ta);
        }

        //create scheduler to store allocations
        simulation.getSchedulingConfig().setSchedulingInterval(profile.getInterval());
        simulation.setStartDate(profile.getInterval().getStart().toDateMidnight());
        simulation.setEndDate(profile.getInterval().getEnd().toDateMidnight());

        //setup simulation's stored scheduler
        CurveProfileManager manager = CurveProfileManagerFactory.createCurveProfileManager(profile);
        StoredScheduler scheduler = new StoredScheduler(
                simulation,
                simulation.getSchedulingConfig(),
                SchedulerDriverFactory.createResourceSchedulerDriver(TimeUnit.DAY, null, 0),
                manager);

        // The scheduler holds the allocations in a new set, separate from the map.
        scheduler.setContent(new HashSet<TaskAllocation>(taskAllocations.values()));
        simulation.setStoredScheduler(scheduler);

        // Validation runs per task only once the scheduler is attached to the simulation.
        for (Task task : taskAllocations.keySet()) {
            scheduler.validate(task);
        }
    }

    private static AbstractRequirement findRequirement(Task task, SimpleResource resource)
    {
        // Scans requirements in the task's own order; a requirement without a resource profile is
        // skipped.
        for (AbstractRequirement req : task.getRequirements()) {
            AbstractResourceRequiredProfile<? extends SimpleResource> rrp = req.getResourceRequiredProfile();
            if (rrp == null) {
                continue;
            }
            if (rrp.getResources().contains(resource)) {
                return req;
            }
        }
        return null;
    }

    /**
     * Adds each negative allocation to the allocation preceding it, then removes it,
     * pulling back the task's end dates when it was the last one.
     */
    private static void processNegativeAllocations(TaskAllocation ta)
    {
        Set<ProfileAllocation> npas = new HashSet<ProfileAllocation>();
        for (ProfileAllocation pa : ta.getProfileAllocations()) {
            if (pa.getQuantity() < 0) {
                npas.add(pa);
            }
        }
        if (npas.isEmpty()) {
            return;
        }
        for (ProfileAllocation npa : npas) {
            // The quantity is moved onto the allocation ending latest at or before the negative
            // one's start; with none, an IllegalStateException stops the import. Example: 8 on
            // Monday and -3 on Tuesday leave 5 on Monday.
            ProfileAllocation previousPA = getPreviousAllocation(ta, npa.getStartDate());
            if (previousPA == null) {
                throw new IllegalStateException("Negative allocation at start ???");
            }
            previousPA.setQuantity(previousPA.getQuantity() + npa.getQuantity());
            // When the negative day was the task's last, the end date moves back to that day's
            // start, and the late and early end dates follow only if they ended on the same
            // instant.
            if (npa.getEndDate().equals(ta.getEndDate())) {
                ta.setEndDate(npa.getStartDate());
                if (ta.getLateEndDate().equals(npa.getEndDate())) {
                    ta.setLateEndDate(npa.getStartDate());
                }
                if (ta.getEarlyEndDate().equals(npa.getEndDate())) {
                    ta.setEarlyEndDate(npa.getStartDate());
                }
            }
            // Unlinking both sides keeps the removed allocation from pointing back at the task.
            ta.removeProfileAllocation(npa);
            npa.setTaskAllocation(null);
        }
    }

    private static ProfileAllocation getPreviousAllocation(TaskAllocation ta, DateTime date)
    {
        // Among allocations ending no later than date, keeps the one with the latest end; on equal
        // ends the first one met wins, and null means none ends that early. A negative allocation
        // ending after its own start is never chosen for itself.
        ProfileAllocation previous = null;
        for (ProfileAllocation pa : ta.getProfileAllocations()) {
            if (!pa.getEndDate().isAfter(date)) {
                if (previous == null || previous.getEndDate().isBefore(pa.getEndDate())) {
                    previous = pa;
                }
            }
        }
        return previous;
    }
}
