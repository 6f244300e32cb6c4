/*
 * Wraps an IDiagnosticResult whose entries are string ids and resolves them to model objects
 * through the scheduler passed to each call. Predecessor ids that name fictitious tasks are
 * replaced by the end-to-start source tasks of their parent. Requirement ids go through the
 * profile model object to its requirement. Assignments become AllocationInfo objects with
 * quantities in core units. The wrapped result is the only state, so every call reads it again.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.processes.facade.diagnostic.Diagnostic;
import com.teldenex.processes.facade.diagnostic.IDiagnosticAssignment;
import com.teldenex.processes.facade.diagnostic.IDiagnosticResult;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProcessesDiagnosisResult {
    private final IDiagnosticResult result;

    ProcessesDiagnosisResult(IDiagnosticResult result) {
        this.result = result;
    }

    Diagnostic getResult() {
        return this.result.getResult();
    }

    /**
     * Shares the predecessor resolution with getLatePredecessors; only the id list differs.
     */
    List<Task> getPartiallyCompletedPredecessors(ITaskScheduler scheduler) {
        return getPredecessorsList(result.getListTaskPartially(), scheduler);
    }

    List<Task> getLatePredecessors(ITaskScheduler scheduler) {
        return getPredecessorsList(result.getListTaskTooLate(), scheduler);
    }

    /**
     * Shares requirement resolution with getNullCapacityResourceRequirements; only the id list
     * differs.
     */
    List<AbstractRequirement> getUnavailableResourceRequirements(TaskScheduler scheduler) {
        return getRequirementList(result.getListNecessaryNoAvailable(), scheduler);
    }

    List<AbstractRequirement> getNullCapacityResourceRequirements(TaskScheduler scheduler) {
        return getRequirementList(result.getListNecessaryNoCapacity(), scheduler);
    }

    /**
     * A task diagnosis has no main profile: the working tasks are those that the resources the task
     * could use work on, each once.
     */
    List<SingleTask> getWorkingTasks(TaskScheduler scheduler) {
        List<SingleTask> tasks = new ArrayList<SingleTask>();
        // The result's available main-profile entries are resource ids, each expanded into that
        // resource's tasks.
        for( String resourceId : result.getMainTaskProfileAvailable() ) {
            for( SingleTask task : getTasks(resourceId, scheduler) ) {
                // The contains check drops repeats while keeping first-seen order: resources with
                // tasks [t1, t2] and [t2, t3] give [t1, t2, t3].
                if( !tasks.contains(task) ) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }

    List<SingleTask> getTasks(String resourceID, TaskScheduler scheduler) {
        // A resource's assignments are keyed by task id; the output keeps the result's sorted
        // order.
        List<IDiagnosticAssignment> assignments = result.getSortedListProfileAvailableAssignment(resourceID);
        List<SingleTask> list = new ArrayList<SingleTask>(assignments.size());

        for( IDiagnosticAssignment ida : assignments ) {
            // The cast throws ClassCastException if the model maps the id to a task that is not a
            // SingleTask.
            SingleTask st = (SingleTask)scheduler.getModel().getTasks().getMO(ida.getId());
            list.add(st);
        }

        return list;
    }

    Map<AbstractRequirement, List<SimpleResource>> getRequirementResources(ResourceScheduler scheduler) {
        Map<AbstractRequirement, List<SimpleResource>> map = new HashMap<AbstractRequirement, List<SimpleResource>>();

        // Each key is a profile id and its value is the ids of resources available for that
        // profile.
        for( Map.Entry<String, List<String>> entry : result.getTaskProfileAvailable().entrySet() ) {
            String reqId = entry.getKey();
            AbstractRequirement req = scheduler.getModel().getProfiles().getMO(reqId).getRequirement();
            // A fresh list is put per key; if two profile ids resolve to the same requirement, the
            // later put replaces the earlier list.
            map.put(req, new ArrayList<SimpleResource>(entry.getValue().size()));

            for( String resourceId : entry.getValue() ) {
                map.get(req).add(scheduler.getModel().getResources().getMO(resourceId));
            }
        }

        return map;
    }

    /**
     * Key : SingleTask, the task working with the resource.
     * Value : Associated AllocationInfo
     */
    Map<SingleTask, AllocationInfo> getResourceInfos(String resourceId, UnitConverter uc, TaskScheduler scheduler) {
        // Assignment ids of this resource are task ids; if a task occurs twice, the later
        // assignment's info wins in the map.
        List<IDiagnosticAssignment> assignments = result.getSortedListProfileAvailableAssignment(resourceId);
        Map<SingleTask, AllocationInfo> map = new HashMap<SingleTask, AllocationInfo>();

        for( IDiagnosticAssignment ida : assignments ) {
            SingleTask st = (SingleTask)scheduler.getModel().getTasks().getMO(ida.getId());
            map.put(st, createAllocationInfo(ida, uc));
        }


        return map;
    }

    /**
     * Key : SimpleResource, that work on the task.
     * Value : Associated AllocationInfo
     */
    Map<SimpleResource, AllocationInfo> getTaskInfos(UnitConverter uc, ResourceScheduler scheduler) {
        // The task's own assignments are keyed by resource id, the reverse of a resource's
        // assignments.
        List<IDiagnosticAssignment> assignments = result.getSortedTaskAssignment();
        Map<SimpleResource, AllocationInfo> map = new HashMap<SimpleResource, AllocationInfo>();

        for( IDiagnosticAssignment ida : assignments ) {
            SimpleResource st = scheduler.getModel().getResources().getMO(ida.getId());
            map.put(st, createAllocationInfo(ida, uc));
        }

        return map;
    }


    /**
     * Copies effectiveness and quality as they are. Both quantities are narrowed to long and then
     * converted from process units into core units.
     */
    private AllocationInfo createAllocationInfo(IDiagnosticAssignment assignment, UnitConverter uc) {
        AllocationInfo ai = new AllocationInfo();

        ai.setResourceEfficiency(assignment.getEffectivenessProfile());
        ai.setTaskQuality(assignment.getTaskQuality());
        ai.setResourceQuantity(uc.toCoreQuantity((long)assignment.getQtyUsedProfile()));
        ai.setTaskQuantity(uc.toCoreQuantity((long)assignment.getQtyTaskDone()));

        return ai;
    }

    /**
     * The keys of getTaskProfileAvailable() are the scheduler's ids of the profiles that the task
     * requires, not the model's ids. The list may hold duplicates and may include the task itself.
     */
    List<SingleTask> getOtherTaskUsedByResources(SingleTask task, TaskScheduler scheduler) {
        // Appends every assignment of every resource available for each requirement, in
        // requirement order, then resource order, then sorted assignment order.
        List<SingleTask> list = new LinkedList<SingleTask>();
        Map<String, List<String>> map = result.getTaskProfileAvailable();

        for( Requirement req : task.getRequirements() ) {
            for( String resourceId : map.get(scheduler.getModel().getProfiles().getSOId(req.getRequiredProfile())) ) {
                List<IDiagnosticAssignment> assignments = result.getSortedListProfileAvailableAssignment(resourceId);
                for( IDiagnosticAssignment ida : assignments ) {
                    // As in getTasks, the assignment ids of a resource are task ids.
                    SingleTask st = (SingleTask)scheduler.getModel().getTasks().getMO(ida.getId());

                    list.add(st);
                }
            }
        }

        return list;
    }

    private List<Task> getPredecessorsList(List<String> ids, ITaskScheduler scheduler) {
        List<Task> tasks = new ArrayList<Task>(ids.size());

        for( String id : ids ) {
            // Predecessor ids are looked up as model tasks in the scheduler.
            UniqueTask task = scheduler.getModel().getTasks().getMO(id);
            // An id the model cannot resolve aborts the whole list with an IllegalStateException
            // naming that id.
            if( task == null ) {
                throw new IllegalStateException("Scheduler does not have a task with id : " + id);
            } else if( task instanceof FictitiousTask ) {
                Set<TaskConstraintLink> links = ((FictitiousTask)task).getParent().getDestLinks();
                for( TaskConstraintLink link : links ) {
                    if( link.getPrecedenceType() == TaskLink.END_TO_START ) {
                        tasks.add(link.getSourceTask());
                    }
                }
            } else {
                // Because fictitious ids can add several tasks or none, the output length can
                // differ from the id count.
                tasks.add(task);
            }
        }

        return tasks;
    }

    private List<AbstractRequirement> getRequirementList(List<String> ids, TaskScheduler scheduler) {
        List<AbstractRequirement> requirements = new ArrayList<AbstractRequirement>(ids.size());

        for( String id : ids ) {
            // Each id names a profile in the scheduler's model, and its requirement is what gets
            // listed.
            AbstractRequirement req = scheduler.getModel().getProfiles().getMO(id).getRequirement();
            requirements.add(req);
        }

        return requirements;
    }

    /**
     * Pairs a single task with an Allocation; both fields are set once in the constructor.
     */
    static class TaskAssigment {
        final SingleTask task;
        final Allocation alloc;

        TaskAssigment(SingleTask st, Allocation a) {
            task = st;
            alloc = a;
        }
    }
}
