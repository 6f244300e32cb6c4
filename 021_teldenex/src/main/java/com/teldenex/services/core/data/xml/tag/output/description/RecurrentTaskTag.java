/*
 * Exports a recurrent task as the SingleTaskTag output renamed 'recurrent-task'. It adds period,
 * span, occurrence-limit, load-limit and limit-type attributes, then an 'occurrences' child of
 * OccurrenceTag entries when occurrences exist.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.RecurrentTask;

import java.util.List;

/**
 * This class represents a RECURRENTTASK in an XML file. A RECURRENTTASK is a specified TASK.
 */
public class RecurrentTaskTag extends SingleTaskTag {

    public RecurrentTaskTag(RecurrentTask task) {
        super( task );

        setTagName( "recurrent-task" );

        setAttribute( "periodCount", task.getPeriodCount() );
        // periodUnit and limitType are converted with toString() without a null guard, while
        // spanUnit and loadLimit are written only when non-null.
        setAttribute( "periodUnit", task.getPeriodUnit().toString() );

        setAttribute( "spanCount", task.getDurationCount() );

        if( task.getDurationUnit() != null ) {
            setAttribute( "spanUnit", task.getDurationUnit().toString() );
        }

        setAttribute( "occurrenceCountLimit", task.getOccurrenceCountLimit() );

        if( task.getLoadLimit() != null ) {
            // The load limit is written as its millisecond count, so a one-hour limit exports as
            // 3600000.
            setAttribute( "loadLimit", task.getLoadLimit().getMillis() );
        }

        setAttribute( "limitType", task.getLimitType().toString() );

        List<Occurrence> list = task.getOccurrences();
        if( !list.isEmpty() ) {
            XMLTag tag = new XMLTag( "occurrences" );
            for( Occurrence o : list ) {
                tag.addSubTag( new OccurrenceTag( o ) );
            }
            addSubTag( tag );
        }
    }
}
