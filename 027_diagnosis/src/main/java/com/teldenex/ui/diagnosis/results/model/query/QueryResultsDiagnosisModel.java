/*
 * Collects, once at construction, the single tasks and resource sets found in the last planner of
 * a context, walking down through any other tasks and resources to reach them. Views read the two
 * lists sorted and can test whether a task or resource is among them. The lists are fixed at
 * construction, while the planner, and so the start and end dates and the planner test in the
 * membership checks, is looked up again from the context on each call.
 */
package com.teldenex.ui.diagnosis.results.model.query;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.results.controller.query.ResourceComparator;
import com.teldenex.ui.diagnosis.results.controller.query.TaskComparator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * This class contains the necessary objects and attributes to build a GUI to
 * show the questions query part of the diagnosis composite
 * 
 * 
 * 
 */
public class QueryResultsDiagnosisModel {

    /**
     * Kept for the life of the model; every planner lookup goes through it, so it must be assigned
     * before the constructor looks up the planner.
     */
    private final Context context;

    /**
     * Single tasks found at construction; not null once the constructor has run, and empty when
     * there was no planner or no single task.
     */
    private List<Task> singletasksList;

    /**
     * Resource sets found at construction; not null once the constructor has run, and empty when
     * there was no planner or no resource set.
     */
    private List<Resource> resourceSetList;

    /**
     * Set true only when the constructor found a planner; otherwise it stays false and both lists
     * stay empty.
     */
    private boolean isValid;

    /**
     * Depth-first walk: a ResourceSet is added and its children are not visited, while any other
     * resource is replaced by its planner children. For example, a plain resource A with children
     * [set S1, plain B], where B has the child set S2, adds S1 and then S2. A set reachable by two
     * paths is added twice.
     */
    private void fillResourceSetList(List<Resource> resources, ResourcePlanner rp) {
        if (resources != null) {
            for (Resource res : resources) {
                if (res instanceof ResourceSet) {
                    resourceSetList.add(res);
                } else {
                    List<Resource> children = rp.getChildren(res);
                    if (children != null) {
                        fillResourceSetList(children, rp);
                    }
                }
            }
        }
    }

    /**
     * Same walk for tasks: a SingleTask is added as is, and any other task is replaced by its
     * planner children, to any depth.
     */
    private void fillSingletasksList(List<Task> tasks, ResourcePlanner rp) {
        if (tasks != null) {
            for (Task task : tasks) {
                if (task instanceof SingleTask) {
                    singletasksList.add(task);
                } else {
                    List<Task> children = rp.getChildren(task);
                    if (children != null) {
                        fillSingletasksList(children, rp);
                    }
                }
            }
        }
    }

    /**
     * Runs first in the constructor, so the fill methods and the has and is methods always find
     * non-null lists.
     */
    private void initList() {
        singletasksList = new LinkedList<Task>();
        resourceSetList = new LinkedList<Resource>();
    }

    private Interval getSchedulingInterval() {
        ResourcePlanner rp = getResourcesPlanner();
        if (rp != null) {
            return rp.getSchedulingInterval();
        }
        return null;
    }

    private ResourcePlanner getResourcesPlanner() {
        if (context != null) {
            return context.getLastPlanner();
        }
        return null;
    }

    public QueryResultsDiagnosisModel(Context workingContext) {
        initList();
        context = workingContext;
        // We extract only ResourceSet and SingleTask
        ResourcePlanner rp = getResourcesPlanner();
        // Without a planner nothing is collected and isValid stays false.
        if (rp != null) {
            fillSingletasksList(rp.getTasks(), rp);
            fillResourceSetList(rp.getResources(), rp);
            isValid = true;
        }
    }

    /**
     * @return the list of tasks
     */
    public List<Task> getSingleTasks() {
        // Sorts the model's own list in place on every call and returns that list, not a copy, so
        // the order persists and a caller's changes reach the model.
        Collections.sort(singletasksList, new TaskComparator());
        return singletasksList;
    }

    /**
     * @return the list of resources
     */
    public List<Resource> getResourcesSet() {
        // Same in-place sort, using ResourceComparator, on the model's own resource list.
        Collections.sort(resourceSetList, new ResourceComparator());
        return resourceSetList;
    }

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @return the start date of the simulation
     */
    public DateTime getStartDate() {
        // The interval comes from the planner current at call time, so it can differ from the one
        // the lists were built from; the result is null with no context, no planner or no
        // interval.
        Interval inter = getSchedulingInterval();
        if (inter != null) {
            return inter.getStart();
        }
        return null;
    }

    /**
     * @return the end date of the simulation
     */
    public DateTime getEndDate() {
        Interval inter = getSchedulingInterval();
        if (inter != null) {
            return inter.getEnd();
        }
        return null;
    }

    /**
     * @return true if a planner was found in the context
     */
    public boolean isValid() {
        return isValid;
    }

    /**
     * @return true if there are resources
     */
    public boolean hasResources() {
        if (resourceSetList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @return true if the resource is in the list, false if not
     */
    public boolean isSelectedResource(Resource res) {
        if (res != null) {
            ResourcePlanner rp = getResourcesPlanner();
            if (rp != null) {
                // Linear scan using equals. It returns false whenever the context no longer yields
                // a planner, even if the list holds the resource.
                for (Resource resPlanned : resourceSetList) {
                    if (resPlanned.equals(res)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @return true if the task is in the list, false if not
     */
    public boolean isSelectedTask(Task task) {
        if (task != null) {
            ResourcePlanner rp = getResourcesPlanner();
            if (rp != null) {
                for (Task taskPlanned : singletasksList) {
                    if (taskPlanned.equals(task)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
