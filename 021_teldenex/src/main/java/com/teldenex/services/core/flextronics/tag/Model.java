/*
 * Holds the lookup state that every tag of one export shares: depth-first lists of tasks, skills
 * and resources that give each element its numeric id, the scheduler, and a running allocation
 * counter. One instance is created per export and passed to every tag constructor.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Class used to store information about the state of a simulation.
 * 
 */
class Model {
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("dd-MM-yy HH:mm:ss");

    private final List<Task> taskList;
    private final List<AbstractSkill> skillList;
    private final List<AbstractResource> resourceList;
    private final ResourceScheduler scheduler;

    private int allocations = 0;

    Model(Context sim) {
        this.scheduler = sim.getScheduler();

        RootContainer rc = sim.getRootContainer(TaskNature.TASK);
        taskList = NodeUtils.getChildrenListDepthFirst(rc);
        // Only the first skill root and the first resource root are listed, and each collection
        // must hold at least one root or next() throws.
        skillList = NodeUtils.getChildrenListDepthFirst(sim.getSkillRoots().iterator().next());
        resourceList = NodeUtils.getChildrenListDepthFirst(sim.getResourceRoots().iterator().next());
    }

    /**
     * An id is the element's position in its depth-first list, found by a linear search; an
     * element that is not in the list gets -1.
     */
    int getIndex(Task task) {
        return taskList.indexOf(task);
    }

    int getIndex(AbstractSkill skill) {
        return skillList.indexOf(skill);
    }

    int getIndex(AbstractResource res) {
        return resourceList.indexOf(res);
    }

    ResourceScheduler getScheduler() {
        return scheduler;
    }

    int getAllocationIndex() {
        // The pre-increment makes the first allocation id 1.
        return ++allocations;
    }
}
