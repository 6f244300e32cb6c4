/*
 * Provides the label text for a viewer column that shows the total effort under a task, in days or
 * hours depending on the time unit preference. Both getText and getToolTipText go through
 * getDuration, which returns empty text for anything other than a Task. getStringEffort chooses
 * the unit and formats the result, while getEffort walks the task tree recursively. Every element
 * is drawn in gray.
 */
package com.teldenex.ui.commons.jface.provider;

import java.util.Iterator;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import org.eclipse.swt.graphics.Color;
import org.joda.time.Duration;

public class WorkloadLabelProvider extends PropertyLabelProvider {

    private static String getStringEffort(Task task) {
        DurationUnit du;
        Duration duration = getEffort(task);
        // Any preference other than DAY falls back to hours.
        if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
            du = DurationUnit.DAY;
        } else {
            du = DurationUnit.HOUR;
        }

        if (duration != null) {
            // The converted value is formatted with one decimal place through the locale helper.
            return LocaleHelper.formatDouble(DurationUnit.convertToUnit(duration, du), 1);
        } else
            return "";
    }

    /**
     * Sums the effective load of all non-deleted single tasks below the given task.
     */
    private static Duration getEffort(Task task) {
        Duration totalDuration = new Duration(0);
        // The deleted check runs before any recursion, so a deleted container removes its whole
        // subtree from the total.
        if (task.isDeleted())
            return totalDuration;
        else {
            // Container tasks sum their children recursively; for example, a group holding tasks
            // of 2h and 3h plus a deleted task totals 5h.
            if (task instanceof ProjectFolder || task instanceof ProjectTask || task instanceof TaskGroup) {
                Iterator<Task> it = task.getChildren().iterator();

                while (it.hasNext()) {
                    Task child = it.next();
                    Duration childEffort = getEffort(child);
                    totalDuration = totalDuration.plus(childEffort);
                }

                return totalDuration;
            } else if (task instanceof SingleTask) {
                SingleTask leaf = (SingleTask) task;
                Duration effort = leaf.getEffectiveLoad();
                totalDuration = totalDuration.plus(effort);
                return totalDuration;
            }

        }
        return totalDuration;
    }

    private String getDuration(Object element) {
        if (element instanceof Task) {
            Task task = (Task) element;
			return getStringEffort(task);
        }
        return "";
    }

    /**
     * Constructor
     */
    public WorkloadLabelProvider(Class<?> klazz, String propertyName) throws SecurityException, NoSuchMethodException {
        super(klazz, propertyName);
    }

    /**
     * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element) {
        return getDuration(element);
    }

    /**
     * @see org.eclipse.jface.viewers.IToolTipProvider#getToolTipText(Object)
     */
    public String getToolTipText(Object element) {
        // The tooltip repeats the label text.
        return getText(element);
    }

    @Override
    public Color getForeground(Object element) {
    	
		// The color does not depend on the element.
		return TColor.GRAY.color();
    }
}
