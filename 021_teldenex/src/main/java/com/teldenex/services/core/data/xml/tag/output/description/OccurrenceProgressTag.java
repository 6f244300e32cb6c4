/*
 * Builds the 'occurrence-progress' element: the single task progress output under its own name,
 * plus the occurrence's index attribute.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.progress.OccurrenceProgress;

public class OccurrenceProgressTag extends SingleTaskProgressTag {

    public OccurrenceProgressTag(OccurrenceProgress p) {
        super( p );
        setTagName( "occurrence-progress" );

        setAttribute( "index", p.getIndex() );

    }
}
