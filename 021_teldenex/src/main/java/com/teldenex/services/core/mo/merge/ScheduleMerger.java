package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

/**
 * <code>ScheduleMerger</code> is used to merge a <code>Schedule</code>.
 * 
 */
class ScheduleMerger extends HObjectMerger<AbstractSchedule, Schedule, ScheduleMerger.ScheduleNeighborHood> {

    /**
     * ScheduleNeighborHood for this class.
     * 
     */
    static class ScheduleNeighborHood extends NeighborHood {
        /** The parent. */
        private final AbstractSchedule parent;

        /** The resources. */
        private final Set<AbstractResource> resources;

        /** The tasks. */
        private final Set<Task> tasks;

        /** The index of the element in its parent. */
        private final int index;

        /**
         * Constructor for this class.
         * 
         * @param parent
         *            the element parent
         * @param index
         *            the index of the element in the parent
         * @param resources
         *            the resources in relation with this element
         * @param tasks
         *            the tasks in relation with this element
         */
        ScheduleNeighborHood(AbstractSchedule parent, int index, Set<AbstractResource> resources, Set<Task> tasks) {
            this.parent = parent;
            this.index = index;
            this.resources = resources;
            this.tasks = tasks;
        }

        /**
         * Gets the parent.
         * 
         * @return the parent
         */
        AbstractSchedule getParent() {
            return parent;
        }

        /**
         * Gets the resources.
         * 
         * @return the resources
         */
        Set<AbstractResource> getResources() {
            return resources;
        }

        /**
         * Gets the tasks.
         * 
         * @return the tasks
         */
        Set<Task> getTasks() {
            return tasks;
        }

        /**
         * Gets the index of the element in the parent.
         * 
         * @return the index
         */
        int getIndex() {
            return index;
        }
    }

    /**
     * Constructor for this class.
     * 
     * @param source
     *            the source
     * @param sim
     *            the sim
     */
    ScheduleMerger(Schedule source, Context sim) {
        super(source, sim, 2);
    }

    /** {@inheritDoc} */
    @Override
    protected ScheduleNeighborHood getIncomingNeighborHood(Schedule schedule) {
        // The sibling index is captured so linkToNeighborHood can reinsert the schedule at the
        // same position under its parent.
        int index = Tree.getChildIndex(TreeModel.SCHEDULES, schedule);
        // The neighbourhood holds the schedule's resource and task sets as returned by its
        // getters.
        return new ScheduleNeighborHood(schedule.getParent(), index, schedule.getResources(), schedule.getTasks());
    }

    /** {@inheritDoc} */
    @Override
    protected void linkToNeighborHood(Schedule schedule, ScheduleNeighborHood nh) throws CoreException {
        // A ValidationException from attaching to the parent is swallowed, so the resource and
        // task links below are still made. If addChild throws, setParent is skipped as well.
        try {
            if (nh.getParent() != null) {
                (nh.getParent()).addChild(nh.getIndex(), schedule);
                schedule.setParent(nh.getParent());
            }
        }
        catch (ValidationException e) {
            // Validation failures when attaching to the parent are ignored
        }

        // Only the resource and task side is updated here; the schedule's own sets are not touched
        // in this method.
        for (AbstractResource res : nh.getResources()) {
            res.addSchedules(schedule);
        }

        for (Task task : nh.getTasks()) {
            task.addSchedules(schedule);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Schedule createDetachedClone(MergeCloning mc, Schedule obj) throws CoreException {
        return mc.createClone(obj);
    }

    /** {@inheritDoc} */
    @Override
    protected void linkToSim(AbstractSchedule object, Context simulation) throws CoreException {
        simulation.addSchedules(object);
    }

    /** {@inheritDoc} */
    @Override
    protected void unlinkFromNeighborHood(Schedule object, ScheduleNeighborHood nh) throws CoreException {
        // A null parent means a root schedule, so only the relation sets are cleared.
        if (nh.getParent() != null) {
            nh.getParent().removeChild(object);
            object.setParent(null);
        }

        // Unlinking clears both sides: each resource drops the schedule and the schedule drops the
        // resource, and likewise for tasks.
        for (AbstractResource res : nh.getResources()) {
            res.removeSchedule(object);
            object.removeResource(res);
        }

        for (Task tsk : nh.getTasks()) {
            tsk.removeSchedule(object);
            object.removeTask(tsk);
        }

    }

    /** {@inheritDoc} */
    @Override
    protected Set<AbstractSchedule> getRoots() {
        return sim.getScheduleRoots();
    }

}
