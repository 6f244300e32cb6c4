/*
 * Exports a scheduling configuration as 'scheduling-configuration'. The interval dates, mode,
 * granularity, flags and slicer become attributes. Children follow for period granularities,
 * allocation periods, coefficient application dates, task options, resource options and
 * priorities. Dates are formatted by the time and date converters of DigesterContext's shared data
 * converter.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.output.config.TaskOptionTag;
import com.teldenex.services.core.data.xml.tag.v1_0.PriorityTag;
import com.teldenex.services.core.data.xml.tag.v1_1.ResourceOptionTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.GranularityPeriodTag;
import com.teldenex.services.core.data.xml.tag.v2_0.kpis.MapTag;
import com.teldenex.services.core.util.ModelObjectConverter;

import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.Period;

/**
 * Scheduling configuration tag producer.
 */
public class SchedulingConfigTag extends XMLTag {

    public SchedulingConfigTag(SchedulingConfig config) {
        setTagName( "scheduling-configuration" );

        // Start and end are written together, and only when a scheduling interval is set.
        if (config.getSchedulingInterval() != null) {
            setAttribute( "startDate",
                    DigesterContext.getDataConverter().getTimeConverter().to(config.getSchedulingInterval().getStart()) );
            setAttribute( "endDate",
                    DigesterContext.getDataConverter().getTimeConverter().to(config.getSchedulingInterval().getEnd()) );
        }
        
        // Mode, granularity, the three flags and the slicer string are always written, whatever
        // their values.
        setAttribute( "mode", config.getMode() );
        setAttribute( "granularity", config.getGranularity() );
        
        setAttribute( "useResources", config.isUsingResources() );
        setAttribute( "timeLine", config.isTimeLine() );
        setAttribute( "containersDurationStored", config.isContainersDurationStored() );
        setAttribute( "slicer", config.getSlicerString() );

        // Each user priority type is written through toString() only when it is present.
        if (config.getTaskUserPriorityType() != null)
            setAttribute( "taskUserPriorityType", config.getTaskUserPriorityType().toString() );
        if (config.getResourceUserPriorityType() != null)
        	setAttribute( "resourceUserPriorityType", config.getResourceUserPriorityType().toString() );
        
        // The 'periods' element is added whenever the map is non-empty. Entries with a null period
        // or a null unit are skipped, so the element may end up empty.
        if ( !config.getPeriodGranularities().isEmpty()) {

            XMLTag periodsTag = new XMLTag( "periods" );
            addSubTag( periodsTag );

            for( Map.Entry< Period , TimeUnit > entry : config.getPeriodGranularities().entrySet() ) {

                if (entry.getKey() != null && entry.getValue() != null)
                    periodsTag.addSubTag( new GranularityPeriodTag( entry  ) );
            }
        }
        
        // The allocation periods (the planning's precision), one for each unit.
        if ( !config.getAllocationPeriods().isEmpty() ) {
            XMLTag periodsTag = new XMLTag( "allocation-periods" );
            addSubTag( periodsTag );
            // Each allocation period becomes one AllocationPeriodTag, in the order the
            // configuration returns them.
            for( AllocationPeriod ap : config.getAllocationPeriods() ) {
                periodsTag.addSubTag( new AllocationPeriodTag( ap ) );
            }
        }

        // MapTag writes the coefficient-to-date map under 'coefficients-application-dates',
        // converting keys with ModelObjectConverter and dates with the shared date converter.
        if ( !config.getCoefficientsApplicationDates().isEmpty() ) {
    			MapTag<Coefficient, DateMidnight> mapTag = new MapTag<Coefficient, DateMidnight>("coefficients-application-dates", config.getCoefficientsApplicationDates(), 
    					new ModelObjectConverter<Coefficient>(),DigesterContext.getDataConverter().getDateConverter());
        			addSubTag(mapTag);
        }
        
        // Export the task options.
        XMLTag tag = new XMLTag( "tasks" );
        // Unlike the other children, 'tasks' and 'resources' are always added, even when empty.
        // Options whose task or resource is null are left out.
        addSubTag( tag );
        for( TaskOption po : config.getTaskOptions() ) {
            if( po.getTask() != null ) {
                tag.addSubTag( new TaskOptionTag( po ) );
            }
        }

        // Export the resource options.
        tag = new XMLTag( "resources" );
        addSubTag( tag );
        for( ResourceOption ro : config.getResourceOptions() ) {
            if( ro.getResource() != null ) {
                tag.addSubTag( new ResourceOptionTag( ro ) );
            }
        }
        
        //Export priorities.
	if ( !config.getPriorities().isEmpty() ) {
	    // The tag variable is reused for the priorities element, which is omitted entirely when
	    // there are no priorities.
	    tag = new XMLTag("priorities");
	    addSubTag(tag);
	    for (Priority priority : config.getPriorities()) {
	        tag.addSubTag( new PriorityTag(priority) );
	    }
	}
    }
}
