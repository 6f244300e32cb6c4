/*
 * Builds the 'task-occurrence' element from an occurrence's start and end dates, formatted by
 * DigesterContext's shared date converter.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.data.context.DigesterContext;

/**
 * Producer of the  'task-occurrence' tag.
 */
class OccurrenceTag extends XMLTag {

    public OccurrenceTag(Occurrence o) {
        setTagName( "task-occurrence" );
        // Neither date is checked for null before it goes to the converter.
        setAttribute( "startDate", DigesterContext.getDataConverter().getDateConverter().to( o.getStartDate() ) );
        setAttribute( "endDate", DigesterContext.getDataConverter().getDateConverter().to( o.getEndDate() ) );
    }
}
