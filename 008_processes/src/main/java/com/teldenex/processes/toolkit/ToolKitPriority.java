/*
 * Supplies the task priority criteria that are always applied, once as criterion objects and once
 * as their enum constants, both in the order link constraint then task type.
 */
package com.teldenex.processes.toolkit;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.priority.task.PriorityLinkConstraint;
import com.teldenex.processes.priority.task.PriorityTypeTask;

import java.util.LinkedList;
import java.util.List;

/** Набор методов расшривающих функции набора приоритетных критериев задач.
 */
public final class ToolKitPriority {

   /** Набор обязательных приоритетных критериев задач.
    */
    public static List<AbstractPriorityTask> getTaskPriorityObligatory()
    {
        // A new list is built on each call, so a caller may add its own criteria to it without
        // affecting later calls.
        List<AbstractPriorityTask> list = new LinkedList<AbstractPriorityTask>();
        AbstractPriorityTask priority = null;
        priority = new PriorityLinkConstraint();
        list.add(priority);
        priority = new PriorityTypeTask();
        list.add(priority);
        return list;
    }

   /** Перечисление обязательных приоритетных критериев задач.
    */
    public static List<PriorityTaskType> getTaskTypePriorityObligatory()
    {
        // The order here matches the object list above.
        List<PriorityTaskType> list = new LinkedList<PriorityTaskType>();
        list.add(PriorityTaskType.LINK_CONSTRAINT);
        list.add(PriorityTaskType.TYPE_TASK);
        return list;
    }

}
