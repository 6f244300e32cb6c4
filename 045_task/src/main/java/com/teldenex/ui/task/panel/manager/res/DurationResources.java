/*
 * Reads the duration-related UI texts from the durationResources bundle once, when the class is
 * initialized, and exposes each as a public static final String. The bundle field is declared
 * above the constants for a reason: static initializers run in textual order, so each getText call
 * finds the bundle already loaded. Moving it below them would leave it null during those calls.
 */
package com.teldenex.ui.task.panel.manager.res;

import java.util.ResourceBundle;

/**
 * Declared abstract so it is not instantiated directly; every member is static.
 */
public abstract class DurationResources {

    /**
     * The base name is a classpath resource path. The bundle is picked for the JVM default locale
     * at class initialization, and the constants keep that locale's texts even if the default
     * changes later.
     */
    private static ResourceBundle bundle = ResourceBundle
    		.getBundle("com/teldenex/ui/task/panel/manager/res/durationResources");

    /**
     * Every key must exist in the bundle. Otherwise getString throws MissingResourceException,
     * which aborts class initialization and leaves every constant here unusable.
     */
    public static final String DURATION_STD = getText("duration.std");
    public static final String DURATION_MAX = getText("duration.max");
    public static final String INITIAL_DURATION = getText("initial.duration");
    /**
     * Each key ending in tooltiptext pairs by stem with a plain key, for example
     * effort.tooltiptext with effort, so adding one usually means adding both to the properties
     * file.
     */
    public static final String RESOURCE_ACHIEVEMENTS_EFFORT_TOOLTIPTEXT = getText("resource.achievements.effort.tooltiptext");
    /**
     * The attributes.* keys share a prefix but are spread over several lines. Declaration order
     * has no effect beyond staying below the bundle, since each lookup stands alone.
     */
    public static final String ATTRIBUTES_DATES = getText("attributes.dates");
    public static final String ATTRIBUTES_DESCRIPTION = getText("attributes.description");
    public static final String ATTRIBUTES_ACHIEVEMENT = getText("attributes.achievement");
    public static final String INITIAL_EFFORT = getText("initial.effort");
    public static final String ACHIEVED_END_DATE_TOOLTIPTEXT = getText("achieved.end.date.tooltiptext");
    public static final String ACHIEVED_START_DATE = getText("achieved.start.date");
    public static final String DURATION_DELTA = getText("duration.delta");
    public static final String RESOURCE_ACHIEVEMENTS_DURATION_TOOLTIPTEXT = getText("resource.achievements.duration.tooltiptext");
    public static final String REALIZED_EFFORT_TOOLTIPTEXT = getText("realized.effort.tooltiptext");
    public static final String REALIZED_DURATION_STEP_TOOLTIPTEXT = getText("realized.duration.step.tooltiptext");
    public static final String EFFORT = getText("effort");
    public static final String LABEL = getText("label");
    public static final String REALIZED_DURATION_TOOLTIPTEXT = getText("realized.duration.tooltiptext");
    public static final String INITIAL_EFFORT_TOOLTIPTEXT = getText("initial.effort.tooltiptext");
    public static final String ACHIEVED_END_DATE = getText("achieved.end.date");
    public static final String DURATION_DELTA_TOOLTIPTEXT = getText("duration.delta.tooltiptext");
    public static final String RESOURCE_ACHIEVEMENTS_EFFORT = getText("resource.achievements.effort");
    public static final String REMAINING_DURATION = getText("remaining.duration");
    public static final String EFFORT_DELTA_TOOLTIPTEXT = getText("effort.delta.tooltiptext");
    public static final String ATTRIBUTES_DURATION = getText("attributes.duration");
    /**
     * The month, day, hour and week keys are scattered through the list rather than grouped
     * together.
     */
    public static final String MONTH = getText("month");
    public static final String MILESTONE_DATE = getText("milestone.date");
    public static final String DAY = getText("day");
    public static final String REMAINING_DURATION_TOOLTIPTEXT = getText("remaining.duration.tooltiptext");
    public static final String PREVIOUS_REALIZED_DURATION_TOOLTIPTEXT = getText("previous.realized.duration.tooltiptext");
    public static final String PLANNED_EFFORT = getText("planned.effort");
    public static final String REALIZED_EFFORT_STEP_TOOLTIPTEXT = getText("realized.effort.step.tooltiptext");
    public static final String ACHIEVED_START_DATE_TOOLTIPTEXT = getText("achieved.start.date.tooltiptext");
    public static final String ATTRIBUTES_RESOURCE_ACHIEVEMENTS = getText("attributes.resource.achievements");
    public static final String ATTRIBUTES_REMAINING = getText("attributes.remaining");
    public static final String DATES = getText("dates");
    public static final String EFFECTIVE_DURATION = getText("effective.duration");
    public static final String RESOURCE_ACHIEVEMENTS_STATUS_TOOLTIPTEXT = getText("resource.achievements.status.tooltiptext");
    public static final String EFFORT_TOOLTIPTEXT = getText("effort.tooltiptext");
    public static final String EFFECTIVE_DURATION_TOOLTIPTEXT = getText("effective.duration.tooltiptext");
    public static final String REMAINING_EFFORT_TOOLTIPTEXT = getText("remaining.effort.tooltiptext");
    public static final String REALIZED_DURATION_STEP = getText("realized.duration.step");
    public static final String REMAINING_EFFORT = getText("remaining.effort");
    public static final String EFFORT_DELTA = getText("effort.delta");
    public static final String RESOURCE_ACHIEVEMENTS_DURATION = getText("resource.achievements.duration");
    public static final String REALIZED_EFFORT = getText("realized.effort");
    public static final String TASK_DURATION_STD_TOOLTIPTEXT = getText("task.duration.std.tooltiptext");
    public static final String HOUR = getText("hour");
    public static final String PLANNED = getText("planned");
    public static final String PREVIOUS_REALIZED_DURATION = getText("previous.realized.duration");
    public static final String DATES_CONSTRAINTS = getText("dates.constraints");
    public static final String REALIZED_EFFORT_STEP = getText("realized.effort.step");

    /**
     * A later constant reads the bundle just as the earlier ones do; adding new ones anywhere
     * after the bundle field is fine.
     */
    public static final String PLANNED_EFFORT_TOOLTIPTEXT = getText("planned.effort.tooltiptext");
    public static final String INITIAL_DURATION_TOOLTIPTEXT = getText("initial.duration.tooltiptext");
    public static final String PLANNED_TOOLTIPTEXT = getText("planned.tooltiptext");
    public static final String DURATION_MIN = getText("duration.min");

    public static final String REALIZED_DURATION = getText("realized.duration");
    public static final String RESOURCE_ACHIEVEMENTS_STATUS = getText("resource.achievements.status");
    public static final String WEEK = getText("week");

    /**
     * A thin wrapper over getString that returns the stored text exactly, with no formatting,
     * default value or fallback key.
     */
    private static String getText(String key) {
        return bundle.getString(key);
    }

}
