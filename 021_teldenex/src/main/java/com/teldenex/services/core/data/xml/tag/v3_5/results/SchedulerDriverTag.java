package com.teldenex.services.core.data.xml.tag.v3_5.results;

import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.util.MOListConverter;

/**
 * Tag to help digester to process the scheduler driver xml tag and build the
 * {@link SchedulerDriver} it describes.
 */
public class SchedulerDriverTag {

    /**
     * Created once per tag and filled in place by the setters below; getSchedulerDriver hands out
     * this same instance.
     */
    private final SchedulerDriver driver;

    /**
     * Constructor method of the class. Instantiates the {@link SchedulerDriver} used.
     */
    public SchedulerDriverTag() {
        driver = new SchedulerDriver();
    }

    /**
     * set ResourcePriority s as unblocked with the attribute given.
     * @param unblock the parsed value given in attribute.
     */
    public void setResourcePrioritiesUnblocked(final boolean unblock) {
        driver.setResourcePrioritiesUnblocked(unblock);
    }

    /**
     * set {@link ITypeScheme} value given as in the parsed attribute.
     * @param attr the string {@link ITypeScheme} parsed.
     */
    public void setScheme(final String attr) {
        // Enum valueOf needs the exact constant name: an unknown name throws
        // IllegalArgumentException and null throws NullPointerException, neither caught here.
        driver.setTypeScheme(ITypeScheme.valueOf(attr));
    }

    /**
     * set {@link TimeUnit} allocation granularity used by the given parsed attribute as
     * string.
     * @param attr the string {@link TimeUnit} parsed.
     */
    public void setAllocationUnit(final String attr) {
        // The attribute must be the exact name of a TimeUnit constant; nothing here catches a
        // conversion failure.
        driver.setAllocationGranularity(TimeUnit.valueOf(attr));
    }

    /**
     * set {@link ITypeDirection} value given as in the parsed attribute.
     * @param attr the string {@link ITypeDirection} parsed.
     */
    public void setDirection(final String attr) {
        // Same rule as the scheme: exact constant name, and failures propagate to the caller.
        driver.setTypeDirection(ITypeDirection.valueOf(attr));
    }

    /**
     * set TaskScheduleInfCapacity with the attribute given.
     * @param val the parsed value given in attribute.
     */
    public void setTaskScheduleInfCapacity(final boolean val) {
        driver.setTaskScheduleInfCapacity(val);
    }

    /**
     * Adds to the driver the tasks converted from the given string.
     * @param value the string list of task ids to be parsed.
     */
    public void setTaskOrder(final String value) {
        // The list string is converted by MOListConverter and handed to addTasks; conversion
        // failures are not caught here.
        driver.addTasks(new MOListConverter<>().backTo(value));
    }

    /**
     * Adds a task priority: the entry key is parsed with {@link PriorityTaskType} and
     * the entry value with {@link IDirection}.
     * @param e the {@link EntryTag} holding key and value.
     */
    public void addTaskPriority(final EntryTag e) {
        // Key and value are both converted before the call, so a bad name in either adds nothing.
        driver.addTaskPriority(PriorityTaskType.valueOf(e.getKey()),
                IDirection.valueOf(e.getValue()));
    }

    /**
     * Adds a resource priority: the entry key is parsed with {@link PriorityProfileType}
     * and the entry value with {@link IDirection}.
     * @param e the {@link EntryTag} holding key and value.
     */
    public void addResourcePriority(final EntryTag e) {
        driver.addResourcePriority(PriorityProfileType.valueOf(e.getKey()),
                IDirection.valueOf(e.getValue()));
    }

    /**
     * @return the scheduler driver built.
     */
    SchedulerDriver getSchedulerDriver() {
        // Package-private so that PlannerResultsTag in this package can take the built driver.
        return driver;
    }
}
