/*
 * Exports a schedule folder as 'schedule-folder' over the AbstractScheduleTag content. A nested
 * 'schedules' child holds each sub schedule's tag from TagFactory.createScheduleTag.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.data.xml.TagFactory;

import java.util.List;

/**
 * Schedule folder tag producer.
 */
public class ScheduleFolderTag extends AbstractScheduleTag {

    public ScheduleFolderTag(ScheduleFolder sm) {
        super( sm );

        setTagName( "schedule-folder" );

        // Add the sub schedules.
        List<AbstractSchedule> schedules = sm.getChildren();

        // An empty folder gets no 'schedules' element, and a new TagFactory builds the tag for
        // each child.
        if( !schedules.isEmpty() ) {
            XMLTag tag = new XMLTag( "schedules" );
            
            for( AbstractSchedule schedule : schedules ) {
                tag.addSubTag( new TagFactory().createScheduleTag( schedule ) );
            }
            addSubTag( tag );
        }
    }
}
