package com.teldenex.processes.set.task;

import com.teldenex.processes.comparator.task.CompDynamicSetTasks;
import com.teldenex.processes.facade.task.IPriorityUse;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.decisiontree.DynamicSortedSetTasks;
import com.teldenex.processes.set.decisiontree.TaskLeaf;
import com.teldenex.processes.set.decisiontree.TaskNode;

import java.util.LinkedList;
import java.util.List;

/**
 * This class organizes a task set. It is in charge to build a tree structure
 * from the given priority rules.
 */
public class TaskOrganizer {
    /** The root of the decision tree. */
    private AbstractOrganizedSet organizedSet = null;

    /** a list of tasks leaf. */
    private List<TaskLeaf> listTasksLeaf = null;

    /**
     * Constructor. Creates an empty temporary list of tasks leaf. 
     */
    public TaskOrganizer() {
        // The list starts empty; create() always seeds it with the single root leaf before any
        // rule is applied, so every rule finds at least one leaf to act on.
        listTasksLeaf = new LinkedList<TaskLeaf>();
    }

    /**
     * Terminates this task organizer object.
     */
    public void terminate() {
        // first, we terminates the list of tasks leaf.
        if (listTasksLeaf != null) {
            for (TaskLeaf taskLeaf : listTasksLeaf) {
                if (taskLeaf != null) {
                    taskLeaf.terminate();
                }
                taskLeaf = null;
            }
        }
        // After terminate() this list is null, so a later create() fails with a
        // NullPointerException when it clears the list; the organizer cannot be reused once
        // terminated.
        listTasksLeaf = null;

        // Secondly, we terminates the decision tree.
        if (organizedSet != null) {
            // When no rule was applied, the root is the same TaskLeaf that was in the leaf list,
            // so that object is terminated twice, once in the loop and once here.
            organizedSet.terminate();
        }
        organizedSet = null;
    }

    /**
     * Creates the decision tree and returns it.
     * @param listPriorityTask the list of priority rules.
	 * @param set the set task concerned.
     * @return the decision tree.
     */
    public AbstractOrganizedSet create(List<AbstractPriorityTask>
                                               listPriorityTask,
                                       ISetProcessTask set) {
        // Each call starts again from a fresh root leaf, so a second create() replaces the earlier
        // tree instead of extending it.
        createOrganizedSet(listPriorityTask);

        // then, we add the tasks into the decision tree.
        if (organizedSet != null) {
            // Tasks are added only after every rule has been applied, so each leaf's sorted set
            // already carries its final comparator when the tasks arrive. The set argument must
            // not be null.
            organizedSet.addSet(set.getListTask());
        }

        // With no usable rule this is the root leaf itself, not a TaskNode.
        return organizedSet;
    }

    /**
     * Creates the decision tree resolving priority rules.
     * @param listPriorityRules a list of priority rules. 
     */
    private void createOrganizedSet(List<AbstractPriorityTask>
                            listPriorityRules) {
        createEmptyOrganizedSet();
        // Then, for each rule of the list.
        for (AbstractPriorityTask priority : listPriorityRules) {
            // Null rules are skipped. An empty list leaves the tree as a single root leaf.
            if (priority != null) {
                usePriority(priority);
            }
        }
    }

    /**
     * Orients the decision tree using a priority rule. Updates the
     * field "organisedSet". Updates the list of tasks leaf.
     * @param priority the current priority rule.
     */
    private void usePriority(AbstractPriorityTask priority) {
        TaskNode fatherNode = null;
        DynamicSortedSetTasks sortedSetTask = null;
        DynamicSortedSetTasks newSortedSetTask = null;
        List<AbstractPriorityTask> listRules = null;
        TaskNode newNode = null;
        IPriorityUse priorityUse = null;
        TaskLeaf newTaskLeaf = null;
        int posForFather = -1;
        int size = -1;
        List<TaskLeaf> newListTaskLeaf = new LinkedList<TaskLeaf>();
        List listValue = null;

        // Between the use discrete or continuous priority :
        priorityUse = IPriorityUse.CONTINUOUS;

        if (priorityUse == IPriorityUse.DISCRETE) {
            // Then, for each task leaf of the temporary list.
            for (TaskLeaf taskLeaf : listTasksLeaf) {
                if (taskLeaf != null) {
                    // We reads the father node and the sorted set task.
                    fatherNode = (TaskNode) taskLeaf.getFatherNode();
                    posForFather = taskLeaf.getPosForFather();
                    sortedSetTask = taskLeaf.getSortedSetTask();
                    taskLeaf.terminate();
                }
                taskLeaf = null;
                if (sortedSetTask != null) {
                    listRules = sortedSetTask.getListRules();
                }
                // We creates a task node.
                newNode = new TaskNode(fatherNode, posForFather);

                // We affects this new node to the decision tree.
                if (fatherNode != null) {
                    fatherNode.setChild(newNode, posForFather);
                }
                else {
                    // If it's the root node we affects it to the decision tree.
                    organizedSet = newNode;
                }
                // We gives the priority rule of this new node.
                newNode.setPriorityRule(priority);

                listValue = null;

                if (listValue != null) {
                    // We resizes the list of children.
                    size = listValue.size();
                    newNode.resizeChildList(size);

                    // For each value of this rule, we creates a
                    // new task leaf.
                    for (int i = 0; i < size; i++) {
                        newTaskLeaf = new TaskLeaf(newNode, i);
                        newSortedSetTask = new DynamicSortedSetTasks
                                (new CompDynamicSetTasks(listRules));
                        newTaskLeaf.setSortedSetTask(newSortedSetTask);
                        
                        // This new task leaf is added to the temporary list.
                        newListTaskLeaf.add(newTaskLeaf);
                        // We affects this new node to the decision tree.
                        newNode.setChild(newTaskLeaf, i);
                    }    
                }
            }
            // We clears the temporary list and reinitializes it.
            listTasksLeaf.clear();
            listTasksLeaf = null;
            listTasksLeaf = new LinkedList<TaskLeaf>();
            listTasksLeaf.addAll(newListTaskLeaf);
            newListTaskLeaf.clear();
            newListTaskLeaf = null;
        }
        else if (priorityUse == IPriorityUse.CONTINUOUS) {
            // Only for continuous priority.
            // we adds this priority to all the comparators of the task leaf.
            // Then, for each task leaf of the temporary list.
            for (TaskLeaf taskLeaf : listTasksLeaf) {
                if (taskLeaf != null) {
                    // We add the current priority and adds it to the comparator.
                    listRules = taskLeaf.addRule(priority);
                    newSortedSetTask = new DynamicSortedSetTasks
                            (new CompDynamicSetTasks(listRules));
                    // we affects it to the current task leaf.
                    taskLeaf.setSortedSetTask(newSortedSetTask);
                }
            }
        }
        fatherNode = null;
        sortedSetTask = null;
        listValue = null;
        listRules = null;
        newTaskLeaf = null;
        newSortedSetTask = null;
    }

    /**
     * Create an empty, not oriented search tree and updates the list 
     * of tasks leaf. the result creates a task leaf.
     * @return true if it well works.
     */
    private boolean createEmptyOrganizedSet() {
        boolean result = false;
        // clears the list of tasks leaf.
        listTasksLeaf.clear();

        // The root starts as a leaf that is both the whole tree and the only entry in the leaf
        // list, so later rules reach it through the list.
        organizedSet = new TaskLeaf();
        if (organizedSet != null) {
            // The cast holds because organizedSet was just assigned a new TaskLeaf.
            listTasksLeaf.add((TaskLeaf) organizedSet);
            result = true;
        }
        return result;
    }
}
