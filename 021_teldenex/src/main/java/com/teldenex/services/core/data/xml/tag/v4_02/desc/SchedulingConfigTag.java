/*
 * Adds criteria taken from CriterionTag and preferred task priorities parsed from one string to
 * the earlier config tag. Each setter does nothing when the inherited config is null.
 */
package com.teldenex.services.core.data.xml.tag.v4_02.desc;

import com.teldenex.commons.enums.TaskPriority;

public class SchedulingConfigTag extends com.teldenex.services.core.data.xml.tag.v4_00.desc.SchedulingConfigTag {

    public void addCriterion(CriterionTag tag) {
        if (config == null) {
            return;
        }
        config.addCriterion(tag.getCriterion());
    }

    public void setPreferredTaskPriority(String value) {
        if (config == null) {
            return;
        }
        config.setPreferredTaskPriorities(readPriorities(value, "#"));
    }

    /**
     * For example, "A#B" yields [A, B] in order, and "A#" yields [A] because split drops trailing
     * empty parts. An unknown name makes valueOf throw.
     */
    private TaskPriority[] readPriorities(String string, String separator) {
        // Checked first, since splitting "" would give one empty name that valueOf rejects.
        if (string.isEmpty()) {
            return new TaskPriority[0];
        }
        final String[] split = string.split(separator);
        TaskPriority[] priorities = new TaskPriority[split.length];
        int index = 0;
        for (String value : split) {
            priorities[index++] = TaskPriority.valueOf(value);
        }
        return priorities;
    }
}
