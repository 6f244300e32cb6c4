/*
 * Exports a progress session as 'progress-session' with its id and name and optional start and end
 * dates. A 'progressions' child holds one tag per task progress.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.data.context.DigesterContext;

/**
 * Tag producer for the progress session.
 */
public class ProgressSessionTag extends XMLTag {

    public ProgressSessionTag(ProgressSession ps) {
        setTagName( "progress-session" );

        setAttribute( "id", ps.getId() );
        setAttribute( "name", ps.getName() );

        // Each date is written only when it is set; a missing date leaves the attribute out
        // instead of passing null to the date converter.
        if( ps.getStartDate() != null ) {
            setAttribute( "startDate", DigesterContext.getDataConverter().getDateConverter().to( ps.getStartDate() ) );
        }

        if( ps.getEndDate() != null ) {
            setAttribute( "endDate", DigesterContext.getDataConverter().getDateConverter().to( ps.getEndDate() ) );
        }

        XMLTag tp = new XMLTag( "progressions" );
        addSubTag( tp );

        // One factory serves the whole loop and builds the tag for each TaskProgress.
        TaskProgressTagFactory factory = new TaskProgressTagFactory();
        for( TaskProgress progress : ps.getTaskProgresses() ) {
            tp.addSubTag( factory.createTaskProgressTag( progress ) );
        }
    }
}
