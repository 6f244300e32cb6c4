/*
 * Serializes the scheduler driver settings as "scheduler-driver". It writes direction, allocation
 * granularity, the priority and capacity flags, the favoured project id when set, and the scheme,
 * then two priority maps as sub-elements and the task order.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.services.core.data.xml.tag.v2_0.kpis.MapTag;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.util.MOListConverter;

public class SchedulerDriverTag extends XMLTag {

    public SchedulerDriverTag(SchedulerDriver driver) {
        setTagName("scheduler-driver");
        setAttribute("direction", driver.getTypeDirection());
        setAttribute("allocationUnit", driver.getAllocationGranularity());
        setAttribute("resourcePrioritiesUnblocked", driver.isResourcePrioritiesUnblocked());
        if (driver.getFavouredProject() != null)
            setAttribute("favouredProject", driver.getFavouredProject().getId());
        setAttribute("scheme", driver.getTypeScheme());
        setAttribute("taskScheduleInfCapacity", driver.isTaskScheduleInfCapacity());
        // Each map is written by MapTag with enum converters for keys and values: task or profile
        // priority types as keys, directions as values. The raw BidiConvertor casts let these
        // converters fit MapTag's generic parameters.
        addSubTag(new MapTag<>("task-priorities", driver.getTaskPrioritiesMap(),
                (BidiConvertor) new EnumBidiConvertor(PriorityTaskType.class),
                (BidiConvertor) new EnumBidiConvertor(IDirection.class)));
        addSubTag(new MapTag<>("resource-priorities", driver.getResourcePrioritiesMap(),
                (BidiConvertor) new EnumBidiConvertor(PriorityProfileType.class),
                (BidiConvertor) new EnumBidiConvertor(IDirection.class)));
        // The task order is flattened into one attribute string by MOListConverter rather than
        // written as sub-elements.
        setAttribute("taskOrder", new MOListConverter<>().to(driver.getTaskList()));
    }
}
