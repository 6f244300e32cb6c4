/*
 * Writes the base "task-progress" element: the referenced task's id, a description, and expected
 * and real cost and income, both total and for the period. Subclasses call this constructor first,
 * then rename the tag and add their own attributes.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.progress.TaskProgress;

public class TaskProgressTag extends XMLTag {

    public TaskProgressTag(TaskProgress p) {
        setTagName("task-progress");
        setAttribute("task", p.getTask().getId());
        setAttribute("description", p.getDescription());
        setAttribute("totalExpectedCost", p.getTotalExpectedCost());
        setAttribute("periodExpectedCost", p.getPeriodExpectedCost());
        setAttribute("periodRealCost", p.getPeriodRealCost());
        setAttribute("totalExpectedIncome", p.getTotalExpectedIncome());
        setAttribute("periodExpectedIncome", p.getPeriodExpectedIncome());
        setAttribute("periodRealIncome", p.getPeriodRealIncome());
    }
}
